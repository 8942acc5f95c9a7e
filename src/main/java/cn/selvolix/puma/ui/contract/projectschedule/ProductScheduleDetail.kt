/*
 * Holds the schedule summary of one project: task counts by status, progress, time span,
 * participants, remark and identifying ids.
 */
package cn.selvolix.puma.ui.contract.projectschedule

/**
 * Every task count is a String, and progress is the only numeric field, a Double.
 */
data class ProductScheduleDetail(
    val branchId: String,
    val completeTaskNum: String,
    val corpId: String,
    val endTime: String,
    val executionTaskNum: String,
    val notStartTaskNum: String,
    val overdueTaskNum: String,
    val participant: String,
    val participantName: String,
    val progress: Double,
    val projectId: String,
    val projectName: String,
    val projectNo: String,
    val remark: String,
    val startTime: String,
    val totalTaskNum: String,
    val groupName: String,
    val userId: String,
    val userName: String
)
