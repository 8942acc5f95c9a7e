/*
 * One reimbursement row under a category, with short and full category names, user, department,
 * and total, paid and cancelled amounts.
 */
package cn.selvolix.puma.ui.project.bean

class ProjectReimburseItem {
    val reimburseId: String? = null
    val categoryName: String? = null
    val fullCategoryName: String? = null
    val categoryId: String? = null
    val bizType: String? = null
    val tradeTime: String? = null
    val cancelAmount: Double = 0.0//金额
    val paidAmount: Double = 0.0
    val amount: Double = 0.0 //总额
    val userName: String? = null
    val deptName: String? = null
}
