/*
 * A two-icon toggle that switches between a pie chart (3) and a bar chart (4). A click on an icon
 * or a call to setChartType swaps the pie and bar drawables between their "_h" and plain variants.
 * It then stores the new type in mCurType and posts it to mChartTypeLiveData for observers to
 * redraw. A click on the icon that is already active does nothing, but setChartType always posts
 * again. The init block only wires clicks; no icon drawable is set until a selection happens.
 */
package cn.selvolix.puma.biz_report.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.selvolix.customlib.helper.SingleLiveData
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.widget.textview.AlphaImageView
import cn.selvolix.puma.biz_report.R

class ReportChartSwitchView constructor(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnClickListener {
    /**
     * Starts as 4, the value of CHART_TYPE_BAR, without restyling any icon, so the first bar click
     * returns early until a pie click or setChartType runs.
     */
    var mCurType = 4

    private var mIvPie: AlphaImageView
    private var mIvBar: AlphaImageView

    init {


        inflate(context, R.layout.widget_report_chart_type_view, this);
        mIvPie = findViewById(R.id.iv_pie)
        // Both icons send clicks through a ClickProxy that wraps this view, so onClick below
        // handles both of them.
        mIvPie.setOnClickListener(ClickProxy(this))
        mIvBar = findViewById(R.id.iv_bar)
        mIvBar.setOnClickListener(ClickProxy(this))
        initEvent()
    }

    /**
     * Observers receive 3 or 4 each time a selection is applied; the value is set synchronously
     * with setValue.
     */
    var mChartTypeLiveData = SingleLiveData<Int>()


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pie -> {
                // A second click on the active icon returns early, so no drawable change and no
                // new LiveData event.
                if (mCurType == CHART_TYPE_PIE) {
                    return
                }

                setPieChartViewStyle(mIvPie, true)
                setBarChartViewStyle(mIvBar, false)
                mCurType = CHART_TYPE_PIE
                mChartTypeLiveData.setValue(CHART_TYPE_PIE)
            }
            R.id.iv_bar -> {
                if (mCurType == CHART_TYPE_BAR) {
                    return
                }

                setBarChartViewStyle(mIvBar, true)
                setPieChartViewStyle(mIvPie, false)
                mCurType = CHART_TYPE_BAR
                mChartTypeLiveData.setValue(CHART_TYPE_BAR)

            }
        }
    }

    /**
     * Unlike onClick, this has no check for the current type, so passing the active type posts it
     * again; any value other than 3 or 4 is ignored.
     */
    fun setChartType(type: Int) {

        when (type) {

            CHART_TYPE_PIE -> {
                setPieChartViewStyle(mIvPie, true)
                setBarChartViewStyle(mIvBar, false)
                mCurType = CHART_TYPE_PIE
                mChartTypeLiveData.setValue(CHART_TYPE_PIE)
            }
            CHART_TYPE_BAR -> {
                setBarChartViewStyle(mIvBar, true)
                setPieChartViewStyle(mIvPie, false)
                mCurType = CHART_TYPE_BAR
                mChartTypeLiveData.setValue(CHART_TYPE_BAR)
            }
        }
    }

    fun getCurCharType(): Int {
        return mCurType
    }

    private fun setPieChartViewStyle(imageView: AlphaImageView, selected: Boolean) {
        if (selected)
            imageView.setImageResource(R.drawable.icon_report_pie_h)
        else
            imageView.setImageResource(R.drawable.icon_report_pie)
    }

    private fun setBarChartViewStyle(imageView: AlphaImageView, selected: Boolean) {
        if (selected)
            imageView.setImageResource(R.drawable.icon_report_zhu_h)
        else
            imageView.setImageResource(R.drawable.icon_report_zhu)
    }


    private fun initEvent() {
    }

    companion object {
        const val CHART_TYPE_PIE = 3//图表类型 饼图
        const val CHART_TYPE_BAR = 4//柱状图
    }
}
