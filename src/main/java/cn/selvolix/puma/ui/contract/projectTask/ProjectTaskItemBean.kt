package cn.selvolix.puma.ui.contract.projectTask

import java.io.Serializable

/**
 * One project task as the task list returns it; pickers pass it back as the "data" extra, and the
 * detail form (ProjectTaskInfoBean) adds to it. A picker row built from (name, id) carries only
 * those two fields.
 */
open class ProjectTaskItemBean() : Serializable {
    var projectTaskId: String? = null
    var projectTaskNo: String? = null   //任务编号
    var noSeq: String? = null
    var taskName: String? = null        //任务名称
    var projectId: String? = null
    var projectName: String? = null
    var branchName: String? = null
    var pid: String? = null             //上级任务
    var pname: String? = null
    var isLeaf: String? = null          //"0" = has subtasks
    var userId: String? = null          //负责人
    var userName: String? = null
    var participant: String? = null     //参与人
    var participantName: String? = null
    var startTime: String? = null       //计划周期
    var endTime: String? = null
    var actualStartTime: String? = null //实际周期
    var actualEndTime: String? = null
    var laborHour: String? = null       //计划工时
    var progress: String? = null        //进度 (percent)
    var status: String? = null
    var statusStr: String? = null
    var remark: String? = null

    constructor(taskName: String?, projectTaskId: String?) : this() {
        this.taskName = taskName
        this.projectTaskId = projectTaskId
    }
}
