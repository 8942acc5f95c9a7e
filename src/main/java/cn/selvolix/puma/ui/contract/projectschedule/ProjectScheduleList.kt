/*
 * Paged result whose list field holds project schedule rows.
 */
package cn.selvolix.puma.ui.contract.projectschedule

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectScheduleList : BasePageData() {
    var list: List<ProjectScheduleListItem>? = null
}
