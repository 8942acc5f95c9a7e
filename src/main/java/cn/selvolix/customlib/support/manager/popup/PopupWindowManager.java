/*
 * Queues popups and shows them one at a time, highest priority first. showNextPopup dismisses and
 * drops the current bean, sorts the rest in descending order, takes the head and posts its show to
 * BaseApp's handler after the bean's delay, cancelling any earlier pending show. In async mode
 * additions are counted and, once enough arrive, each add advances the queue. showPopup prunes
 * lower priorities before advancing, and clearAll cancels the pending show and dismisses
 * everything queued.
 */
package cn.selvolix.customlib.support.manager.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.selvolix.customlib.BaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupWindowManager {


    private static final String TAG = PopupWindowManager.class.getName();

    /**
     * 继承BasePopup来实现某个弹出框.
     */
    private final List<PopupWindowBean> popupList = new ArrayList<>();

    /**
     * 当前正在操作的弹出view.
     */
    private PopupWindowBean mCurrPopupWindowBean;


    /**
     * The latest pending show, kept so a newer show or clearAll can cancel it before it runs.
     */
    private CustomRunnable mRunnable;

    /**
     * 是否是异步.
     */
    private boolean isAsync = false;

    /**
     * 请求次数.
     */
    private int popupNum;

    /**
     * 弹框的最大个数，只有达到这个数，才会开始弹框任务.
     */
    private int maxPopup = -1;


    private Context mContext;

    private View mDecorView;


    public PopupWindowManager(Context context) {
        this(context, false, -1);
    }

    /**
     * @param context  上下文
     * @param isAsync  是否异步，如果为true，则在添加数据的时候，更新弹框任务的优先级。
     * @param maxPopup 最大弹框个数，当弹框个数达到此数量后，才开启更新弹框任务。
     */
    public PopupWindowManager(Context context, boolean isAsync, int maxPopup) {
        this.isAsync = isAsync;
        this.maxPopup = maxPopup;
        this.mContext = context;
        // Requires an Activity context; any other Context makes this cast throw
        // ClassCastException.
        this.mDecorView = ((Activity) context).getWindow().getDecorView();
    }


    public synchronized void addPopup(PopupWindowBean popupWindowBean) {
        this.popupList.add(popupWindowBean);
        isAsyncAdd();
    }

    public synchronized void addPopup() {
        addPopup(new PopupWindowBean(-1));
    }

    /**
     * Counts adds only in async mode, and from the add that reaches maxPopup onward every add
     * calls showNextPopup: with maxPopup 3 both the third and fourth adds advance, and with the
     * default -1 the first add already does.
     */
    private void isAsyncAdd() {
        if (isAsync) {
            popupNum++;
            Log.d(TAG, popupNum + "---" + maxPopup);
            if (popupNum >= maxPopup) {
                showNextPopup();
            }
        }
    }


    public void showNextPopup() {
        if (mCurrPopupWindowBean != null) {
            IPopup popupWindow = mCurrPopupWindowBean.getPopupWindow();
            if (popupWindow != null) {
                popupWindow.dismissPopup();
            }
            // Removing the shown bean before sorting keeps it from being picked again.
            popupList.remove(mCurrPopupWindowBean);
        }
        sort(popupList);
        if (!popupList.isEmpty()) {
            mCurrPopupWindowBean = popupList.get(0);
            Log.d(TAG, mCurrPopupWindowBean.toString());
            // Beans at priority -1, such as those from addPopup(), are never shown: the recursion
            // drops this head and takes the next, and a list holding only such beans is drained
            // until empty.
            if (mCurrPopupWindowBean.getPriority() == -1) {
                showNextPopup();
                return;
            }
            IPopup popupWindow = mCurrPopupWindowBean.getPopupWindow();
            View popupWindowView = mCurrPopupWindowBean.getPopupWindowView();
            // Without a view of its own the popup keeps the content it already has.
            if (popupWindowView != null) {
                popupWindow.setPopupContentView(popupWindowView);
            }
            // Only one show is pending at a time, so a show not yet run for an earlier bean is
            // cancelled here.
            if (mRunnable != null) {
                BaseApp.getHandler().removeCallbacks(mRunnable);
            }
            mRunnable = new CustomRunnable(popupWindow);
            BaseApp.getHandler().postDelayed(mRunnable, mCurrPopupWindowBean.getDelayTimes());
        }
    }

    /**
     * 关闭比优先级小的弹窗.
     */
    public void showPopup(int priority) {
        // Like showNextPopup, this skips dismissing a current bean without a popup.
        if (mCurrPopupWindowBean != null) {
            IPopup popupWindow = mCurrPopupWindowBean.getPopupWindow();
            if (popupWindow != null) {
                popupWindow.dismissPopup();
            }
            popupList.remove(mCurrPopupWindowBean);
        }
        // Only strictly lower priorities are removed: with [5,3,1] and priority 3, just 1 goes
        // before the next popup is chosen.
        Iterator<PopupWindowBean> iterator = popupList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPriority() < priority) {
                iterator.remove();
            }
        }
        showNextPopup();
    }

    public void dismissPopup(PopupWindowBean popupWindowBean) {
        if (popupWindowBean != null) {
            IPopup popupWindow = popupWindowBean.getPopupWindow();
            if (popupWindow != null) {
                popupWindow.dismissPopup();
                // Only beans that carry a popup are taken out of the queue.
                if (!popupList.isEmpty()) {
                    popupList.remove(popupWindowBean);
                }
            }
        }
    }

    public PopupWindowBean getCurrPopupWindowBean() {
        return mCurrPopupWindowBean;
    }

    /**
     * Selection sort into descending priority: [1,3,2] becomes [3,1,2], then [3,2,1]. The swaps
     * can change the order of equal priorities.
     */
    private void sort(List<PopupWindowBean> arr) {
        for (int i = 0; i < arr.size() - 1; i++) {
            int min = i;
            for (int j = i + 1; j < arr.size(); j++) {
                if (arr.get(j).getPriority() > arr.get(min).getPriority()) {
                    min = j;
                }
            }
            if (min != i) {
                PopupWindowBean temp = arr.get(min);
                arr.set(min, arr.get(i));
                arr.set(i, temp);
            }
        }
    }


    /**
     * 释放资源.
     */
    public void clearAll() {

        // Cancels a show still waiting on the handler before the queued popups are dismissed.
        if (mRunnable != null) {
            BaseApp.getHandler().removeCallbacks(mRunnable);
        }

        if (popupList != null && !popupList.isEmpty()) {
            for (PopupWindowBean popupWindowBean : popupList) {
                IPopup popupWindow = popupWindowBean.getPopupWindow();
                if (popupWindow != null) {
                    popupWindow.dismissPopup();
                }
            }
            popupList.clear();
        }
    }


    /**
     * Shows the captured popup when the handler runs it after the bean's delay.
     */
    public static class CustomRunnable implements Runnable {
        IPopup popupWindow;

        public CustomRunnable(IPopup popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void run() {
            popupWindow.showPopup();
        }
    }

}
