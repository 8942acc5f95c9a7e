/*
 * One product line of record podoNo, with code, name, spec, unit, quantity, cost and trade time;
 * numbers default to 0.0.
 */
package cn.selvolix.puma.ui.project.bean

class ProjectPodoItem {
    val podoId: String? = null
    val podoNo: String? = null
    val tradeTime: String? = null
    val bizType: String? = null
    val productName: String? = null
    val cost: Double = 0.0//金额
    val quantity: Double = 0.0//数量
    val productCode: String? = null
    val spec: String? = null
    val unit: String? = null
}
