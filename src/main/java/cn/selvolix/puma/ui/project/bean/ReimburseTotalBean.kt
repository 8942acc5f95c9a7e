/*
 * Total amount and total paid amount for a reimbursement list page.
 */
package cn.selvolix.puma.ui.project.bean

class ReimburseTotalBean {
    val amountTotal: Double = 0.0 //总额
    val paidAmountTotal: Double = 0.0
}
