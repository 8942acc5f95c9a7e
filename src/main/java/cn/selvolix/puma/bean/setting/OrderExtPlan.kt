/*
 * Mutable data class with two strings and a Double price, all part of equality.
 */
package cn.selvolix.puma.bean.setting

data class OrderExtPlan(
    var planName: String,
    var planType: String,
    var price: Double
)
