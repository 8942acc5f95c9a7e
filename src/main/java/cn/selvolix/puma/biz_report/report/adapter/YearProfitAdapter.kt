/*
 * Lists a year's monthly income, expense and profit, with two bars per row giving that month's
 * income and expense as a percentage of the yearly totals passed to setTotal.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.widget.ProgressBar
import android.widget.TextView
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseViewHolder

class YearProfitAdapter(list: List<ListBean>?) :
    QuickAdapter<ListBean>(list, R.layout.report_adapter_year_profit_item) {
    var mTotalIncome:Double=0.0
    var mTotalExpense:Double=0.0

    /**
     * Only stores the totals; rows already bound keep their bars until they are rebound.
     */
    fun setTotal(totalIncome: Double, totalExpense: Double) {
        this.mTotalIncome =totalIncome
        this.mTotalExpense =totalExpense
    }

    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        if (bean != null) {
            helper.itemView.findViewById<TextView>(R.id.tv_month).setText("${bean.month}月")
            helper.itemView.findViewById<TextView>(R.id.tv_income_amount).setText(FmtUtil.fmtAmount(bean.monthIncomeTotal))
            helper.itemView.findViewById<TextView>(R.id.tv_expense_amount).setText(FmtUtil.fmtAmount(bean.monthExpenseTotal))
            helper.itemView.findViewById<TextView>(R.id.tv_profit_amount).setText(FmtUtil.fmtAmount(bean.monthProfit))
            val bar = helper.itemView.findViewById<ProgressBar>(R.id.pb_income)
            // toInt truncates toward zero, e.g. income 5,180 of a 20,000 total gives 25.9 and a
            // bar of 25 on ProgressBar's default max of 100.
            bar.progress = (100*bean.monthIncomeTotal / mTotalIncome).toInt()
            val bar2 = helper.itemView.findViewById<ProgressBar>(R.id.pb_expense)
            bar2.progress =( 100*bean.monthExpenseTotal/ mTotalExpense).toInt()
        }
    }

}
