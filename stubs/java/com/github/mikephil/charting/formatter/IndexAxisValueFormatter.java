// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.formatter.IndexAxisValueFormatter (label i of a list for x = i).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Collection;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? new String[0] : values.toArray(new String[0]);
    }

    public IndexAxisValueFormatter(String[] values) {
        this.values = values == null ? new String[0] : values.clone();
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // This rounds, while the library gives "" where rounding and truncating differ, as at 2.6.
        int index = Math.round(value);
        return index >= 0 && index < values.length && values[index] != null ? values[index] : "";
    }
}
