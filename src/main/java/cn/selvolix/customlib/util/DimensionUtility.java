/*
 * Converts dp and sp values to pixels with the display density and font scale of the context's
 * resources.
 */
package cn.selvolix.customlib.util;

import android.content.Context;

/**
 * 尺寸换算.
 */
public class DimensionUtility {

    private DimensionUtility() {
    }

    /** dp 转 px, 四舍五入. */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** sp 转 px, 四舍五入. */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
