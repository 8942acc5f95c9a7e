// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.interfaces.datasets.IBarDataSet (what BarData holds).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();

    int getColor(int index);
}
