/*
 * Extends the schedule item bean with an optional list of image attachments.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import cn.selvolix.customlib.imagepick.bean.ImageItem

class ProjectScheduleTaskInfoBean :ProjectTaskScheduleItemBean(){
    var attachmentList:ArrayList<ImageItem>? = null
}
