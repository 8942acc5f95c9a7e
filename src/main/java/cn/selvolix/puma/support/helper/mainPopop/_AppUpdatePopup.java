/*
 * Queues the app-update dialog into a shared PopupWindowManager. showPopup reads the latest
 * version from a DownLoadManager. When an update dialog is required and the user is not on an
 * experience account, it puts that dialog into a PopupWindowBean with the given priority.
 * Cancelling the dialog asks the manager to show its next popup.
 */
package cn.selvolix.puma.support.helper.mainPopop;

import android.content.Context;

import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.manager.popup.PopupWindowBean;
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager;
import cn.selvolix.puma.bean.app.AppVersion;
import cn.selvolix.puma.support.manager.DownLoadManager;

public class _AppUpdatePopup {

    private PopupWindowManager mPopupWindowManager;

    public _AppUpdatePopup(PopupWindowManager popupWindowManager) {
        mPopupWindowManager = popupWindowManager;
    }

    /**
     * 初始化升级弹窗
     */
    public void showPopup(final Context context, final PermissionHelperV2 permissionHelper, int priority) {
        PopupWindowBean popupWindowBean = new PopupWindowBean();
        final DownLoadManager downLoadManager = new DownLoadManager(context);
        AppVersion.LastVersionEntity lastVersion = downLoadManager.getLastVersion();
        //是否需要升级
        if (lastVersion != null && !UserManager.getInstance().isExperienceAccount() && downLoadManager.updateDialogIsRequired(lastVersion)) {
            // onSuccess is empty, so only cancelling advances the popup queue from here.
            popupWindowBean.setPopupWindow(downLoadManager.getUpDateDialog(lastVersion, permissionHelper, new DownLoadManager.CallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onCancel() {
                    mPopupWindowManager.showNextPopup();
                }
            }));
            popupWindowBean.setPriority(priority);
        }
        // The bean is added whether or not a window was set, so when no update applies the manager
        // receives an entry with no window and no priority.
        mPopupWindowManager.addPopup(popupWindowBean);
    }
}
