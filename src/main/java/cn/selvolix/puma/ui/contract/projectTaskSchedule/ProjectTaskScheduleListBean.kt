/*
 * Holds one page of progress report items on top of BasePageData.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectTaskScheduleListBean : BasePageData() {
    var list: List<ProjectTaskScheduleItemBean>? = null
}
