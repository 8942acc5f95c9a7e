// Stand-in for XPopup 2.4.x: com.lxj.xpopup.util.XPopupUtils (the unit conversion the project calls).
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
