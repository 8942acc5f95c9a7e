/*
 * A ReportHeaderCategory row whose only change is reporting list item type 3.
 */
package cn.selvolix.puma.biz_report.report.bean

class CategoryBeanFooter : ReportHeaderCategory() {
    override fun getItemType(): Int {
        return 3
    }
}
