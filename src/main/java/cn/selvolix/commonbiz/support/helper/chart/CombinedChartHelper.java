/*
 * Drives a CombinedChart that draws one bar series under one line series, sharing an x axis of
 * text labels. The constructor caches the chart's axes, and showCombinedChart runs the whole path.
 * initChart sets the look, setXAxis installs the label formatter, getBarData builds the bars and
 * fixes the x range to the bar count, and getLineData builds the line. Both results go into one
 * CombinedData. The private overloads taking List<List<Float>> build several line series or
 * grouped bar series instead, indexing names and colors by series.
 */
package cn.selvolix.commonbiz.support.helper.chart;

import android.graphics.Color;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.widlib.R;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartHelper {

	/**
	 * Taken from the chart in the constructor, so they always belong to that chart.
	 */
	private CombinedChart mCombinedChart;
	private YAxis yLeftAxis,rightAxis;
	private XAxis xAxis;

	public CombinedChartHelper(CombinedChart combinedChart) {
		this.mCombinedChart = combinedChart;
		yLeftAxis = mCombinedChart.getAxisLeft();
		rightAxis = mCombinedChart.getAxisRight();
		xAxis = mCombinedChart.getXAxis();
	}

	private void initChart() {

		mCombinedChart.setDrawGridBackground(false);
		mCombinedChart.setDrawBorders(false);
		mCombinedChart.setScaleEnabled(false);
		mCombinedChart.setDragEnabled(false);
		// Bars are drawn first, so the line is painted over them.
		mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,CombinedChart.DrawOrder.LINE });

		mCombinedChart.setBackgroundColor(Color.WHITE);
		mCombinedChart.setDrawGridBackground(false);

		mCombinedChart.setDrawBarShadow(false);
		mCombinedChart.setHighlightFullBarEnabled(false);
		mCombinedChart.setDrawBorders(false);

		mCombinedChart.getLegend().setEnabled(false);

		rightAxis.setDrawGridLines(false);
		rightAxis.setAxisMinimum(0f);

		yLeftAxis.setDrawGridLines(false);
		yLeftAxis.setAxisMinimum(0f);

		setYLeftAxis();

		// The x-direction animation runs for 2000 ms each time showCombinedChart calls initChart.
		mCombinedChart.animateX(2000);
		mCombinedChart.getDescription().setEnabled(false);
		mCombinedChart.getAxisRight().setEnabled(false);
	}

	private void setYLeftAxis() {
		yLeftAxis.setDrawAxisLine(false);
		yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yLeftAxis.setDrawGridLines(false);
		yLeftAxis.setDrawZeroLine(true);
		yLeftAxis.setTextSize(13f);
		yLeftAxis.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
		yLeftAxis.setXOffset(15f);
		// true forces exactly five labels, spread evenly between the axis minimum and maximum, so
		// the values may not be round.
		yLeftAxis.setLabelCount(5, true);
		yLeftAxis.setStartAtZero(false);
	}

	/**
	 * Static: wipes any data from the given chart and shows the no-data text in white instead.
	 */
	public static void NotShowNoDataText(Chart mChart) {
		mChart.clear();
		mChart.notifyDataSetChanged();
		mChart.setNoDataText("你还没有记录数据");
		mChart.setNoDataTextColor(Color.WHITE);
		mChart.invalidate();
	}

	/**
	 * 绑定x轴数据
	 *
	 * @param xAxisValues
	 */
	public void setXAxis(final List<String> xAxisValues) {
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(2f);
		// The label count is only a hint. The granularity of 2 set above is replaced by 1 further
		// down, so neighbouring integer x values can each get a label.
		xAxis.setLabelCount(xAxisValues.size() - 1, false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// The x value is truncated to int and wrapped by the list size. With 12 labels, x
				// -0.5 gives item 0, x 3 gives item 3 and x 13 gives item 1. An empty list makes
				// this modulo divide by zero.
				return xAxisValues.get(((int) value) % xAxisValues.size());
			}
		});
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(12f);
		xAxis.setYOffset(-5f);
		xAxis.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
		xAxis.setGranularity(1f);
		mCombinedChart.invalidate();
	}

	/**
	 * 生成一个数据
	 *
	 * @param yValue
	 *            y轴坐标点集合
	 * @return
	 */
	private LineData getLineData(List<Entry> yValue, String lineName, int lineColor) {
		// Builds a LineData holding exactly one series of straight segments on the left axis, with
		// filled dots of radius 3.5 and hidden values.
		LineData lineData = new LineData();
		// y轴的数据集合

		LineDataSet mLineDataSet = new LineDataSet(yValue, lineName);
		// 用y轴的集合来设置参数

		mLineDataSet.setColor(lineColor);// 线颜色
		mLineDataSet.setValueTextColor(lineColor);// 文本字体颜色
		mLineDataSet.setCircleColor(lineColor);
		mLineDataSet.setCircleRadius(3.5f);// 圆点的大小
		mLineDataSet.setCircleColorHole(lineColor);
		mLineDataSet.setLineWidth(2f);// 线宽
		mLineDataSet.setDrawValues(false);
		mLineDataSet.setValueTextSize(10f);
		mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
		mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

		lineData.addDataSet(mLineDataSet);
		return lineData;
	}

	/**
	 * 生成多个线数据
	 *
	 * @param lineChartYs
	 *            y轴坐标点集合
	 * @return
	 */
	private LineData getLineData(List<List<Float>> lineChartYs, List<String> lineNames, List<Integer> lineColors) {
		// Series j uses lineNames.get(j) and lineColors.get(j), so both lists need at least as
		// many items as lineChartYs. Unlike the single-series version, values are drawn and the
		// lines are smoothed curves.
		LineData lineData = new LineData();
		// y轴的数据集合
		for (int j = 0; j < lineChartYs.size(); j++) {

			List<Entry> BarEntries = new ArrayList<>();
			for (int i = 0; i < lineChartYs.get(j).size(); i++) {
				// Entry(x,y)前一个x实质是下标
				BarEntries.add(new Entry(i, lineChartYs.get(j).get(i)));
			}
			// y轴的一组数据集合
			LineDataSet lineDataSet = new LineDataSet(BarEntries, lineNames.get(j));
			//用y轴的一组数据集合来设置参数
			lineDataSet.setColor(lineColors.get(j));// 线颜色
			lineDataSet.setCircleColor(lineColors.get(j));
			lineDataSet.setValueTextColor(lineColors.get(j));// 文本字体颜色
			lineDataSet.setCircleSize(1.0f);// 圆点的大小
			lineDataSet.setDrawValues(true);
			lineDataSet.setValueTextSize(10f);
			lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
			lineData.addDataSet(lineDataSet);
		}
		return lineData;
	}

	/**
	 * 生成一个数据
	 * 
	 * @param barChartY
	 *            y轴坐标点集合
	 * @return
	 */
	private BarData getBarData(List<BarEntry> barChartY, String barName, int[] barColors) {
		// All bars share one data set, so barColors colors bars by position and repeats from the
		// start if it is shorter.
		BarData barData = new BarData();
		// y轴的数据集合

		BarDataSet barDataSet = new BarDataSet(barChartY, barName);
		// 用y轴的集合来设置参数
		barDataSet.setColors(barColors);
		barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		barData.addDataSet(barDataSet);
		barData.setDrawValues(false);
		barData.setBarWidth(0.6f);
		// Setting the x range here makes the bar count decide the visible span: 5 bars give -0.5
		// to 4.5, whatever the label or line point counts.
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(barChartY.size() - 0.5f);
		return barData;
	}

	private BarData getBarData(List<List<Float>> barChartYs, List<String> barNames, List<Integer> barColors) {
		List<IBarDataSet> barDataSets = new ArrayList<>();

		for (int j = 0; j < barChartYs.size(); j++) {
			List<BarEntry> barEntries = new ArrayList<>();

			for (int i = 0; i < barChartYs.get(j).size(); i++) {
				barEntries.add(new BarEntry(i, barChartYs.get(j).get(i)));
			}

			BarDataSet barDataSet = new BarDataSet(barEntries, barNames.get(j));
			barDataSet.setColor(barColors.get(j));
			barDataSet.setValueTextColor(barColors.get(j));
			barDataSet.setValueTextSize(10f);
			barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
			barDataSets.add(barDataSet);
		}

		BarData barData = new BarData(barDataSets);
		// This width math makes each group fill exactly one x unit. n series take n × 10 units (a
		// bar of 9 plus a space of 1), totalling 0.88, and the group space adds 0.12. With 2
		// series: the unit is 0.044, the bar 0.396 and the space 0.044, and 2 × 0.44 + 0.12 = 1.0.
		float unit = 0.88f / barChartYs.size() / 10;
		float barSpeace = unit * 1;
		float barWidth = unit * 9;
		barData.setBarWidth(barWidth);

		float groupSpace = 0.12f;
		// groupBars moves the entries so the groups start at x 0 and sit side by side, overwriting
		// the index x values set above.
		barData.groupBars(0, groupSpace, barSpeace);//分别为 起始点 组间距 柱间距

		return barData;
	}

	/**
	 * 展示组合图表
	 *
	 * @param xAxisValues 用于x坐标轴显示的成员
	 * @param barChartY bar Y值
	 * @param lineChartY line Y值
	 * @param barName BarDataSet的标签名称
	 * @param lineName LineDataSet的标签名称
     */
	public void showCombinedChart(List<String> xAxisValues, List<BarEntry> barChartY, List<Entry> lineChartY,
								  String barName, String lineName,int[] barColors,int lineColor) {
		// Each call restyles the chart, replaces the label formatter and builds fresh data.
		// Because the x range comes from barChartY, line points past the last bar index fall
		// outside the visible span.
		initChart();
		setXAxis(xAxisValues);
		CombinedData cd = new CombinedData();
		cd.setData(getBarData(barChartY, barName,barColors));
		cd.setData(getLineData(lineChartY, lineName,lineColor));

		// Replaces any earlier combined data; invalidate then redraws the chart.
		mCombinedChart.setData(cd);
		mCombinedChart.invalidate();
	}

}
