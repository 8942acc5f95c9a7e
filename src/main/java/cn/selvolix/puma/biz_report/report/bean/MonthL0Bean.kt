/*
 * Top row of the month report tree: level 0, item type 1, with MonthL1Bean children in subList.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

open class MonthL0Bean : BaseMonthListBean<MonthL1Bean>(), MultiItemEntity {


    /**
     * Null until assigned, so callers must handle a missing child list.
     */
    var subList: List<MonthL1Bean>? = null

    override fun getItemType(): Int {
        return 1
    }

    /**
     * Level 0 is the top level
     */
    override fun getLevel(): Int {
        return 0
    }
}
