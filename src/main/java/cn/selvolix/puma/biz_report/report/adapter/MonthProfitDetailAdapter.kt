/*
 * Binds each ListBean row of the month profit detail list into a SuperMenuItemView. The trade date
 * goes center left, the payee, project, department, user and remark built through the shared
 * builder go bottom left, and the formatted amount goes on the right, colored by its sign.
 */
package cn.selvolix.puma.biz_report.report.adapter

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.chad.library.adapter.base.BaseViewHolder

class MonthProfitDetailAdapter(list: List<ListBean>) : QuickAdapter<ListBean>(list, R.layout.item_line_two_arrow) {
    /**
     * One builder instance serves every row, so convert clears it before adding each row's values.
     */
    private  val builder = BizDataUtil.Builder("、")
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        val view = helper.itemView.findViewById<SuperMenuItemView>(R.id.miv_item)
        bean?.let {
            builder.clear()
            view.setCenterLeftTextString(DateUtil.fmtDefaultDate(it.tradeTime))
            view.setBottomLeftTextString(builder
                        .addValue(it.payeeName)
                        .addValue(it.projectName)
                        .addValue(it.deptName)
                        .addValue(it.userName)
                        .addValue(it.remark)
                        .create()
                        .toString()
                );
                view.setCenterRightTextString(it.amount.fmtAmount())
            // A negative amount such as -50.0 shows red, while zero and positive amounts use the
            // main text color.
            if (it.amount<0) {
                view.setCenterRightTextColor(R.color.text_red)
            } else {
                view.setCenterRightTextColor(R.color.tv_color_main_text)
            }
        }
    }
}
