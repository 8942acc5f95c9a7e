// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.PieData (one pie set).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData() {
        super();
    }

    public PieData(PieDataSet set) {
        super(listOf(set));
    }

    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) for (PieEntry e : set.getValues()) sum += Math.abs(e.getY());
        return sum;
    }
}
