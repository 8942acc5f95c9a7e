package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem

/**
 * A row of the monthly profit tree (科目, 金额, 占比, 收支类型). Subclasses give the level and the
 * item type; their children are of type [T].
 */
abstract class BaseMonthListBean<T> : AbstractExpandableItem<T>() {
    var subjectId: String? = null
    var subjectName: String = ""
    var amount = 0.0
    var percent = 0.0
    /** "1" 收入, "2" 支出 */
    var categoryRpType: String = ""
}
