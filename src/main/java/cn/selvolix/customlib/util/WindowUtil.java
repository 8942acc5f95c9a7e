/*
 * Changes window attributes of an activity or dialog: overall opacity, or how strongly content
 * behind the window is dimmed. Each method reads the current attributes, changes one field and
 * writes them back with setAttributes so that the window applies the change.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * A default dim amount, on the 0 (no dimming) to 1 (fully dark) scale.
     */
    public  static  final  float DEFAULT_WINDOW_DIMMING=0.3f;

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void setWindowDimming(Activity activity, float windowBgDimming) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.dimAmount = windowBgDimming;
        activity.getWindow().setAttributes(lp);
        // dimAmount only takes effect while FLAG_DIM_BEHIND is set, hence the flag is added after
        // the amount.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void setWindowDimming(Dialog dialog, float windowBgDimming) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = windowBgDimming;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
