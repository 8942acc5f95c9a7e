/*
 * One payee row of the overdue-payment report, with amounts split by overdue period plus the
 * overall total.
 */
package cn.selvolix.puma.biz_report.report.bean

/**
 * 供应商欠款准确表单列表item
 */
class ReportPayItem {
    var maxMonthExceed: Double = 0.toDouble()/*超欠6个月以上*/
    var notExceed: Double = 0.toDouble()/*未到期*/
    var oneMonthExceed: Double = 0.toDouble()/*超欠1个月内*/
    var sixMonthExceed: Double = 0.toDouble()/*超欠6个月内*/
    var threeMonthExceed: Double = 0.toDouble()/*超欠3个月内*/
    var totalExceed: Double = 0.toDouble()/*欠款合计*/
    /**
     * Starts as an empty string, but is nullable.
     */
    var payeeName: String? = ""/*客户名*/
}
