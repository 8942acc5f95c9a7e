/*
 * Holds one row of the schedule list, with every field a String. The fragment shows the names,
 * number, dates, group name and progress, and passes projectId to open the project.
 */
package cn.selvolix.puma.ui.contract.projectschedule

data class ProjectScheduleListItem(
        val completeTaskNum: String,
        val corpId: String,
        val createTime: String,
        val endTime: String,
        val overdueTaskNum: String,
        val payeeId: String,
        val payeeName: String,
        val progress: String,
        val projectId: String,
        val projectName: String,
        val groupName: String,
        val projectNo: String,
        val roupName: String,
        val startTime: String,
        val totalTaskNum: String,
        val userId: String,
        val userName: String
)
