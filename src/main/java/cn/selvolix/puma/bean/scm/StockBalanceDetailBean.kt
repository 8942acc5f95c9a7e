/*
 * Holds stock fields for a productId and warehouseId as non-null strings, with the isFullUnit and
 * isSerialNum flags also kept as strings.
 */
package cn.selvolix.puma.bean.scm

data class StockBalanceDetailBean(
        val fullUnit: String,
        val isFullUnit: String,
        val fullNumber: String,
        val isSerialNum: String,
        val productId: String,
        val quantity: String,
        val unit: String,
        val warehouseId: String,
        val warehouseName: String
)
