package cn.selvolix.puma.ui.contract.projectTaskSchedule

import java.io.Serializable

/**
 * One progress report (进度汇报) of a project task, as the schedule list returns it; the detail form
 * (ProjectScheduleTaskInfoBean) adds the attachments.
 */
open class ProjectTaskScheduleItemBean : Serializable {
    var projectScheduleId: String? = null
    var projectTaskId: String? = null
    var projectTaskNo: String? = null
    var projectTaskName: String? = null
    var projectId: String? = null
    var projectName: String? = null
    var userName: String? = null
    var progress: String? = null        //percent, e.g. "40"
    var startTime: String? = null
    var endTime: String? = null
    var actualStartTime: String? = null
    var actualEndTime: String? = null
    var remark: String? = null
    var createTime: String? = null
}
