/*
 * A MonthL0Bean row that inherits everything but reports item type 3, shared with
 * CategoryBeanFooter.
 */
package cn.selvolix.puma.biz_report.report.bean

class MonthBeanFooter : MonthL0Bean() {

    override fun getItemType(): Int {
        return 3
    }
}
