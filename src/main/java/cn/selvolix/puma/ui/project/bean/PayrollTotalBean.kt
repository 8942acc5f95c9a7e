/*
 * Payroll totals of a list page: overall amount and payroll total.
 */
package cn.selvolix.puma.ui.project.bean

class PayrollTotalBean {
    val amount: Double = 0.0 //总额
    val payrollTotal: Double = 0.0
}
