/*
 * Serializable data holder for one stock-taking record: its product items and image attachments,
 * product, profit and loss quantities with the linked profit and loss document ids and numbers,
 * plus warehouse, project, department, user, time and status strings.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.imagepick.bean.ImageItem

import java.io.Serializable

/**
 * All properties are non-null vals, so each must be supplied at construction, and the generated
 * equals and hashCode compare every one of them; isLastStockTaking is held as a String, not a
 * Boolean.
 */
data class StockTakingCheckCopy(
    val itemList: List<Product>,
    val attachmentList: List<ImageItem>,
    val createTime: String,
    val isLastStockTaking: String,
    val lossNum: Double,
    val ownerName: String,
    val productNum: Double,
    val profitNum: Double,
    val userName: String,
    val remark: String,
    val status: String,
    val stockTakingId: String,
    val stockTakingNo: String,
    val tradeTime: String,
    val userId: String,
    val warehouseId: String,
    val profitPodoId: String,
    val profitPodoNo: String,
    val lossPodoId: String,
    val lossPodoNo: String,
    val warehouseName: String,
    val writerId: String,
    val deptName: String,
    val projectName: String,
    val projectId: String
):Serializable{

}
