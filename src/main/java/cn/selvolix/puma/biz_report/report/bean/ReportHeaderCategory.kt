/*
 * One top-level income or expense row. Its item type is 1 but its level is 0, so item type and
 * tree depth are different numbers here.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 收支分类报表的顶层 (收入/支出合计), item type 1; its children are the [ReportCategory] rows.
 */
open class ReportHeaderCategory : AbstractExpandableItem<ReportCategory>(), MultiItemEntity {
    var categoryId: String = ""
    var categoryName: String = ""
    /** "1" 收入, "2" 支出 */
    var categoryRpType: String = ""
    var amount = 0.0
    var percent = 0.0
    /**
     * As on the category rows, this list is kept apart from the expandable sub-items, and the
     * class is open to subclasses.
     */
    var subList: List<ReportCategory>? = null

    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 0
    }
}
