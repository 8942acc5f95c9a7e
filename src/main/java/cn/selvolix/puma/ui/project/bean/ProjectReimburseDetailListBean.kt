/*
 * One page of reimbursement detail rows, where totals is one nullable Double starting at 0.0
 * rather than an object.
 */
package cn.selvolix.puma.ui.project.bean

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectReimburseDetailListBean : BasePageData() {
    var list: List<ProjectReimburseDetailItem>? = null
    var totals: Double? = 0.0
}
