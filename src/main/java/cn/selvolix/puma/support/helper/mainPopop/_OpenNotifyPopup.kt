/*
 * Asks the user to turn on push notifications when they are off, with a cooldown stored in user
 * preferences. The last answer and its date are kept under notifyDialogBtnType and
 * notifyDialogDate. After a confirm the prompt waits 7 days, after any other recorded answer it
 * waits 30 days, and with no stored date it shows at once. When the dialog is shown it goes to the
 * PopupWindowManager queue at the given priority. Each button records its answer and today's date
 * before calling showNextPopup. With a non-null manager, every path calls addPopup once, with no
 * argument when nothing is shown.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.support.manager.popup.PopupWindowBean
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.customlib.widget.dialog.BuilderDialog

/**
 * Description 开启推送通知
 */
class _OpenNotifyPopup(var mPopupWindowManager: PopupWindowManager?) {

    companion object {
        /**
         * These values are stored under notifyDialogBtnType to tell which button was pressed last.
         */
        const val CONFIRM: String = "0"
        const val CANCEL: String = "1"
    }

    fun showPopup(context: Context,priority : Int) {
        if(!SystemUtil.notifyIsOpen(context)) {
            if(!TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.notifyDialogDate))){
                if(TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.notifyDialogBtnType), CONFIRM)) {
                    val mToday = DateUtil.getToday()
                    val mDate: String = SpUtil.getUserValue(SpUtil.Key.notifyDialogDate)
                    // For example, a confirm recorded 3 days ago gives 3, which is under 7, so no
                    // dialog is shown this time. At 7 or more it shows again.
                    var time: Int = DateUtil.dateBetween(mDate,mToday)
                    if (time < 7) {
                        mPopupWindowManager?.addPopup()
                        return
                    }
                } else {
                    val mToday = DateUtil.getToday()
                    val mDate: String = SpUtil.getUserValue(SpUtil.Key.notifyDialogDate)
                    var time: Int = DateUtil.dateBetween(mDate,mToday)
                    if (time < 30) {
                        mPopupWindowManager?.addPopup()
                        return
                    }
                }
            }

            val dialog: BuilderDialog? = DialogUtil.getTwoDialogBuilder(context, "请允许我们推送通知", "单据审批、合同到期等消息及时送达？","立即开启","下次再说",
                DialogInterface.OnClickListener { di, i ->
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogBtnType, CONFIRM)
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogDate, DateUtil.getToday())
                    val  intent:Intent = SystemUtil.getNotifyIntent(context)
                    // Opening the settings screen can throw. The error is printed and reported,
                    // and the queue still advances.
                    try {
                        context.startActivity(intent)
                    } catch (e:Exception){
                        e.printStackTrace()
                        UploadEventManager.reportError(BaseApp.getContext(), e)
                    }
                    mPopupWindowManager?.showNextPopup()
                },
                DialogInterface.OnClickListener { di, i -> SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogDate, DateUtil.getToday())
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogBtnType, CANCEL)
                    mPopupWindowManager?.showNextPopup()
                }, false, 3)
            mPopupWindowManager?. addPopup(PopupWindowBean(dialog,priority))
        } else {
            // Notifications are already on, so no dialog is shown.
            mPopupWindowManager?.addPopup()
        }
    }

}
