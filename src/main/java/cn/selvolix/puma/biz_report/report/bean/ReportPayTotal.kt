/*
 * Overdue and not-yet-due totals for the payment report, both starting at zero.
 */
package cn.selvolix.puma.biz_report.report.bean

class ReportPayTotal {
    var exceedTotal: Double = 0.toDouble()
    var notExceedTotal: Double = 0.toDouble()

}
