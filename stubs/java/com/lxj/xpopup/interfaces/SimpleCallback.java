// Stand-in for XPopup 2.4.x: com.lxj.xpopup.interfaces.SimpleCallback (popup life-cycle callback;
// override what you need).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called once the popup is on screen. */
    public void onShow(BasePopupView popupView) {
    }

    /** Called once the popup has been taken off screen. */
    public void onDismiss(BasePopupView popupView) {
    }
}
