/*
 * Builds and queues a centered dialog listing the entries of invoPayExpireInfos, shown only when
 * that list has items, along with the company's service contact. showPopup reads MyUserInfoBean
 * and MainIndexInfo, fills the layout, attaches pay, service and close handlers and passes the
 * dialog with its priority to the shared PopupWindowManager. Every handler sends a close request
 * through closePopup and then calls showNextPopup. The request's value comes from the two
 * checkboxes, which listener allows to be checked only one at a time. The fields hold the last
 * context and checkboxes seen by showPopup and are read when the user clicks.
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

class _CorpInvoiceNumNotEnoughPopup(private val mPopupWindowManager: PopupWindowManager) {
    /**
     * Null until initCheckBoxListener assigns them from the layout; while they are unset,
     * closePopup falls back to "close".
     */
    private var cbNoLongerDisplay: CheckBox? = null
    private var cbNotDisplay10: CheckBox? = null
    /**
     * Read by closePopup, which runs later from a click, to attach its presenter.
     */
    private var context: Context? = null
    /**
     * addPopup is called once on every path: empty when data is missing or the list is empty,
     * otherwise with the dialog.
     */
    fun showPopup(context: Context?, priority: Int, myUserInfo: MyUserInfoBean?, mainIndexInfo: MainIndexInfo?) {
        this.context = context
        if (myUserInfo != null && mainIndexInfo != null) {
            // isNullOrEmpty covers both a null and an empty list; either way no dialog is built.
            if (mainIndexInfo.invoPayExpireInfos.isNullOrEmpty()) {
                mPopupWindowManager.addPopup()
                return
            }
            val userInfo = myUserInfo.userInfo
            if (userInfo == null) {
                mPopupWindowManager.addPopup()
                return
            }
            // Kept in a local so the pay handler can pass it to the order screen.
            val corpVip = "${userInfo.corpVip}"
            val rootView = ViewUtil.getContentView(context, R.layout.dialog_corp_invoice_num_not_enough_layout)
            rootView.findViewById<TextView>(R.id.tv_corp_name).text = "尊敬的" + userInfo.corpName + "，您好！"
            val textView1 = rootView.findViewById<TextView>(R.id.tv_text1)
            textView1.text = "感谢您使用BOSS管账进行业财一体化的管理，您的"
            val textView2 = rootView.findViewById<TextView>(R.id.tv_text2)
            val builder = SpannableUtils.getBuilder("")
            mainIndexInfo.invoPayExpireInfos?.forEach { str ->
                builder.append("• $str").append("\n")
            }
            // Drops the newline after the final bullet: one item X gives "• X\n" of length 4, and
            // subSequence(0, 3) trims it to "• X". Only a non-empty builder is cut, since an empty
            // one would need subSequence(0, -1).
            if (builder.length != 0) {
                textView2.text = builder.create().subSequence(0, builder.length - 1)
            } else {
                textView2.text = builder.create()
            }
            val ivCsPortrait = rootView.findViewById<ImageView>(R.id.iv_cs_portrait)
            val tvCsName = rootView.findViewById<TextView>(R.id.tv_cs_name)
            val tvCsTel = rootView.findViewById<TextView>(R.id.tv_cs_tel)
            val csInfo = userInfo.corpCsInfo
            // A missing contact object or a blank nickname both fall back to the plain title.
            if (TextUtils.isEmpty(csInfo?.nickname)) {
                tvCsName.text = "高级产品顾问"
            } else {
                tvCsName.text = "${csInfo?.nickname} -高级产品顾问"
            }
            tvCsTel.text = csInfo?.kfTel
            ImageUtils.loadCsFigure(context, csInfo?.avatar, ivCsPortrait)
            val tvPay = rootView.findViewById<TextView>(R.id.tv_pay)
            // Order matters here: closePopup reads the checkboxes before the order detail screen
            // starts, and then the next queued popup is requested.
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
            // Here showNextPopup comes before the close request, the reverse of the pay and
            // service handlers.
            rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->
                mPopupWindowManager.showNextPopup()
                closePopup()
            }
            // Taps outside don't dismiss the dialog, leaving the three handlers to send the close
            // request and advance the queue.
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
        // Each close builds and attaches a new presenter, passing null as its view.
        val presenter = ExtPlanTipCloseContract.P()
        presenter.attachView(context, null)
        // Decision table: the ten-day box checked gives "tenDay". The no-longer box checked gives
        // "close". Both boxes found and unchecked gives an empty string. Anything else, including
        // unset checkboxes, gives "close".
        val value = if (cbNotDisplay10?.isChecked == true) {
            "tenDay"
        } else if (cbNoLongerDisplay?.isChecked == true) {
            "close"
        } else if (cbNotDisplay10 != null && cbNotDisplay10?.isChecked == false && cbNoLongerDisplay?.isChecked == false) {
            ""
        } else {
            "close"
        }
        // Sent under this popup's own key, which differs from the one the extension-plan popup
        // uses.
        presenter.closeExtTip("extplan2Tip", value)
    }

    /**
     * Assigns the fields that closePopup and the listener depend on, so showPopup calls it before
     * any handler can fire.
     */
    private fun initCheckBoxListener(rootView: View) {
        cbNotDisplay10 = rootView.findViewById(R.id.cb_not_display_10)
        cbNotDisplay10?.setOnCheckedChangeListener(listener)
        cbNoLongerDisplay = rootView.findViewById(R.id.cb_no_longer_display)
        cbNoLongerDisplay?.setOnCheckedChangeListener(listener)
    }

    // Keeps the two checkboxes mutually exclusive
    val listener = object : CompoundButton.OnCheckedChangeListener {
        // Reacts only when a box becomes checked, clearing the other one. Unchecking changes
        // nothing else, so having neither box checked is allowed.
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                R.id.cb_not_display_10 -> {
                    if (!isChecked) {
                        return
                    }
                    // Removing the listener first means the forced uncheck triggers no callback;
                    // it is then restored with this.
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
