/*
 * Sets up MPAndroidChart line charts in two steps. setDefaultChartStyle gives a chart a fixed
 * look: no scaling, description, legend or right axis, and a left axis that starts at zero.
 * setData then sets up the x-axis labels and, when there are entries, installs a single filled
 * bezier data set. The shared instance holds no chart state, so each call acts only on the chart
 * passed to it.
 */
package cn.selvolix.commonbiz.support.helper.chart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ViewUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * 折线图管理类
 */
public class LineChartHelper {
    /**
     * The single instance handed out by getInstance. The helper keeps no other state, so one
     * instance can serve any number of charts.
     */
    private static LineChartHelper mBarChartManager;

    private LineChartHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LineChartHelper getInstance() {
        if (mBarChartManager == null) {
            mBarChartManager = new LineChartHelper();
        }
        return mBarChartManager;
    }

    /**
     * 初始化chart的一些设置
     */
    public void setDefaultChartStyle(LineChart lineChart) {
        lineChart.setNoDataText("暂无数据~");
        lineChart.setNoDataTextColor(Color.parseColor("#00bcef"));
        lineChart.setScaleEnabled(false);

        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(ViewUtil.getColor(R.color.divide_line));
        lineChart.setBorderWidth(1);
        lineChart.getLegend().setEnabled(false);
        // 拖动时不高亮数据点
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setExtraBottomOffset(10);
        YAxis leftAxis = lineChart.getAxisLeft();
        // Pinning the minimum at 0 makes the y axis always start at zero. For example, values from
        // 50 to 80 are still drawn on a 0-based axis rather than zoomed to that range.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        lineChart.getAxisRight().setEnabled(false);

    }

    /**
     * @param xAxisValues  x轴的标签
     * @param entries      y轴的数据
     */
    public void setData(LineChart lineChart, String[] xAxisValues, List<Entry> entries) {
        XAxis xAxis = lineChart.getXAxis();
        // IndexAxisValueFormatter picks labels by position, so an entry with x = 2 is labelled
        // xAxisValues[2]. Entry x values are therefore expected to be indices into this array.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // One label per element of xAxisValues, spread evenly across the axis because of the
        // forced flag. Seven labels give seven ticks. The array must not be null.
        xAxis.setLabelCount(xAxisValues.length, true);//最后的boolean值表示，后面的x值的间隔是否严格按照上述设置的来
        // With an empty list the chart keeps whatever data it already had, or shows the no-data
        // text if it had none. entries itself must not be null.
        if (!entries.isEmpty()) {
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setColor(ViewUtil.getColor(R.color.colorPrimary));
            // The width is given in dp and converted to pixels for the chart's own screen density.
            lineDataSet.setLineWidth(DimensionUtility.dip2px(lineChart.getContext(),1));
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(ViewUtil.getColor(R.color.colorPrimary));
            lineDataSet.setCircleColorHole(ViewUtil.getColor(R.color.colorPrimary));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setDrawFilled(true);
            // The area under the line is filled with a top-to-bottom gradient between the two
            // given colours instead of a flat colour.
            lineDataSet.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#B31A79FF"), Color.parseColor("#001A79FF")}));
            LineData lineData = new LineData(lineDataSet);
            // Point values are not drawn as text, so only the line, its circles and the fill are
            // shown.
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
        }
        // Forces a redraw, so the new x-axis settings show up even when no data set was installed.
        lineChart.invalidate();
    }
}
