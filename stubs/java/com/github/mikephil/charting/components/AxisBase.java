// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.AxisBase (range, labels, lines of an axis).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity = 0f;
    private int labelCount = 6;
    private boolean forceLabels;
    protected boolean customMinimum, customMaximum;
    protected float axisMinimum, axisMaximum;
    private IAxisValueFormatter valueFormatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.##");

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Axis line width in dp. */
    public void setAxisLineWidth(float widthDp) {
        axisLineWidth = widthDp;
    }

    /**
     * This returns dp as set, while the library converts the width to pixels in the setter.
     */
    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Smallest step between labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Number of labels (2..25); with {@code force} exactly that many, evenly spread. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public boolean hasCustomMinimum() {
        return customMinimum;
    }

    public boolean hasCustomMaximum() {
        return customMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * This getter gives null until a formatter is set, unlike the library, which then creates and
     * returns a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Text of the label at {@code value}. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return defaultFormat.format(value);
    }
}
