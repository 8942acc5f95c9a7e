/*
 * Binds per-project income, expense and profit rows, with two progress bars showing each project's
 * share of the overall totals. The owner passes the totals through setTotal, which must happen
 * before rows bind, and mType picks the label pair shown over the income and expense columns.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.widget.ProgressBar
import android.widget.TextView

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.util.fmtAmount

import com.chad.library.adapter.base.BaseViewHolder

class ProjectShouZhiAdapter(list: List<ListBean>,private var mType:String) : QuickAdapter<ListBean>(list, R.layout.adapter_project_shou_zhi_item) {

    /**
     * These totals are the divisors for the progress bars; setTotal may store null, which makes
     * convert throw at the !! when a row binds.
     */
    private var mTotalIncome: Double? = 0.0
    private var mTotalExpense: Double? = 0.0

    fun setTotal(totalIncome: Double?, totalExpense: Double?) {
        this.mTotalIncome = totalIncome
        this.mTotalExpense = totalExpense
    }

    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        bean?.let {
            helper.itemView.findViewById<TextView>(R.id.tv_income_amount).text = it.incomeAmount.fmtAmount()
            helper.itemView.findViewById<TextView>(R.id.tv_expense_amount).text = it.expenseAmount.fmtAmount()
            helper.itemView.findViewById<TextView>(R.id.tv_profit_amount).text = it.profitAmount.fmtAmount()
            // The share is a whole percent: income 250.0 against a total of 1000.0 gives 25000.0 /
            // 1000.0 = 25, and toInt drops any fraction.
            helper.itemView.findViewById<ProgressBar>(R.id.pb_income).progress = ((it.incomeAmount*100.00)/this.mTotalIncome!!).toInt()
            helper.itemView.findViewById<ProgressBar>(R.id.pb_expense).progress = ((it.expenseAmount*100.00)/this.mTotalExpense!!).toInt()
            helper.itemView.findViewById<TextView>(R.id.tv_project).text = it.projectName

            // Only a profit above zero uses the main color; zero and losses show red.
            if(it.profitAmount>0){
                helper.setTextColor(R.id.tv_profit_amount, ViewUtil.getColor(R.color.tv_color_main_text))
            }else{
                helper.setTextColor(R.id.tv_profit_amount, ViewUtil.getColor(R.color.text_red))
            }

            // byProfit, byShouFu and byContract select the income/expense, receipt/payment and
            // sales/purchase labels; any other mType leaves both labels untouched.
            when (mType) {
                "byProfit" -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_income).text = "收入"
                    helper.itemView.findViewById<TextView>(R.id.tv_expense).text = "支出"
                }
                "byShouFu" -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_income).text = "收款"
                    helper.itemView.findViewById<TextView>(R.id.tv_expense).text = "付款"
                }
                "byContract"->{
                    helper.itemView.findViewById<TextView>(R.id.tv_income).text = "销售"
                    helper.itemView.findViewById<TextView>(R.id.tv_expense).text = "采购"
                }
            }
        }
    }

}
