package cn.selvolix.customlib.imagepick;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes for the image-picker grid.
 */
public class Utils {
    private static final int COLUMNS = 4;
    private static final int SPACE_DP = 2;

    private Utils() {
    }

    /**
     * Width of one cell of the 4-column album grid: the screen width less the 2 dp gaps between
     * columns, shared equally.
     */
    public static int getImageItemWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP, dm);
        return (dm.widthPixels - space * (COLUMNS - 1)) / COLUMNS;
    }
}
