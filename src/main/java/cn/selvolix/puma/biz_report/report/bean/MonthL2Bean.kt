/*
 * Third level of the month report tree: level 2, using item type 4, which differs from types 1 and
 * 0 above.
 */
package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 第三层,客户/供应商往来层
 */
class MonthL2Bean : BaseMonthListBean<MonthSubListBean>(), MultiItemEntity {


    /**
     * Holds MonthSubListBean children; null by default.
     */
    var subList: List<MonthSubListBean>? = null

    override fun getItemType(): Int {
        return 4
    }

    /**
     * Level 2 is the third level
     */
    override fun getLevel(): Int {
        return 2
    }

}
