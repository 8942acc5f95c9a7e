package cn.selvolix.puma.ui.contract.projectTaskSchedule

import java.io.Serializable

/**
 * One progress report of a project task (list row and base of the detail bean).
 */
open class ProjectTaskScheduleItemBean : Serializable {
    var projectScheduleId: String? = null
    var projectTaskNo: String? = null
    var projectTaskName: String? = null
    var projectName: String? = null
    var userName: String? = null
    var createTime: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var actualStartTime: String? = null
    var actualEndTime: String? = null

    /** 进度, a percentage as text, e.g. "35"; may be null or empty */
    var progress: String? = null
    var remark: String? = null
}
