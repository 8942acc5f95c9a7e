/*
 * A step in the popup chain that offers an app update. It asks DownLoadManager for the latest
 * version info and shows that manager's update dialog only when version info exists, the account
 * is not an experience account, and updateDialogIsRequired agrees. Otherwise it passes control
 * straight to the next handler.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.puma.support.ext.showWithDelay
import cn.selvolix.puma.support.manager.DownLoadManager

/**
 * By default the dialog waits 2000 ms before it is shown.
 */
class AppUpdatePopup @JvmOverloads constructor(var context: Context?, priority: Int, var permissionHelper: PermissionHelperV2?, var delayTime: Long = 2000L) : BaseHandler(priority) {

    override fun handle(chain: HandlerChain) {
        val mDownLoadManager = DownLoadManager(context)
        val versionInfo = mDownLoadManager.lastVersion
        if (versionInfo == null || UserManager.getInstance().isExperienceAccount) {
            chain?.handler()
            return
        }
        if (mDownLoadManager.updateDialogIsRequired(versionInfo)) {
            val dialog = mDownLoadManager.getUpDateDialog(versionInfo, permissionHelper, object : DownLoadManager.CallBack {
                override fun onSuccess() {
                    // A successful update clears the rest of the chain, so no later popups follow;
                    // cancelling moves on to the next handler instead.
                    chain?.removeAll()
                }

                override fun onCancel() {
                    chain?.handler()
                }
            })
            mIPopup = dialog
            mIPopup?.showWithDelay(delayTime)
        } else {
            chain?.handler()
        }
    }
}
