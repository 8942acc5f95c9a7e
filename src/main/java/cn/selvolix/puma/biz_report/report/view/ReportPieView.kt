/*
 * Shows a pie chart together with a list of rows, one per slice. addData stores the entries and
 * the total, and only draws if the view is visible; show draws the stored entries later. setData
 * drops negative entries and can fold everything from the eleventh entry on into one "其他" slice.
 * It then passes the slices to PieChartHelper, rebuilds the rows in mList and writes the total
 * into the chart's centre. Tapping a slice highlights every row whose name and amount match it,
 * and clearing the selection unchecks all rows.
 */
package cn.selvolix.puma.biz_report.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.support.helper.chart.PieChartHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.round.RoundFrameLayout
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.util.FmtUtil
import cn.selvolix.puma.biz_report.util.fmtAmount
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * 描述:饼图和列表合并的view
 */
class ReportPieView : RoundFrameLayout {
    private lateinit var mPieChart: PieChart
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvTitleProfit: TextView
    /**
     * The last list given to addData. getEntries removes negative values from this same list in
     * place.
     */
    private var mEntries: List<PieEntry> = ArrayList()
    private var mTotalAmount: Double = 0.0//总额
    /**
     * The adapter is built over this instance, so rows only change by clearing and refilling it;
     * assigning a new list here would not reach the adapter.
     */
    var mList: ArrayList<BuildDialogItem> = ArrayList()
    private var mLimitedDataSize = true

    //最多只显示11条数据，第10条后分出一块显示：其他
    private var mLimitedSize = 11

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        inflate(context, R.layout.report_widget_pie_view, this)
        mPieChart = findViewById(R.id.pie_chart)
        mRecyclerView = findViewById(R.id.nested_rv)
        mTvTitleProfit = findViewById(R.id.tv_title_profit)
        initView()

    }

    /**
     * Ten colours, picked by row index 0 to 9; the last one is the same colour used for rows from
     * index 10 on, so the tenth row and "其他" look alike.
     */
    private val colorArray = arrayOf(
            ViewUtil.getColor(R.color.report_pie_red),
            ViewUtil.getColor(R.color.report_pie_org),
            ViewUtil.getColor(R.color.report_pie_green),
            ViewUtil.getColor(R.color.report_pie_purple),
            ViewUtil.getColor(R.color.report_pie_blue),
            ViewUtil.getColor(R.color.report_pie_yel),
            ViewUtil.getColor(R.color.report_pie_blue1),
            ViewUtil.getColor(R.color.chart_bar_purple),
            ViewUtil.getColor(R.color.chart_bar_red),
            ViewUtil.getColor(R.color.report_pie_other)
    )

    private fun initView() {
        PieChartHelper.getInstance().setDefaultChartStyle(mPieChart)
        // The hole radius is 23dp converted to pixels.
        mPieChart.holeRadius = DimensionUtility.dip2px(context, 23).toFloat()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = object : QuickAdapter<BuildDialogItem>(mList, R.layout.item_report_pie) {
            override fun convert(helper: BaseViewHolder, item: BuildDialogItem?) {
                //点击饼图上的数据块时，把列表中对应的数据设置高亮显示
                item?.let {
                    if (it.isChecked)
                        // Rows checked by a slice tap get the white_p background; all others get
                        // plain white.
                        helper.itemView.setBackgroundColor(ViewUtil.getColor(R.color.white_p))
                    else
                        helper.itemView.setBackgroundColor(ViewUtil.getColor(R.color.white))
                    helper.setText(R.id.tv_name, it.name)
                    helper.setText(R.id.tv_amount, it.value)
                    helper.setText(R.id.tv_per, it.value1.toString() + "%")
                    helper.getView<RoundTextView>(R.id.view_color).delegate.setBackgroundColor(it.colorId)

                }
            }

        }
    }

    fun show() {
        visibility = View.VISIBLE
        setData(mEntries)
    }

    /**
     * Makes the view visible without drawing, so the chart and list keep whatever was drawn last.
     */
    fun onlyShow() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setProfitTitleVisibility(visibility: Int) {
        mTvTitleProfit.visibility = visibility
    }

    fun addData(entries: List<PieEntry>, totalAmount: Double?) {
        mEntries = entries
        // mEntries is already replaced when a null total throws NullPointerException here.
        mTotalAmount = totalAmount!!
        // While hidden, only the fields are updated; show() draws them later.
        if (this.visibility == View.VISIBLE) {
            setData(entries)
        }
    }

    private fun setData(entries: List<PieEntry>?) {
        mList.clear()
        if (entries.isNullOrEmpty()) {
            // With no entries the helper gets null slices and the list stays empty, but the centre
            // text still shows mTotalAmount.
            PieChartHelper.getInstance().setData(mPieChart, null, colorArray)
        } else {
            val newEntries = getEntries(mLimitedDataSize, entries as MutableList<PieEntry>)
            setPieData(newEntries)
            setListData(newEntries)
        }
        mRecyclerView.adapter?.notifyDataSetChanged()
        // Rebuilt on every draw as two lines: the 总计 label at 13sp in the auxiliary colour, then
        // the formatted total at 28sp in the main text colour.
        mPieChart.centerText = (SpannableUtils.getBuilder("总计")
                .setSize(DimensionUtility.sp2px(context, 13f))
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                .append("\n")
                .append(mTotalAmount.fmtAmount())
                .setSize(DimensionUtility.sp2px(context, 28f))
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                .create())
    }

    private fun setListData(items: List<PieEntry>?) {

        // The first entry decides the branch: with no data object, percentages are worked out from
        // mTotalAmount; otherwise each entry's data is shown as its percentage.
        if (items.isNullOrEmpty() || items[0].data == null) {
            // 百分比按金额计算，第10条之后的一项取剩余百分比
            var values = 0.00
            items?.forEachIndexed { i, item ->
                val bean = BuildDialogItem(item.label)
                bean.value = item.value.toDouble().fmtAmount()
                // A zero total gives "0" instead of dividing, and that row adds 0 to values.
                if (mTotalAmount == 0.00) {
                    bean.value1 = "0"
                } else {
                    // For example, a value of 250 against a total of 1000 gives fmtAmount of 25.0.
                    bean.value1 = ((item.value / mTotalAmount) * 100).fmtAmount()
                }
                // Rows 0 to 9 get their own colour and add their rounded percentage to values. With
                // limiting on, the later row, the "其他" slice, shows the remainder so the column
                // adds up to 100. For example, if the first ten add up to 92.35, "其他" shows 7.65.
                if (i < 10) {
                    values += bean.value1.toString().toFloat()
                    bean.colorId = colorArray[i]
                } else {
                    bean.colorId = ViewUtil.getColor(R.color.report_pie_other)
                    if (mLimitedDataSize) bean.value1 = (100 - values).fmtAmount()
                }
                mList.add(bean)
            }
        } else {
            items.forEachIndexed { i, item ->
                val bean = BuildDialogItem(item.label)
                bean.value = item.value.toDouble().fmtAmount()
                if (mTotalAmount == 0.00) {
                    bean.value1 = "0"
                } else {
                    // In this branch the data object's toString is shown as is, but a zero total
                    // still forces "0".
                    bean.value1 = item.data?.toString()
                }
                if (i < 10) {
                    bean.colorId = colorArray[i]
                } else {
                    bean.colorId = ViewUtil.getColor(R.color.report_pie_other)
                }
                mList.add(bean)
            }
        }

    }

    private fun setPieData(items: List<PieEntry>) {
        PieChartHelper.getInstance().setData(mPieChart, items, colorArray, object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                //点击饼图上的数据块时，把列表中对应的数据设置高亮显示
                if (e is PieEntry) {
                    mList.forEach {
                        // A row is checked only if its name equals the slice label and its
                        // formatted amount, after removeTs, parses to the slice value; rows with
                        // the same label and amount are checked together.
                        it.isChecked = it.name == (e as PieEntry).label && (e as PieEntry).value == FmtUtil.removeTs(it.value.toString()).toFloat()
                    }
                    mRecyclerView.adapter?.notifyDataSetChanged()
                }
            }

            override fun onNothingSelected() {

                mList.forEach {
                    it.isChecked = false
                }
                mRecyclerView.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Removes negative entries from the list passed in, then, when limiting is on, returns a new
     * list in which one "其他" slice holds the sum of everything past the tenth entry.
     */
    private fun getEntries(limitedDataSize: Boolean, entries: MutableList<PieEntry>): List<PieEntry> {
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value < 0) {
                iterator.remove()
            }
        }
        // For example, with 13 entries: 13 > 11, so entries 0 to 9 stay and indices 12, 11 and 10
        // are summed into "其他", giving 11 slices; exactly 11 entries are returned unchanged.
        if (limitedDataSize && entries.size > mLimitedSize) {
            var others = 0f
            val pieList = ArrayList(entries.subList(0, mLimitedSize - 1))
            for (i in entries.size - 1 downTo mLimitedSize - 1) {
                others += entries[i].value
            }
            pieList.add(PieEntry(others, "其他"))
            return pieList;
        }

        return entries
    }

    /**
     * Takes effect on the next setData, through show() or addData while visible; nothing is
     * redrawn here.
     */
    fun setLimitedDataSize(limitedDataSize: Boolean) {
        mLimitedDataSize = limitedDataSize
    }
}
