/*
 * Sets up an MPAndroidChart BarChart as a bare single-series bar view and loads values into it.
 * getInstance returns a new helper on each call. setDefaultChartStyle stores the chart's x and
 * left axes in fields and must run on the same instance before setData, because setData sets the x
 * range through the stored x axis. The description, legend, both y axes and the x labels are
 * turned off, leaving the bars and the x axis line.
 */
package cn.selvolix.commonbiz.support.helper.chart;

import android.content.Context;
import android.graphics.RectF;

import cn.selvolix.customlib.helper.mp.CustomAxisValueFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class BarChartHelper {

    /**
     * Null until setDefaultChartStyle assigns it.
     */
    private XAxis mXAxis;
    private YAxis mLeftYAxis;

    private BarChartHelper() {
    }

    public static BarChartHelper getInstance() {
        return new BarChartHelper();
    }

    /**
     * 设定默认条形图基础样式
     */
    public BarChartHelper setDefaultChartStyle(Context context, final BarChart mChart) {

        Legend l;

        mChart.getDescription().setEnabled(false);
        mChart.setScaleEnabled(false);

        // On a tap, the listener fills a reused RectF with the bar's bounds and returns the
        // position point to MPPointF's pool. Nothing else changes.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            RectF mOnValueSelectedRectF = new RectF();

            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                // The cast assumes every entry is a BarEntry, which holds for data built by
                // setData.
                mChart.getBarBounds((BarEntry) e, bounds);
                MPPointF.recycleInstance(mChart.getPosition(e, YAxis.AxisDependency.LEFT));

            }

            @Override
            public void onNothingSelected() {
            }
        });

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);

        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);

        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        CustomAxisValueFormatter xAxisValueFormatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_MONTH);

        mXAxis = mChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);
        //为了让每个x只显示一个标签，将其间隔设为1.0f
        mXAxis.setGranularity(1f);
        mChart.getXAxis().setDrawLabels(false);
        mChart.getXAxis().setAxisLineWidth(1.5f);

        CustomAxisValueFormatter leftAxisValueFormatter = new CustomAxisValueFormatter(CustomAxisValueFormatter.END_WITH_WAN);
        mLeftYAxis = mChart.getAxisLeft();
        // Three labels, not forced. The minimum of 0 and the 10% headroom still set the scale the
        // bars are drawn against, even though the axis is hidden below.
        mLeftYAxis.setLabelCount(3, false);
        mLeftYAxis.setValueFormatter(leftAxisValueFormatter);
        mLeftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        mLeftYAxis.setSpaceTop(10f);
        mLeftYAxis.setAxisMinimum(0f);
        mChart.getAxisLeft().setEnabled(false);

        l = mChart.getLegend();
        l.setEnabled(false);

        mChart.getAxisRight().setEnabled(false);

        return this;
    }

    public void setData(BarChart mChart, List<Float> listData, List<Integer> listColor) {

        ArrayList<BarEntry> values = new ArrayList<>();

        // The entry x is the list index, so values [5, 8, 3] become bars at x 0, 1 and 2.
        for (int i = 0; i < 0 + listData.size(); i++) {

            values.add(new BarEntry(i, listData.get(i)));

        }

        BarDataSet set1;

        // Half a unit of padding on each side keeps every bar centred on its index. For example, 3
        // values give the range -0.5 to 2.5.
        mXAxis.setAxisMinimum(-0.5f);
        mXAxis.setAxisMaximum(listData.size() - 0.5f);

        // Once the chart has data, only the entries of its first data set are replaced. listColor
        // is not applied on this path, and the bar width becomes 0.6 instead of the 0.9 used when
        // the set is first created.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);

            BarData data = mChart.getData();
            data.setBarWidth(0.6f);
            data.setDrawValues(false);
            set1.setValues(values);

            // Both notifications recompute the data bounds and the chart layout after the values
            // change.
            data.notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "The year 2017");
            set1.setDrawValues(false);
            set1.setDrawIcons(false);
            // If there are fewer colors than bars, MPAndroidChart repeats the colors from the
            // start.
            set1.setColors(listColor);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.9f);

            mChart.setData(data);
        }
    }

}
