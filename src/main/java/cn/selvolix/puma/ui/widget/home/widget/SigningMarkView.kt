/*
 * Chart marker that shows the highlighted entry's x-axis label and formatted amount. It is drawn
 * centered above the touched point.
 */
package cn.selvolix.puma.ui.widget.home.widget

import android.content.Context
import android.widget.TextView

import cn.selvolix.puma.R
import cn.selvolix.puma.util.FmtUtil

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class SigningMarkView(context: Context) : MarkerView(context, R.layout.widget_signing_marker_view) {

    private val mTvDate = findViewById<TextView>(R.id.tv_date)
    private val mTvAmount = findViewById<TextView>(R.id.tv_amount)
    private var mOffset: MPPointF? = null

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        (chartView?.xAxis?.valueFormatter as? IndexAxisValueFormatter)?.let {
            e?.apply {
                // The entry's x is truncated to an index into the axis labels, so an x of 2.7
                // reads label 2. The date is set only when the axis uses an index formatter.
                mTvDate.text = it.values[x.toInt()]
            }
        }
        mTvAmount.text = "金额：${FmtUtil.fmtAmount(e?.y?.toDouble())}"
        // The parent is called after the texts are set, so the marker is measured with the new
        // content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {

        if (mOffset == null) {
            // The offset is computed on the first call and then reused. It shifts the marker left
            // by half its width and up by its full height, so a width of 120 gives an x offset of
            // -60.
            mOffset = MPPointF((-width / 2).toFloat(), (-height).toFloat())
        }
        return mOffset!!
    }

}
