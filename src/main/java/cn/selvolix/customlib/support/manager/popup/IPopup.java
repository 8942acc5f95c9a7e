/*
 * Contract driven by PopupWindowManager: content view set first, then shown after a delay, later
 * dismissed.
 */
package cn.selvolix.customlib.support.manager.popup;

import android.view.View;

public interface IPopup {

    /**
     * 显示弹出框.
     */
    void showPopup();

    /**
     * 取消弹出框.
     */
    void dismissPopup();

    /**
     * 设置弹出框view，用于设置重用设置弹出框.
     */
    void setPopupContentView(View view);
}
