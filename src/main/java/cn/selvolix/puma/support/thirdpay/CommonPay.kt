/*
 * Implements IThirdPay with no pay button, a default fee field without the tip icon, and a single
 * menu action. Only "21*" is offered by getMenuStatusList and handled by intoOtherOperate.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView

class CommonPay : IThirdPay {

    override fun beforeOnlinePay(
        activity: Activity,
        paymentAccount: Account,
        receiptAccount: Account
    ): Boolean {
        // This always returns true, without opening any screen.
        return true
    }

    override fun addSuccess(activity: Activity, params: HashMap<String, Any>) {
        activity.setResult(Activity.RESULT_OK)
        // It finishes right after setting RESULT_OK, ignoring params and the onlinePayment flag
        // that Alipay and CmBank read.
        activity.finish()
    }

    override fun initPayBtn(
        btPay: Button?,
        paymentAccount: Account?,
        receiptAccount: BuildDialogItem?
    ) {
        btPay?.visibility = View.GONE
    }

    override fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        feeView?.let {
            it.defaultInit()
            // Unlike Alipay and CmBank, the tip icon is hidden here.
            it.hideTipIcon()
        }
    }

    override fun intoOtherOperate(
        activity: Activity,
        id: String,
        params: HashMap<String, Any>,
        callBack: IThirdPayMenuCallBack
    ): Boolean {
        // Any id other than "21*" returns false.
        when (id) {
            "21*" -> {//修改实际付款账户
                ThirdPayUtil.onlinePayChangeAccount(activity, params)
                return true
            }
            else -> return false
        }
    }

    override fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {
        val bizType = statusBean.bizType
        val onlinePaymentStatus = statusBean.onlinePaymentStatus
        val list = ArrayList<BuildDialogItem>()
        when (bizType) {
            "329", "330", "331",
            "335", "336", "337",
            "350",
            "359",
            "366", "369", "370" -> {
                // Only onlinePaymentStatus "0" in this bizType group adds an entry. "367" and
                // every other bizType give an empty list.
                if (onlinePaymentStatus == "0") {
                    list.add(BuildDialogItem("修改实际付款账户", "21*"))
                }
            }
        }
        return list
    }
}
