/*
 * Report-wide totals held as nullable doubles that start at zero, so code reading them must still
 * handle null.
 */
package cn.selvolix.puma.biz_report.report.bean

class TotalMap {
    var recvAmount: Double? = 0.toDouble()/*欠款收回*/
    var payAmount: Double? = 0.toDouble()/*欠款支付*/
    var expenseTotal: Double? = 0.toDouble()
    var incomeTotal: Double? = 0.toDouble()
    var profitTotalAmount: Double? = 0.toDouble()/*毛利合计*/
    var totalProfitAmount: Double? = 0.toDouble() /*毛利百分比合计*/

}
