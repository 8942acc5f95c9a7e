/*
 * Extends the task item bean with attachments and with subtask and progress-report counts, both
 * defaulting to empty strings.
 */
package cn.selvolix.puma.ui.contract.projectTask

import cn.selvolix.customlib.imagepick.bean.ImageItem

import java.util.ArrayList

class ProjectTaskInfoBean : ProjectTaskItemBean() {
    var attachmentList: ArrayList<ImageItem>? = null// 附件
    var subTaskNum: String? = ""   //子任务数量
    var scheduleNum: String? = ""   //进度汇报数量
}
