/*
 * One reimbursement detail row linking reimburseId and expenseId, with user, department, remark,
 * and total, reimbursed and paid amounts defaulting to 0.0.
 */
package cn.selvolix.puma.ui.project.bean

class ProjectReimburseDetailItem {
    val reimburseNo: String? = null
    val reimburseId: String? = null
    val expenseId: String? = null
    val tradeTime: String? = null
    val bizType: String? = null
    val userName: String? = null
    val deptName: String? = null
    val paidAmount: Double = 0.0
    val amount: Double = 0.0 //总额
    val reimburseAmount: Double = 0.0
    val remark: String? = null
}
