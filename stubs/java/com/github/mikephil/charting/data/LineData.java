// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.data.LineData (line sets).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super();
    }

    /**
     * This takes LineDataSet, while the library takes ILineDataSet.
     */
    public LineData(LineDataSet... sets) {
        super(listOf(sets));
    }

    public LineData(List<LineDataSet> sets) {
        super(sets);
    }
}
