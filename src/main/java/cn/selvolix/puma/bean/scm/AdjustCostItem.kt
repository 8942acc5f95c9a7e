package cn.selvolix.puma.bean.scm

/**
 * 调整成本列表
 */
data class AdjustCostItem(
    val amount: Double,
    val costDec: Double,
    val costInc: Double,
    val remark :String,
    val deptName :String,
    val projectName :String,
    val quantity :String,
    val productName :String,
    val bizType :String,
    val costPrice :String,
    val podoId :String,
    val productCode :String,
    val spec :String,
    val podoNo :String,
    val tradeTime :String,
    val unit :String,
    val realName :String,
    val warehouseId :String,
    val warehouseName :String
)
