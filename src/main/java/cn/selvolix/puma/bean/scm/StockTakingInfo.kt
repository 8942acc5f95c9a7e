/*
 * Holds one stock-taking record as a Serializable data class. It pairs the counted product
 * quantity with profit and loss quantities, each side carrying its own id and number strings,
 * alongside warehouse, project, department and attachment details.
 */
package cn.selvolix.puma.bean.scm

import cn.selvolix.customlib.imagepick.bean.ImageItem
import java.io.Serializable

/**
 * Every property is read-only and declared non-null; isLastStockTaking and status are held as
 * plain strings rather than booleans or enums.
 */
data class StockTakingInfo(
        val attachmentList: List<ImageItem>,
        val createTime: String,
        val isLastStockTaking: String,
        val lossNum: Double,
        val ownerName: String,
        val productNum: Double,
        val profitNum: Double,
        val realName: String,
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
):Serializable
