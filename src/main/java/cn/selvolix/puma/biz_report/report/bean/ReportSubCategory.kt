/*
 * One leaf category row, not expandable. Item type 2 sets it apart from header rows (1) and
 * category rows (0).
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 收支分类报表的二级分类, item type 2.
 */
class ReportSubCategory : MultiItemEntity {
    var categoryId: String = ""
    var categoryName: String = ""
    var categoryRpType: String = ""
    var amount = 0.0
    var percent = 0.0

    override fun getItemType(): Int {
        return 2
    }
}
