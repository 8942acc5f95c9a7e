/*
 * Sets up MPAndroidChart pie charts. setDefaultChartStyle draws the pie as a ring with a white
 * centre, allows drag rotation and tap highlighting, hides the legend and entry labels, and starts
 * a Y animation. setData builds one data set from a list of entries, with optional slice colours
 * and an optional selection listener, hides the value text and clears any highlight. The shared
 * instance holds no chart state.
 */
package cn.selvolix.commonbiz.support.helper.chart;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 饼图管理类
 */
public class PieChartHelper {
    /**
     * The single instance returned by getInstance. No per-chart state is kept in it.
     */
    private static PieChartHelper mBarChartManager;

    private PieChartHelper() {
    }

    /**
     * Lazily creates the instance on the first call and reuses it afterwards.
     */
    public static PieChartHelper getInstance() {
        if (mBarChartManager == null) {
            mBarChartManager = new PieChartHelper();
        }
        return mBarChartManager;
    }

    /**
     * 初始化chart的一些设置
     */
    public void setDefaultChartStyle(PieChart mChart) {
        mChart.setNoDataText("");
        mChart.getDescription().setEnabled(false);

        // A coefficient close to 1 makes a flung rotation slow down gradually rather than stop at
        // once.
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        //设置饼图中心空白区域半径 与 颜色
        mChart.setHoleColor(Color.WHITE);
        // The hole radius is a percentage of the pie radius, so 72 leaves a coloured ring covering
        // the outer 28%.
        mChart.setHoleRadius(72f);
        mChart.setDrawCenterText(true);
        // 饼状图初始旋转角度
        mChart.setRotationAngle(0);
        //设置饼图是否允许拖拽旋转
        mChart.setRotationEnabled(true);
        // 点击是否有区块放大效果
        mChart.setHighlightPerTapEnabled(true);
        mChart.setCenterTextColor(Color.RED);
        mChart.setCenterTextSize(24f);

        //设置饼图图表Y轴动画
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setWordWrapEnabled(true);

        // These legend placement settings only matter if the legend is enabled again, because the
        // next line turns it off.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setEnabled(false);
        mChart.setDrawEntryLabels(false);
    }

    public void setData(PieChart chart,List<PieEntry> list,Integer[] colorArr) {
       // Passes null as the listener, so any listener the chart already has stays in place.
       setData(chart,list,colorArr,null);
    }

    public void setData(PieChart chart,List<PieEntry> list,Integer[] colorArr,OnChartValueSelectedListener onChartValueSelectedListener) {
        // A null list is replaced with an empty one, so the data set is always built from a
        // non-null list.
        PieDataSet pieDataSet = new PieDataSet(list==null?new ArrayList<>():list,"");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setValueLineColor(Color.BLUE);
        // These value-line settings only shape the connector lines that are drawn when value
        // labels are placed outside the slices.
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLinePart1Length(0.3f);
        pieDataSet.setValueLinePart2Length(0.4f);
        PieData pieData = new PieData(pieDataSet);
        // When colorArr is null the data set keeps the library's default colours. Otherwise slice
        // i takes the colour at index i, and the colours repeat when there are more slices than
        // colours.
        if (colorArr != null) {
            pieDataSet.setColors(Arrays.asList(colorArr));
        }
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        // A null listener leaves any earlier listener attached instead of removing it.
        if (onChartValueSelectedListener != null){
            chart.setOnChartValueSelectedListener(onChartValueSelectedListener);
        }
        // Value text is hidden, so the percent formatter and text size above only apply if drawing
        // is turned back on.
        pieData.setDrawValues(false);
        chart.setData(pieData);
        // Passing null clears any highlight, so a slice selected before the data was reloaded is
        // not left enlarged.
        chart.highlightValues(null);
    }
}
