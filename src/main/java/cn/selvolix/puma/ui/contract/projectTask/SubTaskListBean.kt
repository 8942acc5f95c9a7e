/*
 * One page of sub-task items, plus the paging info from BasePageData.
 */
package cn.selvolix.puma.ui.contract.projectTask

import cn.selvolix.commonbiz.bean.BasePageData

class SubTaskListBean : BasePageData() {
    var itemList: MutableList<SubTaskItemBean>? = null
}
