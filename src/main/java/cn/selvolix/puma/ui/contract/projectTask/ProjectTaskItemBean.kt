package cn.selvolix.puma.ui.contract.projectTask

import java.io.Serializable

/**
 * One project task (list row and base of the detail bean). Passed between screens as a
 * Serializable extra. The two-argument form carries only a name and an id, e.g. a picked parent
 * task or a search filter.
 */
open class ProjectTaskItemBean() : Serializable {
    var projectTaskId: String? = null
    var projectTaskNo: String? = null
    var noSeq: String? = null
    var taskName: String? = null
    var projectId: String? = null
    var projectName: String? = null
    var branchName: String? = null

    /** 上级任务 */
    var pid: String? = null
    var pname: String? = null

    /** 负责人 */
    var userId: String? = null
    var userName: String? = null

    /** 参与人, ids and names as comma-joined strings */
    var participant: String? = null
    var participantName: String? = null

    var startTime: String? = null
    var endTime: String? = null
    var actualStartTime: String? = null
    var actualEndTime: String? = null

    /** 计划工时 */
    var laborHour: String? = null

    /** 进度, a percentage as text, e.g. "35" */
    var progress: String? = null
    var status: String? = null
    var statusStr: String? = null

    /** "0" when the task has subtasks */
    var isLeaf: String? = null
    var remark: String? = null

    constructor(taskName: String?, projectTaskId: String?) : this() {
        this.taskName = taskName
        this.projectTaskId = projectTaskId
    }
}
