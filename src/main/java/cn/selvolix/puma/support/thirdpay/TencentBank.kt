/*
 * Supplies the behaviour of the Tencent online-bank channel, one IThirdPay strategy reached
 * through ThirdPayContext. It decides when the pay button shows and sets up the fee field.
 * getMenuStatusList builds menu items tagged "21*", "22*" or "23*", and intoOtherOperate routes
 * those same ids to ThirdPayUtil. Before saving, beforeOnlinePay opens a confirmation screen for
 * result. After saving, addSuccess either finishes the activity or posts the online-pay request
 * and shows its outcome in a dialog.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.OnlinePayReturnBean
import cn.selvolix.puma.ui.fragment.component.pick.PickPaySureFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView

/**
 * 第三方快速付款 - 腾讯网银
 */
class TencentBank : IThirdPay {

    /**
     * A host activity can implement this to be told when the online-pay request comes back with a
     * failure message and the user presses the dialog button; addSuccess reaches it through an as?
     * cast, so activities that do not implement it are skipped.
     */
    interface TencentBankExt {
        fun sendTencentBankFail()
    }

    /**
     * The button is visible only when the paying account has transfer equal to 1 and the receipt
     * item id is "1"; a null account gives a null transfer, which is not 1, so the button is
     * hidden.
     */
    override fun initPayBtn(btPay: Button?, paymentAccount: Account?, receiptAccount: BuildDialogItem?) {
        btPay?.visibility = if (paymentAccount?.transfer == 1 && TextUtils.equals("1", receiptAccount?.id)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The receipt item is not consulted here; whenever feeView is non-null it gets its default
     * setup and then the tip icon.
     */
    override fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        feeView?.defaultInit()
        feeView?.showTipIcon()
    }

    /**
     * Handles the ids produced by getMenuStatusList: "21*" changes the account, "22*" changes the
     * fee and "23*" deletes, each delegated to ThirdPayUtil and reported as handled with true; any
     * other id returns false so the caller can handle it.
     */
    override fun intoOtherOperate(activity: Activity, id: String, params: HashMap<String, Any>, callBack: IThirdPayMenuCallBack): Boolean {
        when (id) {
            "21*" -> {
                ThirdPayUtil.onlinePayChangeAccount(activity, params)
                return true
            }
            "22*" -> {
                ThirdPayUtil.onlinePayChangeFee(activity, params, callBack)
                return true
            }
            "23*" -> {
                ThirdPayUtil.onlinePayDelete(activity, params, callBack)
                return true
            }
            else -> return false
        }
    }

    override fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {
        var bizType = statusBean.bizType
        var status = statusBean.onlinePaymentStatus
        statusBean.isFromHistory
        // Null or empty bizType and status become "", which matches no branch below and so yields
        // an empty list.
        if (TextUtils.isEmpty(bizType)) {
            bizType = ""
        }
        if (TextUtils.isEmpty(status)) {
            status = ""
        }
        val list = ArrayList<BuildDialogItem>()
        // Example: bizType "329" with status "0" yields the account-change item "21*", and bizType
        // "367" with status "0" yields the fee-change item "22*". Status "3" or "4" in either
        // group yields a red delete item "23*". Any other status, or any other bizType, adds
        // nothing.
        when (bizType) {
            "329", "330", "331", "335", "336", "337", "350", "359", "366", "369", "370" -> {
                when (status) {
                    "0" -> {
                        list.add(BuildDialogItem("修改实际付款账户", "21*"))
                    }
                    "3", "4" -> {
                        list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                    }
                }
            }
            "367" -> {
                when (status) {
                    "0" -> {
                        list.add(BuildDialogItem("修改手续费", "22*"))
                    }
                    "3", "4" -> {
                        list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                    }
                }
            }
        }
        return list
    }

    /**
     * The result is set to OK first, so it is already in place whenever the activity later
     * finishes. The online-pay request is posted only when params holds onlinePayment "1";
     * otherwise the activity finishes at once.
     */
    override fun addSuccess(activity: Activity, params: HashMap<String, Any>) {
        activity.setResult(Activity.RESULT_OK)
        // TextUtils.equals treats a missing (null) value as not equal to "1", which leads to the
        // immediate finish branch.
        val onlinePayment = params["onlinePayment"] as String?
        if (TextUtils.equals("1", onlinePayment)) {
            NetManager.getInstance().requestPostJson(activity, "/cashier/rp/onlinePay", params, true, object : CommonResponseCallBack<OnlinePayReturnBean>() {
                override fun onResponse(tag: Any?, response: BaseData<OnlinePayReturnBean>?) {
                    // Success requires returnData.status "1"; a null response or null returnData
                    // falls into the failure branch.
                    if (TextUtils.equals("1", response?.returnData?.status)) {
                        var spannableBuilder = SpannableUtils.getBuilder("推送至网银后，即可通知实际付款人在企业网银进行付款确认了。")
                        if (response != null) {
                            var url = response.returnData?.mobileGuideUrl
                            // The mobile guide URL is preferred and the PC one is used only when
                            // the mobile one is null or empty; the link text is appended only if
                            // one of them is present.
                            if (url.isNullOrEmpty()) {
                                url = response.returnData?.pcGuideUrl
                            }
                            if (!url.isNullOrEmpty()) {
                                spannableBuilder = spannableBuilder.append("查看付款指引")
                                        .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                                        .setClickSpan(object : ClickableSpan() {
                                            override fun onClick(view: View) {
                                                activity.startActivity(BannerViewActivity.newInstance(activity, url))
                                            }

                                            // Keeps the link in the primary colour and turns off
                                            // the underline that ClickableSpan draws by default.
                                            override fun updateDrawState(ds: TextPaint) {
                                                super.updateDrawState(ds)
                                                ds.color = ViewUtil.getColor(R.color.colorPrimary)
                                                ds.isUnderlineText = false
                                            }
                                        })
                            }
                        }
                        // Pressing the dialog button finishes the activity, so the RESULT_OK set
                        // earlier reaches the caller.
                        DialogUtil.showOne(activity, activity.getString(R.string.tips), spannableBuilder.create(), "确定", { _, _ ->
                            activity.finish()
                        }, false, Gravity.CENTER)
                    } else {
                        var msg = response?.returnData?.msg
                        // Without a server message only a retry toast appears. With a message, a
                        // dialog shows it and its button notifies TencentBankExt and dismisses the
                        // dialog. Neither path finishes the activity.
                        if (msg.isNullOrEmpty()) {
                            ToastUtil.toast("请稍后重试")
                        } else {
                            DialogUtil.showOne(activity, activity.getString(R.string.tips), msg, "确定", { dialog, _ ->
                                (activity as? TencentBankExt)?.apply {
                                    sendTencentBankFail()
                                }
                                dialog.dismiss()
                            }, false, Gravity.CENTER)
                        }
                    }
                }
            })
        } else {
            activity.finish()
        }
    }

    /**
     * Bundles both accounts into a ParamsBean and starts PickPaySureFragment expecting a result
     * under ONLINE_PAY_SURE; it returns false in every case.
     */
    override fun beforeOnlinePay(activity: Activity, paymentAccount: Account, receiptAccount: Account): Boolean {
        var bean = ParamsBean()
        bean.account = paymentAccount
        bean.dfAccount = receiptAccount
        IntentUtil.startActivityForResult(activity, IntentUtil.getTransFragmentIntent(activity, PickPaySureFragment::class.java, bean), Constants.Request.ONLINE_PAY_SURE)
        return false
    }
}
