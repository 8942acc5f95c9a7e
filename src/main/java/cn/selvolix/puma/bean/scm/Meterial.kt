package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import java.io.Serializable

/**
 *
 * 单据信息
 */
data class Meterial(
        val amount: Double,
        val bizType: String,
        val branchId: String,
        val corpId: String,
        val createTime: String,
        val deptId: String,
        val deptIdPids: List<Int>,
        val deptName: String,
        val fileNum: Int,
        val isRefund: String,
        val items: List<Product>,
        val meterialId: String,
        val meterialNo: String,
        val noSeq: String,
        val period: Int,
        val picNum: Int,
        val projectId: String,
        val projectName: String,
        val remark: String,
        val status: String,
        val tradeTime: String,
        val updateTime: String,
        val userId: String,
        val userName: String?,
        val writerId: String?,
        val warehouseName: String?,
        val corpName: String?,
        val warehouseId: String?,
        val sendQuantity: Double?,
        val quantity: Double?,
        val balQuantity: Double?,
        val refMeterialId: String?,
        val refMeterialNo: String?,
        val refBizType: String?
) : Serializable
