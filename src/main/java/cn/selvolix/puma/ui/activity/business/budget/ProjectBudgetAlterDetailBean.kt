/*
 * Holds one budget alteration record as an immutable data class. Every field is a String,
 * including the amounts, the times and isEdit, so any parsing, arithmetic or comparison is left to
 * callers.
 */
package cn.selvolix.puma.ui.activity.business.budget

import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean
import cn.selvolix.customlib.imagepick.bean.ImageItem

/**
 * Fields prefixed with pre sit beside same-named current fields: budget name and number, project
 * id and name, remark, tips type and total amount. Subclassing ShenPiBtnShowBean lets an instance
 * go wherever that type is accepted.
 */
data class ProjectBudgetAlterDetailBean(
        val attachmentList: List<ImageItem>,
        val balanceAmount: String,
        val budgetId: String,
        val budgetName: String,
        val budgetNo: String,
        val budgetSnapshotId: String,
        val corpId: String,
        val createTime: String,
        val endTime: String,
        val expendAmount: String,
        val isEdit: String,
        val limitTypeStr: String,
        val ownerName: String,
        val preBudgetName: String,
        val preBudgetNo: String,
        val preProjectId: String,
        val preProjectName: String,
        val preRemark: String,
        val preTipsTypeStr: String,
        val preTotalAmount: String,
        val projectId: String,
        val projectName: String,
        val remark: String,
        val startTime: String,
        val status: String,
        val tipsTypeStr: String,
        val totalAmount: String,
        val typeStr: String,
        val years: String,
        val reason: String,
        val mainBudgetId: String//主预算的id

) : ShenPiBtnShowBean()
