/*
 * Asks the user to turn on notifications as one step of a popup chain, and limits how often it
 * asks by using the date and button choice saved in user preferences. When notifications are
 * already on, or the last answer is recent enough, it hands straight to the next handler.
 * Otherwise it shows a two-button dialog after delayTime milliseconds and advances the chain when
 * that dialog is dismissed.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SystemUtil
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.support.ext.showWithDelay

class OpenNotifyPopup @JvmOverloads constructor(var context: Context?, priority: Int, var delayTime: Long = 2000) :
    BaseHandler(priority) {

    /**
     * These values are stored under notifyDialogBtnType to record which button was pressed last.
     */
    companion object {
        /**
         * 确定
         */
        const val CONFIRM = "0"

        /**
         * 取消
         */
        const val CANCEL = "1"
    }

    override fun handle(chain: HandlerChain) {
        if (SystemUtil.notifyIsOpen(context).not()) {
            //未打开通知开关
            val dateKey: String = SpUtil.getUserValue(SpUtil.Key.notifyDialogDate)
            val notifyDialogBtnType = SpUtil.getUserValue(SpUtil.Key.notifyDialogBtnType)
            // An empty saved date means there is no earlier answer, so the dialog is shown.
            // Example: a confirm 3 days ago gives 3 < 7 and skips, while a cancel 10 days ago
            // gives 10 < 30 and skips.
            if (dateKey.isNotEmpty()) {
                if (TextUtils.equals(notifyDialogBtnType, CONFIRM)) {//点击确定
                    if (DateUtil.dateBetween(dateKey, DateUtil.getToday()) < 7) {
                        //7天不提示
                        chain?.handler()
                        return
                    }
                } else {//点击取消
                    // Any stored type other than CONFIRM, including an empty one, gets the longer
                    // 30-day wait.
                    if (DateUtil.dateBetween(dateKey, DateUtil.getToday()) < 30) {
                        //30天不提示
                        chain?.handler()
                        return
                    }
                }
            }
            val builderDialog = DialogUtil.getTwoDialogBuilder(
                context, "请允许我们推送通知",
                "单据审批、合同到期等消息及时送达？", "立即开启", "下次再说",
                { dialog, which ->
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogBtnType, CONFIRM)
                    //保存当前日期
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogDate, DateUtil.getToday())
                    val notifyIntent: Intent =
                        SystemUtil.getNotifyIntent(context)
                    //去打开通知界面
                    try {
                        // If the settings screen fails to open, the error is printed and reported,
                        // and the dialog is still dismissed.
                        context?.startActivity(notifyIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        UploadEventManager.reportError(BaseApp.getContext(), e)
                    }
                    dialog.dismiss()
                },
                { dialog, which ->
                    //保存当前日期
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogDate, DateUtil.getToday())
                    SpUtil.putUserKeyValue(SpUtil.Key.notifyDialogBtnType, CANCEL)
                    dialog.dismiss()
                },
                false, 3
            )
            // Both buttons dismiss the dialog, so the chain resumes after either choice.
            builderDialog.setOnDismissListener {
                chain?.handler()
            }
            mIPopup = builderDialog
            mIPopup?.showWithDelay(delayTime)
        } else {
            //打开通知开关
            chain?.handler()
        }
    }
}
