/*
 * A step in the popup handler chain that shows an activity dialog at most once a day inside a
 * fixed window, unless the user has opted out. handle reads and rewrites a single user-scoped
 * preference key: today's value means it was already shown today, "1" means the opt-out box was
 * ticked, and the checkbox and close button change it. Each skip path, plus the close, icon and
 * dismiss handlers, passes control on with chain?.handler() so the next handler can run.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.showWithDelay

class ActivityPopup @JvmOverloads constructor(var context: Context,priority: Int,var delayTime:Long = 0L) : BaseHandler(priority) {

    override fun handle(chain: HandlerChain) {
        // The stored value "1" from the opt-out box skips the popup for good; a date written
        // further down only skips it on that day.
        if(TextUtils.equals(SpUtil.getUserValue("key_show_activity_popup"),"1")){
            chain?.handler()
            return
        }
        // 活动持续
        val checkDate = "2021-11-01"
        val activityShowDate = "2021-11-20"
        // DateUtil.isInner tests today against the two bounds; outside that window this step is
        // skipped.
        val isDate = DateUtil.isInner(checkDate,activityShowDate,DateUtil.getToday())
        if(!isDate){
            chain?.handler()
            return
        }
        if(TextUtils.equals(SpUtil.getUserValue("key_show_activity_popup"),DateUtil.getToday())){
            chain?.handler()
            return
        }

        val contentView = ViewUtil.getContentView(context, R.layout.dialog_activity_layout)
        // Today is stored before the dialog appears, so a second handle call on the same day stops
        // at the check above, even if the user never taps close.
        SpUtil.putUserKeyValue("key_show_activity_popup",DateUtil.getToday())
        val cbNotTips = contentView.findViewById<CheckBox>(R.id.cb_not_tips)
        cbNotTips.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                SpUtil.putUserKeyValue("key_show_activity_popup","1")
            }
            else{
                // Unticking empties the key, which matches neither skip check until something
                // writes to it again.
                SpUtil.putUserKeyValue("key_show_activity_popup","")
            }
        }
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            // Closing writes today again over the cleared value; a "1" from the ticked box stays.
            if(!cbNotTips.isChecked){
                SpUtil.putUserKeyValue("key_show_activity_popup",DateUtil.getToday())
            }
            chain?.handler()
        }
        val ivIcon = contentView.findViewById<ImageView>(R.id.iv_icon)
        // Tapping the icon opens the page in BannerViewActivity and advances the chain; this
        // handler does not dismiss the dialog itself.
        ivIcon.setOnClickListener {
            val url = "https://activity.example/docs/share/activity?#"
            val intent = BannerViewActivity.newInstance(context, url)
            context.startActivity(intent)
            chain?.handler()
        }

        // Touches outside the dialog do not close it, so the user leaves through the close button,
        // the icon or another dismissal.
        val buildDialog = BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(contentView)
                .create().setDialogStyle(Gravity.CENTER)
        buildDialog.setOnDismissListener{
            chain?.handler()
        }
        // The dialog is kept in the base class field mIPopup and shown after delayTime, which is 0
        // ms unless the caller passes a value.
        mIPopup = buildDialog
        mIPopup?.showWithDelay(delayTime)
    }

}
