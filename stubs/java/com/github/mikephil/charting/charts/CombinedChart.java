// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.CombinedChart (bars and lines on the same axes, drawn
// in the set draw order; highlights name bar data 0 and line data 1).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    /**
     * Only BAR and LINE exist here. The library's enum also has BUBBLE, CANDLE and SCATTER.
     */
    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData barData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    protected LineData lineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    protected int lineDataIndex() {
        return 1;
    }

    @Override
    protected boolean barsFirst() {
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR) return true;
            if (order == DrawOrder.LINE) return false;
        }
        return true;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) drawOrder = order;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }
}
