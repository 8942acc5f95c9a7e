/*
 * Implements the IThirdPay hooks for CmBank, where online payment goes through an extra screen and
 * a server call. beforeOnlinePay starts PickPaySureFragment for a result and returns false instead
 * of true. When addSuccess sees onlinePayment "1", it posts the params as JSON to the online pay
 * endpoint. It finishes the activity only after the success dialog is dismissed. getMenuStatusList
 * and intoOtherOperate share the ids "21*", "22*" and "23*".
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.OnlinePayReturnBean
import cn.selvolix.puma.ui.fragment.component.pick.PickPaySureFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView

class CmBank : IThirdPay {

    override fun addSuccess(activity: Activity, params: HashMap<String, Any>){
        // RESULT_OK is set before the request starts, so it stays the activity's result whichever
        // path closes it.
        activity.setResult(Activity.RESULT_OK)
        // A non-String value makes this cast throw. A null value skips the request and finishes
        // immediately.
        val onlinePayment = params["onlinePayment"] as String?
        if(TextUtils.equals("1",onlinePayment)){
            // 提交在线支付，成功后提示并关闭页面
            NetManager.getInstance().requestPostJson(activity, "/cashier/rp/onlinePay",
                params, true, object : CommonResponseCallBack<OnlinePayReturnBean>() {
                    // Only onSuccess is overridden here, so this dialog is the only place that
                    // finishes the activity on the online path. The server msg replaces the
                    // default text when it is non-empty.
                    override fun onSuccess(tag: Any?, response: OnlinePayReturnBean?) {
                        DialogUtil.showOne(activity, activity.getString(R.string.tips),
                            if(TextUtils.isEmpty(response?.msg)){
                                "推送至网银后，即可通知实际付款人在企业网银进行付款确认了。"
                            }else{
                                response?.msg
                            }, "确定", DialogInterface.OnClickListener { _, _ ->
                            activity.finish()
                        }, false, 17)
                    }
                })
        }else{
            activity.finish()
        }
    }

    override fun beforeOnlinePay(
        activity: Activity,
        paymentAccount: Account,
        receiptAccount: Account
    ): Boolean {
        // The payment account goes in as account and the receipt account as dfAccount for
        // PickPaySureFragment.
        val bean = ParamsBean()
        bean.account = paymentAccount
        bean.dfAccount = receiptAccount
        val intent = IntentUtil.getTransFragmentIntent(activity,
            PickPaySureFragment::class.java, bean)
        IntentUtil.startActivityForResult(activity, intent,Constants.Request.ONLINE_PAY_SURE)

        // This returns false after launching, while Alipay and CommonPay return true. The launch
        // uses request code Constants.Request.ONLINE_PAY_SURE.
        return false
    }

    override fun initPayBtn(
        btPay: Button?,
        paymentAccount: Account?,
        receiptAccount: BuildDialogItem?
    ) {
        // Both conditions are required: transfer == 1 and receipt option "1". A null account or a
        // null option hides the button.
        if (paymentAccount?.transfer == 1 && TextUtils.equals("1", receiptAccount?.id)) {
            btPay?.visibility = View.VISIBLE
        } else {
            btPay?.visibility = View.GONE
        }
    }

    override fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        feeView?.let {
            // The fee field gets its default setup for every receipt option, with the tip icon
            // shown.
            it.defaultInit()
            it.showTipIcon()
        }
    }

    override fun intoOtherOperate(
        activity: Activity,
        id: String,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack
    ): Boolean {
        // There is no branch for "20*", "19*" or "26*", so those ids return false, and
        // getMenuStatusList here never produces them.
        when (id) {
            "22*" -> {//修改手续费
                ThirdPayUtil.onlinePayChangeFee(activity, params, callBack)
                return true
            }
            "21*" -> {//修改实际付款账户
                ThirdPayUtil.onlinePayChangeAccount(activity, params)
                return true
            }
            "23*" -> {//删除
                ThirdPayUtil.onlinePayDelete(activity, params, callBack)
                return true
            }
            else -> return false
        }
    }

    override fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {
        val bizType = statusBean.bizType
        val onlinePaymentStatus = statusBean.onlinePaymentStatus
        val list = ArrayList<BuildDialogItem>()
        // No status or history check is made here. A null bizType or onlinePaymentStatus matches
        // no branch and leaves the list empty. Example: bizType "366" with onlinePaymentStatus "0"
        // gives only "21*".
        when (bizType) {
            "329", "330", "331",
            "335", "336", "337",
            "350",
            "359",
            "366", "369", "370" -> {
                when (onlinePaymentStatus) {
                    "0" -> list.add(BuildDialogItem("修改实际付款账户", "21*"))
                    "1" -> {}
                    "2" -> {}
                    "3", "4" -> {
                        list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                    }
                }
            }
            "367" -> {
                when (onlinePaymentStatus) {
                    "0" -> list.add(BuildDialogItem("修改手续费", "22*"))
                    "1" -> {}
                    "2" -> {}
                    "3", "4" -> {
                        list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                    }
                }

            }
        }
        return list
    }

}
