// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.LineDataSet (a line with optional circles and fill).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode {
        LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private int circleColor = 0xFF8CEAFF;
    private int circleHoleColor = 0xFFFFFFFF;
    private float circleRadius = 4f;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.LINEAR : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radiusDp) {
        // The radius is stored in dp without checks, while the library logs and ignores radii
        // below 1 and stores pixels.
        circleRadius = radiusDp;
    }

    /** Same as setCircleRadius. */
    public void setCircleSize(float sizeDp) {
        setCircleRadius(sizeDp);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    /** Line width in dp. */
    public void setLineWidth(float widthDp) {
        // The width is not clamped, while the library limits it to 0..10 dp and stores pixels.
        lineWidth = widthDp;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
