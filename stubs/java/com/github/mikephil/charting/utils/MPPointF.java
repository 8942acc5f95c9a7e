// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.utils.MPPointF (a float point; instances are plain objects here).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    /** Gives an instance back to the pool; this stand-in keeps no pool, so nothing is kept. */
    public static void recycleInstance(MPPointF instance) {
    }
}
