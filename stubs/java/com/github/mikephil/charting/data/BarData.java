// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.BarData (bar sets, bar width in x units, grouping).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... sets) {
        super(listOf(sets));
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the i-th bars of all sets side by side as group i, starting at x = fromX: each group is
     * sets * (barWidth + barSpace) + groupSpace wide, bars separated by barSpace, groups by groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = mDataSets.size();
        if (sets <= 1) return;
        int groups = 0;
        for (IBarDataSet s : mDataSets) groups = Math.max(groups, s.getValues().size());
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet s : mDataSets) {
                x += barSpace / 2f;
                if (i < s.getValues().size()) s.getValues().get(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
