/*
 * Lists profit detail entries, each with a trade date, one line joining payee, project,
 * department, user and remark with "、", and an amount coloured by sign. One BizDataUtil.Builder is
 * shared by every row and cleared at the start of each bind.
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

class YearProfitDetailAdapter(list: List<ListBean>?) : QuickAdapter<ListBean>(list, R.layout.adapter_year_profit_detail_item) {

    var builder: BizDataUtil.Builder
    init {
         builder = BizDataUtil.Builder("、")
    }
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        // Clearing first keeps the previous row's values out of this row's joined line, since the
        // same builder serves every bind.
        builder.clear()
        val mivItem = helper.itemView.findViewById<SuperMenuItemView>(R.id.miv_item)
        if (bean != null) {
            mivItem.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.tradeTime))
            mivItem.setCenterLeftTextString(builder.addValue(bean.payeeName)
                .addValue(bean.projectName)
                .addValue(bean.deptName)
                .addValue(bean.userName)
                .addValue(bean.remark).create().toString())
            mivItem.setTopRightTextString(bean.amount.fmtAmount())
            // Negative amounts show in red; zero and positive amounts in the main text colour.
            if (bean.amount < 0) {
                mivItem.setTopRightTextColor(R.color.text_red)
            } else {
                mivItem.setTopRightTextColor(R.color.tv_color_main_text)
            }
        }
    }
}
