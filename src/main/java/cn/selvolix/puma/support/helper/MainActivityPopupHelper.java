/*
 * Holds a PopupWindowManager for an activity, together with the priority constants that callers
 * pass when queueing popups. When addCorpToExpireDialog gets no user info, it queues a placeholder
 * popup through the manager, and clearAll() removes every popup that has been queued.
 */
package cn.selvolix.puma.support.helper;

import android.app.Activity;

import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager;
import cn.selvolix.puma.bean.main.MainIndexInfo;
import cn.selvolix.puma.bean.main.MyUserInfoBean;

public class MainActivityPopupHelper {

    /**
     * Priority values passed to the add methods by callers; here the activity dialog has the
     * highest number and the notify popup the lowest.
     */
    public static final int ACTIVITY_PRIORITY = 100;
    public static final int NOTIFY_POPUP_PRIORITY = 10;
    public static final int CORP_TO_EXPIRE_PRIORITY = 51;
    public static final int UPDATE_POPUP_PRIORITY = 52;

    public static final int EXT_INVOICE_NUM_NOT_ENOUGH = 34;
    public static final int EXT_NUM_NOT_ENOUGH = 35;

    /**
     * The constructor takes its own maxPopupNum argument, and that argument, not this constant, is
     * what reaches the manager.
     */
    public static final int maxPopupNum = 6;
    private final PopupWindowManager mPopupWindowManager;

    private Activity mActivity;

    public MainActivityPopupHelper(Activity activity, int maxPopupNum) {
        mActivity = activity;
        mPopupWindowManager = new PopupWindowManager(activity, true, maxPopupNum);
    }

    public void addActivityDialog(int priority) {

    }

    public void addNotifyPopup(int priority) {

    }

    public void addUpdateDialog(PermissionHelperV2 permissionHelper, int priority) {

    }

    /**
     * With null user info, it queues an empty popup instead, so the manager still counts an entry
     * for this slot.
     */
    public void addCorpToExpireDialog(int priority, MyUserInfoBean infoBean) {
        if (infoBean == null) {
            addEmptyPopup();
            return;
        }

    }


    public void addExtNumNotEnough(int priority, MyUserInfoBean infoBean, MainIndexInfo indexInfo) {

    }

    public void addInvoiceNumNotEnough(int priority, MyUserInfoBean infoBean, MainIndexInfo indexInfo) {

    }

    private void addEmptyPopup() {
        mPopupWindowManager.addPopup();
    }

    public void clearAll() {
        // The manager is final and set in the constructor; the null check only guards the call.
        if (mPopupWindowManager != null) {
            mPopupWindowManager.clearAll();
        }
    }

}
