/*
 * Carries one split record as immutable, non-null strings, including quantity, costPrice, amount,
 * bizType and warehouse fields.
 */
package cn.selvolix.puma.bean.scm

/**
 * Every field is a String, so numbers must be parsed before any arithmetic.
 */
data class SplitItem(
    val amount: String,
    val remark: String,
    val quantity: String, //数量
    val productName: String,
    val bizType: String, //单据类型
    val costPrice: String,
    val podoId: String,
    val productCode: String,
    val spec: String,
    val podoNo: String,
    val tradeTime: String,
    val unit: String,
    val userName: String,
    val warehouseId: String,
    val warehouseName: String
)
