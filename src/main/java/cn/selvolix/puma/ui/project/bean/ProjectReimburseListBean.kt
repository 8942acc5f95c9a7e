/*
 * One page of reimbursement rows with a ReimburseTotalBean of amount and paid totals.
 */
package cn.selvolix.puma.ui.project.bean

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectReimburseListBean : BasePageData() {
    var list: List<ProjectReimburseItem>? = null
    var totals: ReimburseTotalBean? = null
}
