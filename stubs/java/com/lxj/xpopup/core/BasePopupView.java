// Stand-in for XPopup 2.4.x: com.lxj.xpopup.core.BasePopupView. The popup is a FrameLayout holding the
// subclass's layout (getImplLayoutId) and is shown in a Dialog. Life cycle: on first show,
// initPopupContent() (inflates the layout) then onCreate(); show() puts the dialog up and calls the
// callback's onShow; dismiss() takes it down and calls onDismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup body; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Puts the body layout into the popup. Subclasses that override it call super first. */
    protected void initPopupContent() {
        int layout = getImplLayoutId();
        if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    /** Called once, after the body is in place; look up and fill views here. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) return this;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) dialog = createDialog();
        dialog.show();
        placeWindow(dialog.getWindow());
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        d.setContentView(this);
        boolean outside = popupInfo.dismissOnTouchOutside == null || popupInfo.dismissOnTouchOutside;
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(outside);
        d.setOnDismissListener(di -> {
            if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
            if (popupInfo.destroyOnDismiss) {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
                dialog = null;
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (popupInfo.hasShadowBg != null && !popupInfo.hasShadowBg) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return d;
    }

    /** Sizes and places the dialog window; the default centres the popup. */
    protected void placeWindow(Window window) {
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
}
