/*
 * Bubble popup attached to a chart point. On creation it fills the month, income, expense and
 * profit text views from the item, but only when the item is a profit item. Tapping anywhere on
 * its root view closes it.
 */
package cn.selvolix.puma.ui.widget.home.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.HomeProfitBean
import cn.selvolix.puma.util.FmtUtil

import com.lxj.xpopup.core.BubbleAttachPopupView

/**
 * 首页收支 标记弹出框
 */
class HomeProfitBubbleAttachPopup(context: Context, var mProfitItem: Any?) : BubbleAttachPopupView(context) {


    override fun onCreate() {
        super.onCreate()

        val view = findViewById<TextView>(R.id.tv_date)
        val tvExpense = findViewById<TextView>(R.id.tvExpense)
        val tvProfit = findViewById<TextView>(R.id.tvProfit)
        val tvIncome = findViewById<TextView>(R.id.tvIncome)

        (mProfitItem as? HomeProfitBean.ProfitItem)?.apply {
            view?.text = "${month} 月"
            // Each amount is multiplied by 10000 before formatting, so an income of 1.5 is shown
            // as the formatted 15000.0. Profit applies the same scale to income minus expense.
            tvIncome?.text = "收入：" + FmtUtil.fmtAmount(income.toDouble() * 10000)
            tvExpense?.text = "支出：" + FmtUtil.fmtAmount(expense.toDouble() * 10000)
            tvProfit?.text = "利润：" + FmtUtil.fmtAmount((income - expense).toDouble() * 10000)
        }

        // 点击弹出框关闭
        findViewById<View>(R.id.root_view).setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_marker_view
    }

}
