/*
 * Holds one queued entry for PopupWindowManager: the IPopup, an optional content view, its
 * priority and the delay before it shows.
 */
package cn.selvolix.customlib.support.manager.popup;

import android.view.View;

public class PopupWindowBean {

    private IPopup popupWindow;

    private View popupWindowView;

    /**
     * 优先级,数值越大优先级越大.
     */
    private int priority;

    /**
     * 延迟时间.
     */
    private long delayTimes = 2000;


    /**
     * delayTimes is not a parameter, so every constructor leaves it at 2000 and only setDelayTimes
     * changes it.
     */
    public PopupWindowBean(IPopup popupWindow, View popupWindowView, int priority) {
        this.popupWindow = popupWindow;
        this.popupWindowView = popupWindowView;
        this.priority = priority;
    }


    public PopupWindowBean(IPopup popupWindow, int priority) {
        this(popupWindow, null, priority);
    }


    public PopupWindowBean(int priority) {
        this(null, null, priority);
    }


    /**
     * Priority -1 makes this a bean the manager drops without showing; the delay stays at 2000,
     * read by the manager as postDelayed milliseconds.
     */
    public PopupWindowBean() {
        this(-1);
    }

    public IPopup getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(IPopup popupWindow) {
        this.popupWindow = popupWindow;
    }

    public View getPopupWindowView() {
        return popupWindowView;
    }

    public void setPopupWindowView(View popupWindowView) {
        this.popupWindowView = popupWindowView;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(long delayTimes) {
        this.delayTimes = delayTimes;
    }

    @Override
    public String toString() {
        // Logged by the manager each time a bean becomes current.
        return priority + "_" + popupWindow;
    }
}
