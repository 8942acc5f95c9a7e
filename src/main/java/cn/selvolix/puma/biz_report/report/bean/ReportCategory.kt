/*
 * One first-level category row with its amount and share. It reports item type 0 at level 1, one
 * level below the header rows.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 收支分类报表的一级分类, item type 0; its children are the [ReportSubCategory] rows.
 */
class ReportCategory : AbstractExpandableItem<ReportSubCategory>(), MultiItemEntity {
    var categoryId: String = ""
    var categoryName: String = ""
    var categoryRpType: String = ""
    var amount = 0.0
    var percent = 0.0
    /**
     * This list is separate from the expandable item's own sub-items, so filling one does not fill
     * the other.
     */
    var subList: List<ReportSubCategory>? = null

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 1
    }
}
