/*
 * One page of ProjectPodoItem rows with a PodoTotalBean of cost and quantity totals.
 */
package cn.selvolix.puma.ui.project.bean

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectPodoListBean : BasePageData() {
    var list: List<ProjectPodoItem>? = null
    var totals: PodoTotalBean? = null
}
