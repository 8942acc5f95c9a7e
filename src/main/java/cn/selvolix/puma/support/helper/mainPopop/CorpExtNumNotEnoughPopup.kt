/*
 * Shows, as one link in a popup handler chain, a dialog that tells a company user which plan
 * quotas are running low. Nothing happens until both handle and setData have run, in either order.
 * Whichever runs second calls tryToShow, which either hands control straight to the chain's next
 * handler or builds the dialog and shows it after a delay. Dismissing the dialog advances the
 * chain. Each button closes through closePopup, which sends the chosen "do not show again" option
 * to ExtPlanTipCloseContract's presenter.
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
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MainIndexInfo
import cn.selvolix.puma.bean.main.MyUserInfoBean
import cn.selvolix.puma.contract.main.ExtPlanTipCloseContract
import cn.selvolix.puma.support.ext.showWithDelay
import cn.selvolix.puma.ui.fragment.CsFragment
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment
import kotlin.properties.Delegates

/**
 * priority goes to BaseHandler; delayTime is the wait passed to showWithDelay, 1000 by default.
 */
class CorpExtNumNotEnoughPopup @JvmOverloads constructor(context: Context?, priority: Int, delayTime: Long = 1000L) : BaseHandler(priority) {
    var context: Context? = context
    /**
     * Set by the chain delegate below; tryToShow needs both flags true.
     */
    private var chainInit = false
    /**
     * Set by the mainIndexInfo delegate on any assignment, so setData(null, null) still counts as
     * data having arrived.
     */
    private var dataInit = false
    var delayTime = delayTime
    private var myUserInfo: MyUserInfoBean? = null

    /**
     * The observer ignores the values and only marks that an assignment happened, even when
     * newValue is null.
     */
    private var mainIndexInfo: MainIndexInfo? by Delegates.observable(null) { property, oldValue, newValue ->
        dataInit = true
    }

    private var chain: HandlerChain? by Delegates.observable(null) { property, oldValue, newValue ->
        chainInit = true
    }

    /**
     * May run before or after setData; if the data is already set, the dialog is built right here.
     */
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
     * Runs only once both the chain and the data are in; with missing data or no active tip it
     * simply passes control on.
     */
    private fun tryToShow() {
        if (chainInit && dataInit) {
            // The dialog is skipped unless at least one tip flag is exactly "1". For example,
            // attach "0", OCR null and SMS "1" still shows it.
            if (myUserInfo == null || mainIndexInfo == null
                    || (mainIndexInfo?.showAttachSpaceTip != "1" && mainIndexInfo?.showOcrNumTip != "1" && mainIndexInfo?.showSmsNumTip != "1")) {
                chain?.handler()
                return
            } else {
                val userInfo = myUserInfo!!.userInfo
                if (userInfo == null) {
                    chain?.handler()
                    return
                }
                // Captured as text for the pay button's ParamsBean.
                val corpVip = "${userInfo.corpVip}"
                val contentView = ViewUtil.getContentView(context, R.layout.dialog_corp_num_not_enough_layout)
                val tvCorpName = contentView.findViewById<TextView>(R.id.tv_corp_name)
                tvCorpName.text = "尊敬的${userInfo.corpName}，您好！"

                val tv1 = contentView.findViewById<TextView>(R.id.tv_text1)
                tv1.text = "感谢您使用BOSS管账进行业财一体化的管理，您的"

                val tv2 = contentView.findViewById<TextView>(R.id.tv_text2)
                val builder = SpannableUtils.getBuilder("")
                // Each tip becomes a bullet line, so ["A", "B"] builds "• A\n• B\n".
                mainIndexInfo?.extPlanVipTipInfos?.forEach {
                    builder.append("• $it")
                            .append("\n")
                }
                // Drop the trailing line break
                if (builder.length != 0) {
                    // The builder is non-empty only when there was at least one tip; cutting one
                    // char gives "• A\n• B".
                    tv2.text = builder.create().subSequence(0, builder.length - 1)
                } else {
                    tv2.text = builder.create()
                }

                val ivPortrait = contentView.findViewById<ImageView>(R.id.iv_cs_portrait)
                val tvCsName = contentView.findViewById<TextView>(R.id.tv_cs_name)
                val tvCsTel = contentView.findViewById<TextView>(R.id.tv_cs_tel)
                val csInfoBean = userInfo.corpCsInfo
                // TextUtils.isEmpty counts null as empty, so a missing corpCsInfo or nickname
                // falls back to the plain title.
                if (TextUtils.isEmpty(csInfoBean?.nickname)) {
                    tvCsName.text = "高级产品顾问"
                } else {
                    tvCsName.text = "${csInfoBean?.nickname} -高级产品顾问"
                }
                tvCsTel.text = csInfoBean?.kfTel
                ImageUtils.loadCsFigure(context, csInfoBean?.avatar, ivPortrait)
                val tvPay = contentView.findViewById<TextView>(R.id.tv_pay)
                // Closes and reports the option first, then opens the order detail page for this
                // corpVip.
                tvPay.setOnClickListener {
                    closePopup()
                    context?.startActivity(IntentUtil.getFragmentIntent(context, OrderDetailFragment::class.java, ParamsBean().setVip(corpVip)))
                }
                val tvCs = contentView.findViewById<View>(R.id.tv_cs)
                tvCs.setOnClickListener {
                    closePopup()
                    context?.startActivity(IntentUtil.getFragmentIntent(context, CsFragment::class.java, ParamsBean()))
                }
                initCheckBoxListener(contentView)

                val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
                ivClose.setOnClickListener { _ -> closePopup() }
                // Outside touches don't close it. After showing, the dismiss listener is the place
                // that moves the chain on to the next handler.
                mIPopup = BuilderDialog.Builder(context)
                        .setDialogType(0)
                        .setCanceledOnTouchOutside(false)
                        .setContentView(contentView)
                        .create()
                        .setDialogStyle(Gravity.CENTER)
                        .apply {
                            setOnDismissListener { _ ->
                                chain?.handler()
                            }
                        }
                // The delay comes from the constructor's delayTime, which defaults to 1000.
                mIPopup?.showWithDelay(delayTime)
            }
        }
    }

    // Dismisses the dialog and reports which "do not show again" option was chosen
    private fun closePopup() {
        mIPopup?.dismissPopup()
        val presenter = ExtPlanTipCloseContract.P()
        presenter.attachView(context, null)
        // Neither box checked gives "", the ten-day box gives "tenDay", and otherwise "close". The
        // listener lets at most one box be checked.
        val closeOperate = if (cbNotDisplay10?.isChecked == false && cbNoLongerDisplay?.isChecked == false) {
            ""
        } else if (cbNotDisplay10?.isChecked == true) {
            "tenDay"
        } else {
            "close"
        }
        // Sent under the fixed tip key "extplan1Tip", whatever the option.
        presenter.closeExtTip("extplan1Tip", closeOperate)
    }

    private var cbNotDisplay10: CheckBox? = null
    private var cbNoLongerDisplay: CheckBox? = null

    // Keeps the two checkboxes mutually exclusive
    val listener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                R.id.cb_not_display_10 -> {
                    if (isChecked) {
                        cbNoLongerDisplay?.setOnCheckedChangeListener(null)
                        cbNoLongerDisplay?.isChecked = false
                        cbNoLongerDisplay?.setOnCheckedChangeListener(this)
                    }
                }
                R.id.cb_no_longer_display -> {
                    if (isChecked) {
                        cbNotDisplay10?.setOnCheckedChangeListener(null)
                        cbNotDisplay10?.isChecked = false
                        cbNotDisplay10?.setOnCheckedChangeListener(this)
                    }
                }
            }
        }

    }

    /**
     * Runs while the dialog is built, before any button can call closePopup, so both checkbox
     * fields are filled by then.
     */
    private fun initCheckBoxListener(contentView: View) {
        cbNotDisplay10 = contentView.findViewById(R.id.cb_not_display_10)
        cbNotDisplay10?.setOnCheckedChangeListener(listener)
        cbNoLongerDisplay = contentView.findViewById(R.id.cb_no_longer_display)
        cbNoLongerDisplay?.setOnCheckedChangeListener(listener)
    }
}
