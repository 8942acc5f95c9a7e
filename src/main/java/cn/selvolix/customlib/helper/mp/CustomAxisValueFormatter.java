/*
 * Formats MPAndroidChart axis values as text with a unit suffix, choosing the number pattern once
 * in the constructor from the type flag.
 */
package cn.selvolix.customlib.helper.mp;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class CustomAxisValueFormatter implements IAxisValueFormatter
{

    public static int END_WITH_MONTH = 0;
    public static int END_WITH_WAN = 1;

    private DecimalFormat mFormat;
    private int type = END_WITH_WAN;

    /**
     * Any type other than END_WITH_MONTH gets the one-decimal pattern and the W suffix.
     */
    public CustomAxisValueFormatter(int type) {
        this.type = type;
        if (type == END_WITH_MONTH) {
            mFormat = new DecimalFormat("###,###,###,##");
        } else {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }
    }

    /**
     * Examples: with the month type, 3f gives 3月; with the other type, 12345.67f gives 12,345.7W,
     * rounded to one decimal and grouped by thousands.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (END_WITH_MONTH == this.type) {
            return mFormat.format(value) + "月";
        } else {
            return mFormat.format(value) + "W";
        }

    }
}
