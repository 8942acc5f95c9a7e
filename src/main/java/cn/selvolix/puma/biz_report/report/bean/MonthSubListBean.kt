package cn.selvolix.puma.biz_report.report.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 第四层, the leaf rows of the monthly profit tree; item type 2.
 */
class MonthSubListBean : MultiItemEntity {
    var subjectId: String? = null
    var subjectName: String = ""
    var amount = 0.0
    var percent = 0.0
    var categoryRpType: String = ""

    override fun getItemType(): Int {
        return 2
    }
}
