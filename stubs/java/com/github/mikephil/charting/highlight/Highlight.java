// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.highlight.Highlight (which value is selected).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int dataIndex;

    public Highlight(float x, float y, int dataSetIndex, int dataIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.dataIndex = dataIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Index of the chart data the set belongs to (combined charts: 0 bars, 1 lines); else 0. */
    public int getDataIndex() {
        return dataIndex;
    }
}
