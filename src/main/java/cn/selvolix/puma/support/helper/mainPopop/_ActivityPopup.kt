/*
 * Queues a one-off promotional dialog with a PopupWindowManager, or tells the manager there is
 * nothing to add. A single preference key holds "1" for never show again, a date for the last day
 * shown, or an empty string. The checks run in order: opted out, outside the fixed promotion
 * window, already shown today. Each skip calls addPopup() with no argument. The shown path adds
 * the dialog with its priority, and its close and icon taps call showNextPopup() to move the queue
 * on.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.support.manager.popup.PopupWindowBean
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R

class _ActivityPopup(private val mPopupWindowManager: PopupWindowManager) {

    fun showPopup(context: Context, priority: Int) {
        // The "1" from the don't-remind box skips the popup. A stored date from an earlier
        // showing is compared with today further down.
        val showActivityPopup = SpUtil.getUserValue("key_show_activity_popup")
        if (TextUtils.equals(showActivityPopup, "1")) {
            mPopupWindowManager.addPopup()
            return
        }
        // Outside the fixed start-to-end window the popup is skipped for every user, whatever
        // value is stored.
        if (DateUtil.isInner("2021-11-01", "2021-11-20", DateUtil.getToday()).not()) {
            mPopupWindowManager.addPopup()
            return
        }
        val lastShownDate = SpUtil.getUserValue("key_show_activity_popup")
        if (TextUtils.equals(lastShownDate, DateUtil.getToday())) {
            mPopupWindowManager.addPopup()
            return
        }
        val contentView = ViewUtil.getContentView(context, R.layout.dialog_activity_layout)
        // Today's date is stored before the dialog is queued. From then on later calls on the
        // same day skip at the date check.
        SpUtil.putUserKeyValue("key_show_activity_popup", DateUtil.getToday())
        val cbNotTips = contentView.findViewById<CheckBox>(R.id.cb_not_tips)
        (cbNotTips
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Unticking writes an empty string, which matches neither "1" nor a date, so
                    // the key stops blocking a later showing until today's date is written again.
                    SpUtil.putUserKeyValue("key_show_activity_popup", "1")
                } else {
                    SpUtil.putUserKeyValue("key_show_activity_popup", "")
                }
            })
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // A "1" from the ticked don't-remind box is kept; otherwise today is written again.
            if (cbNotTips.isChecked.not()) {
                SpUtil.putUserKeyValue("key_show_activity_popup", DateUtil.getToday())
            }
            mPopupWindowManager.showNextPopup()
        }
        // Tapping the image opens the linked page in a web view activity and moves the queue on,
        // leaving the stored value unchanged.
        contentView.findViewById<ImageView>(R.id.iv_icon).setOnClickListener {
            context.startActivity(
                BannerViewActivity.newInstance(
                    context,
                    "https://www.yuque.com/docs/share/ce2929b5-1f61-478c-b137-1a3c649830a2?#"
                )
            )
            mPopupWindowManager.showNextPopup()
        }
        val dialog =
            BuilderDialog.Builder(context).setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(contentView)
                .create()
                .setDialogStyle(Gravity.CENTER)

        // The dialog is only handed to the manager with its priority; this method never shows it
        // directly.
        mPopupWindowManager.addPopup(PopupWindowBean(dialog, priority))
    }
}
