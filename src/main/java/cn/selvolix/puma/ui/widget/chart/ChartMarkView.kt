/*
 * Shows a popup marker for a highlighted chart point. When the chart library calls refreshContent
 * with the selected entry, the entry's attached data is read as a monthly profit item. Its month,
 * income, expense and income minus expense are written into the four text views found in init.
 * getOffset then places the popup centred horizontally above the point.
 */
package cn.selvolix.puma.ui.widget.chart

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.HomeProfitBean
import cn.selvolix.puma.util.FmtUtil

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class ChartMarkView(context: Context) : MarkerView(context, R.layout.custom_marker_view) {
    val ARROW_SIZE = 40
    private val CIRCLE_OFFSET = 10f
    private val STOKE_WIDTH = 5f
    private var name: TextView? = null
    private var avatar: ImageView? = null
    private var tvContent: TextView? = null
    /**
     * Holds the data set index of the latest highlight, or null when no highlight is passed.
     */
    private var index: Int? = 0//暂存当前选择的点
    private val oldIndex = -1
    private var tvDate: TextView? = null//绘制月份的文本
    private var tvIncome: TextView? = null//绘制收入的文本
    private var tvExpense: TextView? = null//绘制支出的文本
    private var tvProfit: TextView? = null//绘制利润的文本

    /**
     * The views are looked up once in the inflated custom_marker_view layout. If an id is missing,
     * that field stays null and its ?.let update is skipped.
     */
    init {
        tvDate = findViewById(R.id.tv_date)
        tvExpense = findViewById(R.id.tvExpense)
        tvProfit = findViewById(R.id.tvProfit)
        tvIncome = findViewById(R.id.tvIncome)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        index = highlight?.dataSetIndex
        val data = e?.data
        //描绘月份
        val profitItem = data as? HomeProfitBean.ProfitItem
        if (profitItem != null) {
            tvDate?.let {
                it.text = profitItem.month + " 月"
            }
            tvIncome?.let {
                //收入的值与支出、利润单位相同，直接显示
                it.text = "收入：" + FmtUtil.fmtAmount(profitItem.income.toDouble())
            }
            tvExpense?.let {
                it.text = "支出：" + FmtUtil.fmtAmount(profitItem.expense.toDouble())
            }
            tvProfit?.let {
                // Profit is derived here rather than read from the bean. For example, income 500
                // and expense 200 give 300.
                val profit = profitItem.income.minus(profitItem.expense)
                it.text = "利润：" + FmtUtil.fmtAmount(profit.toDouble())
            }
            ToastUtil.toast(profitItem.income.toString() + " " + profitItem.expense + " " + (profitItem.income - profitItem.expense))
        }
    }

    /**
     * Moving the marker left by half its width and up by its full height puts its bottom centre on
     * the point. For example, a 200×100 view gets the offset (-100, -100).
     */
    override fun getOffset(): MPPointF {
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }

}
