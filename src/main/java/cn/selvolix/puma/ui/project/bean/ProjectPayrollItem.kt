/*
 * One payroll row with ids, period, category, user and department, plus gross, actual, tax-paid,
 * paid and payroll-total amounts that default to 0.0.
 */
package cn.selvolix.puma.ui.project.bean

class ProjectPayrollItem {
    val payrollId: String? = null
    val period: Int? = null
    val amount: Double = 0.0 //总额
    val categoryName: String? = null
    val bizType: String? = null
    val payrollActual: Double = 0.0
    val payrollTaxPaid: Double = 0.0
    val paidAmount: Double = 0.0
    val userName: String? = null
    val deptName: String? = null
    val payrollTotal: Double = 0.0
}
