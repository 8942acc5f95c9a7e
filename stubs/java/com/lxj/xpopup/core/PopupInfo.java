// Part of the XPopup 2.4.x stand-in: the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo implements Cloneable {
    public boolean destroyOnDismiss;
    public Boolean dismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public SimpleCallback callback;
    public int offsetY;
    public PopupAnimation animation;
    public boolean centerHorizontal;
    public PopupPosition position;
    public View watchView;
    /** Last touch point on watchView, in screen coordinates. */
    public float touchX = -1, touchY = -1;

    public PopupInfo copy() {
        try {
            return (PopupInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
