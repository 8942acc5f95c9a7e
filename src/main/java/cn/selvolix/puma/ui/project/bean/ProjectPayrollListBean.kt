/*
 * One page of payroll rows plus their PayrollTotalBean totals; both default to null.
 */
package cn.selvolix.puma.ui.project.bean

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectPayrollListBean : BasePageData() {
    var list: List<ProjectPayrollItem>? = null
    var totals: PayrollTotalBean? = null
}
