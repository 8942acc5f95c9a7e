// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.CombinedData (bar data and line data in one chart).
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<Object> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /**
     * This runs only in setData, so unlike the library, notifyDataChanged won't pick up sets added
     * later.
     */
    private void rebuild() {
        mDataSets.clear();
        if (barData != null) mDataSets.addAll(barData.getDataSets());
        if (lineData != null) mDataSets.addAll(lineData.getDataSets());
    }
}
