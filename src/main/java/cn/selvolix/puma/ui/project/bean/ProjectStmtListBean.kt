/*
 * One page of settlement rows plus total, the figure shown in the list header.
 */
package cn.selvolix.puma.ui.project.bean

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectStmtListBean : BasePageData() {
    var total: Double = 0.toDouble()//总额
    var list: List<ProjectStmtItem>? = null

}
