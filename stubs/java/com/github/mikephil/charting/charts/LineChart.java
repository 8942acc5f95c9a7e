// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData barData() {
        return null;
    }

    @Override
    protected LineData lineData() {
        return mData;
    }
}
