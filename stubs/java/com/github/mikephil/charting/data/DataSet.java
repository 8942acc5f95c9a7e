// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.DataSet (a labelled list of entries with its look:
// colours, whether and how values are drawn, which y axis it is plotted against).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 17f;
    private IValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        // This copies the list and falls back to the default colour when it is empty, while the
        // library keeps the given list as it is.
        this.colors = colors == null || colors.isEmpty() ? new ArrayList<Integer>() : new ArrayList<>(colors);
        if (this.colors.isEmpty()) this.colors.add(0xFF8CEAFF);
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        if (colors != null) for (int c : colors) list.add(c);
        setColors(list);
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** Colour for entry (or stack part) {@code index}; colours repeat. */
    public int getColor(int index) {
        // Negative indexes wrap through Math.abs here, while the library takes index % size
        // directly, so a negative index fails there.
        return colors.get(Math.abs(index) % colors.size());
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The formatter is null until set, and setting null clears it, while the library ignores a
     * null formatter and returns a default one when none is set.
     */
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getX());
        return max;
    }
}
