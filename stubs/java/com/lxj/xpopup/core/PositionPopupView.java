// Stand-in for XPopup 2.4.x: com.lxj.xpopup.core.PositionPopupView: a popup at a fixed place on screen,
// the top edge (offsetY down from it), centred horizontally; TranslateFromTop slides it in from above.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupAnimation;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = popupInfo.offsetY;
        window.setAttributes(lp);
        if (popupInfo.animation == PopupAnimation.TranslateFromTop) {
            setTranslationY(-getResources().getDisplayMetrics().heightPixels / 4f);
            animate().translationY(0).setDuration(250).start();
        }
    }
}
