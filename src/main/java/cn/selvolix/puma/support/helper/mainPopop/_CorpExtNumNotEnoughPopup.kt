/*
 * Builds and queues a centered dialog for a company user when any of three tip flags is set,
 * listing tip lines from the server and showing the company's service contact. showPopup fills a
 * layout from MyUserInfoBean and MainIndexInfo, wires three click handlers and hands the dialog to
 * the shared PopupWindowManager with its priority. Each handler runs closePopup, which reads the
 * two checkboxes wired by initCheckBoxListener to send the user's hide choice, and then asks the
 * manager for the next popup. The context and checkbox fields are overwritten by every showPopup
 * call and read later by those handlers.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.support.manager.popup.IPopup
import cn.selvolix.customlib.support.manager.popup.PopupWindowBean
import cn.selvolix.customlib.support.manager.popup.PopupWindowManager
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MainIndexInfo
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.contract.main.ExtPlanTipCloseContract
import cn.selvolix.puma.ui.fragment.CsFragment
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment

class _CorpExtNumNotEnoughPopup(private val mPopupWindowManager: PopupWindowManager) {
    /**
     * Both checkbox fields stay null until initCheckBoxListener runs; closePopup sends "close"
     * while they are unset.
     */
    private var cbNoLongerDisplay: CheckBox? = null
    private var cbNotDisplay10: CheckBox? = null
    /**
     * Stored so closePopup, which runs later from a click listener, can attach its presenter.
     */
    private var context: Context? = null
    /**
     * Every branch calls addPopup exactly once: with no argument when there is nothing to show, or
     * with the built dialog, so the manager gets one entry per call.
     */
    fun showPopup(context: Context?, priority: Int, myUserInfo: MyUserInfoBean?, mainIndexInfo: MainIndexInfo?) {
        this.context = context
        if (myUserInfo != null && mainIndexInfo != null) {
            // A flag counts only when it equals "1"; a null or any other value reads as off, and
            // with all three off no dialog is built.
            if (mainIndexInfo.showAttachSpaceTip != "1" && mainIndexInfo.showOcrNumTip != "1" && mainIndexInfo.showSmsNumTip != "1") {
                mPopupWindowManager.addPopup()
                return
            }
            val userInfo = myUserInfo.userInfo
            if (userInfo == null) {
                mPopupWindowManager.addPopup()
                return
            }
            // Captured before the listeners are set so the pay click can pass it to the order
            // screen through ParamsBean.setVip.
            val corpVip = "${userInfo.corpVip}"
            val rootView = ViewUtil.getContentView(context, R.layout.dialog_corp_num_not_enough_layout)
            rootView.findViewById<TextView>(R.id.tv_corp_name).text = "尊敬的" + userInfo.corpName + "，您好！"
            val textView1 = rootView.findViewById<TextView>(R.id.tv_text1)
            textView1.text = "感谢您使用BOSS管账进行业财一体化的管理，您的"
            val textView2 = rootView.findViewById<TextView>(R.id.tv_text2)
            val builder = SpannableUtils.getBuilder("")
            mainIndexInfo.extPlanVipTipInfos?.forEach { str ->
                builder.append("• $str").append("\n")
            }
            // Each item ends with a newline, so the last one is cut off: items A and B build "•
            // A\n• B\n" of length 8, and subSequence(0, 7) leaves "• A\n• B". An empty or null
            // list leaves the builder empty and skips the cut, which would otherwise need index
            // -1.
            if (builder.length != 0) {
                textView2.text = builder.create().subSequence(0, builder.length - 1)
            } else {
                textView2.text = builder.create()
            }
            val ivCsPortrait = rootView.findViewById<ImageView>(R.id.iv_cs_portrait)
            val tvCsName = rootView.findViewById<TextView>(R.id.tv_cs_name)
            val tvCsTel = rootView.findViewById<TextView>(R.id.tv_cs_tel)
            val csInfo = userInfo.corpCsInfo
            // isEmpty is also true when csInfo itself is null, so a missing contact and a blank
            // nickname both show the title alone.
            if (TextUtils.isEmpty(csInfo?.nickname)) {
                tvCsName.text = "高级产品顾问"
            } else {
                tvCsName.text = "${csInfo?.nickname} -高级产品顾问"
            }
            tvCsTel.text = csInfo?.kfTel
            ImageUtils.loadCsFigure(context, csInfo?.avatar, ivCsPortrait)
            val tvPay = rootView.findViewById<TextView>(R.id.tv_pay)
            // closePopup runs first so the checkbox choice is reported before the order screen
            // opens; only then does the manager move on.
            tvPay.setOnClickListener { v ->
                closePopup()
                context?.startActivity(
                    IntentUtil.getFragmentIntent(
                        context,
                        OrderDetailFragment::class.java,
                        ParamsBean().setVip(corpVip)
                    )
                )
                mPopupWindowManager.showNextPopup()
            }
            val tvCs = rootView.findViewById<View>(R.id.tv_cs)
            tvCs.setOnClickListener { v ->
                closePopup()
                context?.startActivity(IntentUtil.getFragmentIntent(context, CsFragment::class.java, ParamsBean()))
                mPopupWindowManager.showNextPopup()
            }
            initCheckBoxListener(rootView)
            // Unlike the other two handlers, this one advances the manager before it sends the
            // close request.
            rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->
                mPopupWindowManager.showNextPopup()
                closePopup()
            }

            // Outside taps are set not to close the dialog, which leaves the handlers above to
            // send the close request and advance the manager.
            val dialog = BuilderDialog.Builder(context)
                    .setDialogType(0)
                    .setCanceledOnTouchOutside(false)
                    .setContentView(rootView)
                    .create()
                    .setDialogStyle(Gravity.CENTER)
            mPopupWindowManager.addPopup(PopupWindowBean(dialog as IPopup, priority))
        } else {
            mPopupWindowManager.addPopup()
        }
    }

    /**
     * 关闭弹框请求
     */
    private fun closePopup() {
        // A fresh presenter is made for each close and attached to the stored context with a null
        // view.
        val presenter = ExtPlanTipCloseContract.P()
        presenter.attachView(context, null)
        // Maps the checkboxes to the request value. The ten-day box checked gives "tenDay". The
        // other box checked gives "close". Both boxes present and unchecked gives an empty string.
        // Any other state, such as the views not being found, falls back to "close".
        val value = if (cbNotDisplay10?.isChecked == true) {
            "tenDay"
        } else if (cbNoLongerDisplay?.isChecked == true) {
            "close"
        } else if (cbNotDisplay10 != null && cbNotDisplay10?.isChecked == false && cbNoLongerDisplay?.isChecked == false) {
            ""
        } else {
            "close"
        }
        // The key names which tip is being closed; the invoice popup sends its own key.
        presenter.closeExtTip("extplan1Tip", value)
    }

    /**
     * This must run before any click handler fires, since closePopup and the listener read these
     * fields.
     */
    private fun initCheckBoxListener(rootView: View) {
        cbNotDisplay10 = rootView.findViewById(R.id.cb_not_display_10)
        cbNotDisplay10?.setOnCheckedChangeListener(listener)
        cbNoLongerDisplay = rootView.findViewById(R.id.cb_no_longer_display)
        cbNoLongerDisplay?.setOnCheckedChangeListener(listener)
    }

    // Keeps the two checkboxes mutually exclusive
    val listener = object : CompoundButton.OnCheckedChangeListener {
        // Only a box becoming checked has an effect. Unchecking either box leaves the other as it
        // is, so both may end up unchecked.
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                R.id.cb_not_display_10 -> {
                    if (!isChecked) {
                        return
                    }
                    // The listener is detached around the programmatic uncheck so that setting
                    // isChecked doesn't call back into it, then reattached as this same object.
                    cbNoLongerDisplay?.setOnCheckedChangeListener(null)
                    cbNoLongerDisplay?.isChecked = false
                    cbNoLongerDisplay?.setOnCheckedChangeListener(this)
                }
                R.id.cb_no_longer_display -> {
                    if (!isChecked) {
                        return
                    }
                    cbNotDisplay10?.setOnCheckedChangeListener(null)
                    cbNotDisplay10?.isChecked = false
                    cbNotDisplay10?.setOnCheckedChangeListener(this)
                }
                else -> {

                }
            }
        }

    }

}
