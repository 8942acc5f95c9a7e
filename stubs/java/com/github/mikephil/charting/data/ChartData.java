// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.ChartData (the data sets of one chart; value settings set
// here apply to every set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
    }

    @SafeVarargs
    protected static <T> List<T> listOf(T... sets) {
        return sets == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(sets));
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(T set) {
        if (set != null) mDataSets.add(set);
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The entries changed: nothing is cached here, ranges are read from the sets when drawn. */
    public void notifyDataChanged() {
    }

    /** The set at {@code index} as a DataSet. */
    public DataSet<?> set(int index) {
        return (DataSet<?>) mDataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (int i = 0; i < mDataSets.size(); i++) n += set(i).getEntryCount();
        return n;
    }

    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setDrawValues(enabled);
    }

    public void setValueTextSize(float sizeDp) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setValueTextSize(sizeDp);
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setValueTextColor(color);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (int i = 0; i < mDataSets.size(); i++) set(i).setValueFormatter(formatter);
    }

    /**
     * The stub computes this from the sets on each call, so entry edits show without
     * notifyDataChanged, which the library needs to refresh its cached range; with no entries this
     * gives 0 here.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) if (set(i).getEntryCount() > 0) min = Math.min(min, set(i).getYMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) if (set(i).getEntryCount() > 0) max = Math.max(max, set(i).getYMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) if (set(i).getEntryCount() > 0) min = Math.min(min, set(i).getXMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < mDataSets.size(); i++) if (set(i).getEntryCount() > 0) max = Math.max(max, set(i).getXMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
