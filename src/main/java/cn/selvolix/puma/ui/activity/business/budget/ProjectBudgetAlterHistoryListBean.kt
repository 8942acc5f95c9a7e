/*
 * Holds one entry of a project budget's change history as plain string fields, which the list
 * fragment below reads to fill a row and to open that entry.
 */
package cn.selvolix.puma.ui.activity.business.budget

/**
 * Every field is a non-null String, including amounts, times and status codes.
 */
data class ProjectBudgetAlterHistoryListBean(
        val alterNum: String,
        val bizType: String,
        val budgetId: String,
        val budgetName: String,
        val budgetNo: String,
        val corpId: String,
        val createTime: String,
        val deptId: String,
        val endTime: String,
        val isAlter: String,
        val limitType: String,
        val ownerId: String,
        val ownerName: String,
        val projectId: String,
        val reason: String,
        val remark: String,
        val startTime: String,
        val status: String,
        val tipsType: String,
        val totalAmount: String,
        val type: String,
        val writerId: String,
        val years: String
)
