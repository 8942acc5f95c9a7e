/*
 * Binds each department or staff row of a report list: a name, formatted income, expense and
 * profit amounts, a profit color, and two progress bars showing the row's share of overall income
 * and expense. The bar totals live in the adapter and change only through their setters, so the
 * caller should set them before the rows bind.
 */
package cn.selvolix.puma.biz_report.report.adapter

import android.widget.ProgressBar
import android.widget.TextView

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class DeptStaffListAdapter(list: List<ListBean>, type: String): QuickAdapter<ListBean>(list, R.layout.report_dept_staff_item) {

    private var mType = type
    private var mIncomeTotal = 0.0
    private var mExpenseTotal = 0.0

    override fun convert(helper: BaseViewHolder, item: ListBean?) {
        if (item != null) {
            // Type "2" names the row by department and "3" by user; any other type leaves the name
            // view untouched.
            if (mType == "2") {
                helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.deptName.getFilterListTextValue()
            } else if (mType == "3") {
                helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.userName.getFilterListTextValue()
            }
            helper.setText(R.id.tv_income_amount, FmtUtil.fmtAmount(item.incomeAmount)).setText(R.id.tv_expense_amount, FmtUtil.fmtAmount(item.expenseAmount)).setText(R.id.tv_profit_amount, FmtUtil.fmtAmount(item.profitAmount))
            // Only strictly positive profit keeps the main text color; zero profit and losses are
            // both shown red.
            if (item.profitAmount > 0) {
                helper.setTextColor(R.id.tv_profit_amount, ViewUtil.getColor(R.color.tv_color_main_text))
            } else {
                helper.setTextColor(R.id.tv_profit_amount, ViewUtil.getColor(R.color.text_red))
            }
            // The share is truncated to an integer, e.g. income 333 of a 1000 total gives 33.3,
            // which the bar shows as 33.
            helper.itemView.findViewById<ProgressBar>(R.id.pb_income).progress = (100.0 * item.incomeAmount / getMIncomeTotal()).toInt()
            helper.itemView.findViewById<ProgressBar>(R.id.pb_expense).progress = (100.0 * item.expenseAmount / getMExpenseTotal()).toInt()
        }
    }

    fun getMIncomeTotal(): Double {
        return mIncomeTotal
    }

    fun setMIncomeTotal(mIncomeTotal: Double) {
        this.mIncomeTotal = mIncomeTotal
    }

    fun getMExpenseTotal(): Double {
        return mExpenseTotal
    }

    fun setMExpenseTotal(mExpenseTotal: Double) {
        this.mExpenseTotal = mExpenseTotal
    }
}
