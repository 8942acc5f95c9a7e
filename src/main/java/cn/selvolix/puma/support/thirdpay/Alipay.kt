/*
 * Implements the IThirdPay hooks for the Alipay flow, deciding what the payment screens show and
 * which follow-up actions a document offers. initPayBtn and initFeeView both branch on the receipt
 * option id: "1" shows a capped fee, and "2" hides the fee field. getMenuStatusList builds menu
 * items whose ids ("19*" to "26*") are the same ids intoOtherOperate sends to ThirdPayUtil, so a
 * new menu entry needs a matching branch there. addSuccess sets RESULT_OK and, for online payment,
 * finishes the activity only after the user dismisses a notice dialog.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView
import cn.selvolix.puma.util.FmtUtil

class Alipay : IThirdPay {

    override fun addSuccess(activity: Activity, params: HashMap<String, Any>) {
        // The result is set before any dialog, so RESULT_OK stays the activity's result whichever
        // branch closes it.
        activity.setResult(Activity.RESULT_OK)
        // A non-null value that is not a String makes this cast throw. A missing key gives null,
        // which takes the else branch and finishes at once.
        val onlinePayment = params["onlinePayment"] as String?
        if(TextUtils.equals("1",onlinePayment)){
            DialogUtil.showOne(activity, activity.getString(R.string.tips),
                "提交在线支付后，即可通知实际付款人在PC端资金管理-在线支付的付款单详情页跳转支付宝进行支付了。", "确定", DialogInterface.OnClickListener { _, _ ->
                 activity.finish()
                }, false, 17)
        }else{
            activity.finish()
        }
    }

    override fun beforeOnlinePay(
        activity: Activity,
        paymentAccount: Account,
        receiptAccount: Account
    ) = true

    override fun initPayBtn(
        btPay: Button?,
        paymentAccount: Account?,
        receiptAccount: BuildDialogItem?
    ) {
        // The button is visible when the payer account has transfer == 1 and the receipt option is
        // "1". It is also visible for option "2", whatever the account is. A null paymentAccount
        // only rules out the first case.
        if ((paymentAccount != null && paymentAccount.transfer == 1 && TextUtils.equals(
                "1",
                receiptAccount?.id
            )) || TextUtils.equals("2", receiptAccount?.id)
        ) {
            btPay?.visibility = View.VISIBLE
        } else {
            btPay?.visibility = View.GONE
        }
    }

    override fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        feeView?.let {
            when (receiptAccount?.id) {
                "1" -> {
                    feeView.setMaxFee(25.0)
                    feeView.visibility = View.VISIBLE
                    // 手续费按金额的千分之一计算，最高 25
                    val calTwo = MathUtil.mul(feeView.totalAmount, 0.001)
                    // Worked cases: a totalAmount of 5 gives 0.005, shown as 0.00. 10000 gives
                    // 10.00. 30000 gives 30, which is clamped to 25.00, the same limit passed to
                    // setMaxFee.
                    if (calTwo < 0.01) {
                        feeView.setCenterRightEditString(FmtUtil.fmtNumTwoZero(0.0))
                    } else if (calTwo < 25.00) {
                        feeView.setCenterRightEditString(FmtUtil.fmtNumTwoZero(calTwo))
                    } else {
                        feeView.setCenterRightEditString(FmtUtil.fmtNumTwoZero(25.0))
                    }
                }
                "2" -> {
                    // Option "2" clears the fee text before hiding the field, so no earlier fee
                    // value stays in it.
                    feeView.setCenterRightEditString("")
                    feeView.visibility = View.GONE
                }
                else -> feeView.defaultInit()
            }
            // This runs for every receipt option, including null, as long as feeView is non-null.
            feeView.showTipIcon()
        }
    }

    override fun intoOtherOperate(
        activity: Activity,
        id: String,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack
    ): Boolean {
        // Each handled id returns true. Any other id returns false, including the "12*" comment
        // entry that getMenuStatusList adds.
        when (id) {
            "22*" -> {//修改手续费
                ThirdPayUtil.onlinePayChangeFee(activity, params, callBack)
                return true
            }
            "21*" -> {//修改实际付款账户
                ThirdPayUtil.onlinePayChangeAccount(activity, params)
                return true
            }
            "20*" -> {//跳转支付宝支付
                ThirdPayUtil.onlinePayToPay(activity)
                return true
            }
            "23*" -> {//删除
                ThirdPayUtil.onlinePayDelete(activity, params, callBack)
                return true
            }
            "26*"->{
                //删除付款失败明细
                ThirdPayUtil.onlinePayDeletePart(activity, params, callBack)
                return true
            }
            "19*" -> {
                //驳回并删除
                ThirdPayUtil.onlinePayRejectDelete(activity, params, callBack)
                return true
            }
            else -> return false
        }
    }

    override fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {

        var bizType = statusBean.bizType
        var onlinePaymentStatus = statusBean.onlinePaymentStatus
        var isFromHistory = statusBean.isFromHistory
        // Null or empty values become "", which matches no branch below and yields an empty list.
        if (TextUtils.isEmpty(bizType)) {
            bizType = ""
        }
        if (TextUtils.isEmpty(onlinePaymentStatus)) {
            onlinePaymentStatus = ""
        }
        val list = ArrayList<BuildDialogItem>()

        // Example: bizType "329", status "6", onlinePaymentStatus "2" and isFromHistory not "1"
        // yield the "20*", "19*" and "12*" entries, in that order.
        when (bizType) {
            "329", "330", "331",
            "335", "336", "337",
            "350",
            "359",
            "366", "369", "370" -> {
                if (statusBean.status == "6") {
                    when (onlinePaymentStatus) {
                        "0" -> list.add(BuildDialogItem("修改实际付款账户", "21*"))
                        "1" -> {}
                        "2" -> {
                            // Entries opened with isFromHistory "1" get no pay action and no
                            // reject-and-delete action.
                            if (!TextUtils.equals("1", isFromHistory)) {
                                list.add(BuildDialogItem("跳转支付宝支付", "20*"))
                                list.add(BuildDialogItem("驳回并刪除", "19*", R.color.text_red))
                            }
                        }
                        "3", "4" -> {
                            list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                        }
                        "5" -> {
                            if (!TextUtils.equals("1", isFromHistory)) {
                                list.add(BuildDialogItem("删除付款失败明细", "26*",R.color.text_red))
                            }
                        }
                    }
                } else if (statusBean.status == "4") {
                    list.add(BuildDialogItem("刪除", "23*", R.color.text_red))
                }
                // The comment entry is added for this group whatever the status, even when no
                // other item was added.
                list.add(BuildDialogItem("评论", "12*"))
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
