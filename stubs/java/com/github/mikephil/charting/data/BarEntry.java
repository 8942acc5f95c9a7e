// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.BarEntry (one bar; a stacked bar keeps its parts, y is their sum).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    public BarEntry(float x, float[] vals, Object data) {
        this(x, vals);
        setData(data);
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    /** The stack parts, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }
}
