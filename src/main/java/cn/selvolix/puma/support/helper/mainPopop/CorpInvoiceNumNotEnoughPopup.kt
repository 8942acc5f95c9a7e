/*
 * Shows a centered dialog that lists invoice or payment expiry entries and a customer-service
 * contact, as one step of a popup handler chain. The step needs both handle() and setData() to
 * have run, in either order; each calls tryToShow(), which acts only once both have happened. When
 * there is nothing to show, it passes control straight to the next handler. Once the dialog is
 * shown, its dismissal passes control on. Closing through a button also reports which "don't show
 * again" box was ticked, if any.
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
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.customlib.support.manager.popup.IPopup
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MainIndexInfo
import cn.selvolix.puma.bean.main.MyUserInfo
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.contract.main.ExtPlanTipCloseContract
import cn.selvolix.puma.support.ext.showWithDelay
import cn.selvolix.puma.ui.fragment.CsFragment
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment
import kotlin.properties.Delegates

/**
 * 业财一体化 - 发票数不足提示弹窗
 */
class CorpInvoiceNumNotEnoughPopup @JvmOverloads constructor(var context: Context?, priority: Int, var delayTime: Long = 0) : BaseHandler(priority) {
    /**
     * Set by the observable delegate on mainIndexInfo, so any setData() call counts, even one with
     * nulls.
     */
    private var dataInit: Boolean = false
    /**
     * Set on the first handle() call by the observable delegate on chain.
     */
    private var chainInit: Boolean = false
    private var cbNotDisplay10: CheckBox? = null
    private var cbNoLongerDisplay: CheckBox? = null
    /**
     * The observer runs on every assignment, including null, so assigning marks the chain as
     * received whatever the value.
     */
    private var chain: HandlerChain? by Delegates.observable(null) { _, _, _ -> chainInit = true }
    private var mainIndexInfo: MainIndexInfo? by Delegates.observable(null) { _, _, _ -> dataInit = true }
    private var myUserInfo: MyUserInfoBean? = null

    override fun handle(chain: HandlerChain) {
        this.chain = chain
        tryToShow()
    }

    fun setData(myUserInfo: MyUserInfoBean?, mainIndexInfo: MainIndexInfo?) {
        this.myUserInfo = myUserInfo
        this.mainIndexInfo = mainIndexInfo
        tryToShow()
    }

    /**
     * Returns silently until both inputs have arrived. Every other early exit calls
     * chain?.handler() so the chain is not stalled.
     */
    private fun tryToShow() {
        if (!dataInit || !chainInit) {
            return
        }
        if (myUserInfo == null || mainIndexInfo == null) {
            chain?.handler()
            return
        } else if (mainIndexInfo?.invoPayExpireInfos.isNullOrEmpty()) {
            chain?.handler()
            return
        }
        // A bean without userInfo is treated like missing data: the step is skipped.
        val userInfo: MyUserInfo = myUserInfo!!.userInfo ?: kotlin.run {
            chain?.handler()
            return
        }
        val corpVip = userInfo.corpVip.toString()
        val contentView = ViewUtil.getContentView(context, R.layout.dialog_corp_invoice_num_not_enough_layout)
        contentView.findViewById<TextView>(R.id.tv_corp_name).text = "尊敬的${userInfo.corpName}，您好！"
        contentView.findViewById<TextView>(R.id.tv_text1).text = "感谢您使用BOSS管账进行业财一体化的管理，您的"
        val contentTv2 = contentView.findViewById<TextView>(R.id.tv_text2)
        val vipEndTime = SpannableUtils.getBuilder("")
        mainIndexInfo?.invoPayExpireInfos?.forEach {
            vipEndTime.append("• $it").append("\n")
        }
        // Each entry ends in "\n", so the last character is cut. For entries "a" and "b", "• a\n•
        // b\n" (8 chars) becomes "• a\n• b".
        if (vipEndTime.isNotEmpty()) {
            contentTv2.text = vipEndTime.create().subSequence(0, vipEndTime.length - 1)
        } else {
            contentTv2.text = vipEndTime.create()
        }
        val ivCsPortrait = contentView.findViewById<ImageView>(R.id.iv_cs_portrait)
        val tvCsName = contentView.findViewById<TextView>(R.id.tv_cs_name)
        val tvCsNum = contentView.findViewById<TextView>(R.id.tv_cs_tel)
        val csInfo = userInfo.corpCsInfo
        // With no nickname, only the generic title is shown.
        if (TextUtils.isEmpty(csInfo?.nickname)) tvCsName.text = "高级产品顾问" else tvCsName.text = "${csInfo?.nickname} -高级产品顾问"
        tvCsNum.text = csInfo?.kfTel
        ImageUtils.loadCsFigure(context, csInfo?.avatar, ivCsPortrait)
        // The pay button closes the dialog first, then opens the order detail screen with the
        // user's corpVip value.
        contentView.findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            closePopup()
            context?.startActivity(IntentUtil.getFragmentIntent(context, OrderDetailFragment::class.java, ParamsBean().setVip(corpVip)))
        }
        contentView.findViewById<View>(R.id.tv_cs).setOnClickListener {
            closePopup()
            context?.startActivity(IntentUtil.getFragmentIntent(context, CsFragment::class.java, ParamsBean()))
        }
        initCheckBoxListener(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { closePopup() }
        val dialog = BuilderDialog.Builder(context).setDialogType(0)
                .setCanceledOnTouchOutside(false).setContentView(contentView).create()
                .setDialogStyle(Gravity.CENTER)
        // Advances the chain however the dialog goes away, whether by a button or the close icon.
        dialog.setOnDismissListener {
            chain?.handler()
        }
        mIPopup = dialog as IPopup
        // The dialog is shown after delayTime milliseconds, which defaults to 0.
        mIPopup?.showWithDelay(delayTime)
    }

    /**
     * Shared by the pay, customer-service and close controls, so the checkbox choice is reported
     * on each of these paths.
     */
    private fun closePopup() {
        mIPopup?.dismissPopup()
        val presenter = ExtPlanTipCloseContract.P()
        presenter.attachView(context, null)
        val modularType: String
        // Neither box ticked gives "". Otherwise "tenDay" wins if the 10-day box is ticked, else
        // "close". The listener keeps both from being ticked at once.
        if (cbNotDisplay10?.isChecked == false && cbNoLongerDisplay?.isChecked == false) modularType = ""
        else modularType = if (cbNotDisplay10?.isChecked == true) "tenDay" else "close"
        presenter.closeExtTip("extplan2Tip", modularType)
    }

    /**
     * 选择按钮(10天内不再提示、永不提示)
     */
    private fun initCheckBoxListener(view: View) {
        // The references are kept in fields so that closePopup() and the listener can read and
        // change the boxes later.
        cbNotDisplay10 = view.findViewById(R.id.cb_not_display_10) as CheckBox?
        cbNotDisplay10?.setOnCheckedChangeListener(listener)
        cbNoLongerDisplay = view.findViewById(R.id.cb_no_longer_display) as CheckBox?
        cbNoLongerDisplay?.setOnCheckedChangeListener(listener)
    }

    /**
     * 二者最多只选其一
     */
    val listener = object : CompoundButton.OnCheckedChangeListener {
        // Ticking one box unticks the other. Unticking a box does nothing.
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                R.id.cb_not_display_10 -> {//10天内不再提示
                    if (isChecked) {
                        // The other box's listener is detached while it is unticked and then
                        // reattached, so this change does not call back into the listener.
                        cbNoLongerDisplay?.setOnCheckedChangeListener(null)
                        cbNoLongerDisplay?.isChecked = false
                        cbNoLongerDisplay?.setOnCheckedChangeListener(this)
                    }
                }
                R.id.cb_no_longer_display -> { //永不提示
                    if (isChecked) {
                        // Same pattern as above, applied to the 10-day box.
                        cbNotDisplay10?.setOnCheckedChangeListener(null)
                        cbNotDisplay10?.isChecked = false
                        cbNotDisplay10?.setOnCheckedChangeListener(this)

                    }
                }
                else -> {
                }
            }
        }
    }


}
