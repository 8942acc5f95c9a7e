/*
 * One page of project task items, plus the paging info from BasePageData.
 */
package cn.selvolix.puma.ui.contract.projectTask

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectTaskListBean : BasePageData() {
    var list: List<ProjectTaskItemBean>? = null
}
