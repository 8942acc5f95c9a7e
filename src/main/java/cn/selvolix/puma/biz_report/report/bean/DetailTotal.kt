/*
 * Holds quantity and amount totals for product detail lists; both start at zero.
 */
package cn.selvolix.puma.biz_report.report.bean

class DetailTotal {
    var totalAmount: Double = 0.toDouble()
    var totalQuantity: Double = 0.toDouble()
}
