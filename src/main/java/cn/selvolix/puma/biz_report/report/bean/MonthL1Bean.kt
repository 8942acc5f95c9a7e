/*
 * Middle row of the month report tree: level 1, item type 0, with MonthL2Bean children.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 第二层, 业务往来类型层
 */

class MonthL1Bean : BaseMonthListBean<MonthL2Bean>(), MultiItemEntity {


    /**
     * Defaults to null, so code walking the tree must check it first.
     */
    var subList: List<MonthL2Bean>? = null

    override fun getItemType(): Int {
        return 0
    }

    /**
     * Level 1 is the second level
     */
    override fun getLevel(): Int {
        return 1
    }

}
