/*
 * Holds one list record as an immutable value: amounts and quantities are Double, while ids,
 * names, status and times are plain String.
 */
package cn.selvolix.puma.bean.scm.otherstock

/**
 * As a data class, equality, hashCode and copy cover all 26 properties, and none of them accepts
 * null.
 */
data class StockOtherItem(
        val amount: Double,
        val balQuantity: Double,
        val bizType: String,
        val branchId: String,
        val corpId: String,
        val createTime: String,
        val deptId: String,
        val deptName: String,
        val noSeq: String,
        val ownerId: String,
        val payeeId: String,
        val payeeName: String,
        val projectId: String,
        val projectName: String,
        val remark: String,
        val status: String,
        val statusStr: String,
        val stockApplyId: String,
        val stockApplyNo: String,
        val totalQuantity: Double,
        val tradeTime: String,
        val updateTime: String,
        val userId: String,
        val userName: String,
        val warehouseId: String,
        val warehouseName: String
)
