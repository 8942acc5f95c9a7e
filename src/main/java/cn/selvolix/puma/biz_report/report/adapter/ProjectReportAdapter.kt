/*
 * Declares a project list adapter on the recipient item layout whose convert sets nothing, so
 * every row shows just what the layout inflates.
 */
package cn.selvolix.puma.biz_report.report.adapter

import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.biz_report.R

import com.chad.library.adapter.base.BaseViewHolder

class ProjectReportAdapter(list: List<Project>) : QuickAdapter<Project>(list, R.layout.item_recipient) {
    override fun convert(helper: BaseViewHolder, item: Project?) {
    }


}
