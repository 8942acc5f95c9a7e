/*
 * Implements IThirdPay. The pay button is shown only for payer accounts that allow transfer, and
 * menus are chosen by bizType and onlinePaymentStatus. The ids that getMenuStatusList gives its
 * items ("21*", "22*", "23*") are the same ids that intoOtherOperate sends to ThirdPayUtil, so the
 * two must stay in step. addSuccess posts an online-pay request when onlinePayment is "1";
 * otherwise it finishes the activity at once.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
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

class PingAnBank:IThirdPay{
    override fun initPayBtn(btPay: Button?, paymentAccount: Account?, receiptAccount: BuildDialogItem?) {
        // The button is visible only when all three checks pass: the payer account is non-null,
        // its transfer is 1, and the receipt item id is "1". For example, transfer 0 or a null
        // receipt item hides it.
        if (paymentAccount != null
                && paymentAccount.transfer == 1
                && TextUtils.equals("1", receiptAccount?.id)) {
            btPay?.visibility = View.VISIBLE
        } else {
            btPay?.visibility = View.GONE
        }
    }

    /**
     * receiptAccount is not read here, so the fee view gets the same setup whatever receipt item
     * is passed.
     */
    override fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        feeView?.apply {
            defaultInit()
            showTipIcon()
        }
    }

    override fun intoOtherOperate(activity: Activity, id: String, params: HashMap<String, Any>, callBack: IThirdPayMenuCallBack):Boolean {
        // Starts true so that each matched id reports handled. Only the else branch clears it,
        // which leaves unknown ids for the caller to handle.
        var returnBoolean:Boolean = true
        when(id){
            "23*" -> {
                ThirdPayUtil.onlinePayDelete(activity,params,callBack)
            }
            "22*" ->{
                ThirdPayUtil.onlinePayChangeFee(activity,params,callBack)
            }
            "21*"->{
                // Unlike delete and change fee, the account change is given no callback.
                ThirdPayUtil.onlinePayChangeAccount(activity,params)
            }
            else ->{
                returnBoolean = false
            }
        }
        return returnBoolean
    }

    override fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {
        val bizType = statusBean.bizType
        val onlinePaymentStatus  = statusBean.onlinePaymentStatus
        var fromHistory = statusBean.isFromHistory
        val list = ArrayList<BuildDialogItem>()

        // Both branches offer delete for status "3" or "4". For status "0", the listed bizTypes
        // get the change-payer-account item while "367" gets the change-fee item. Any other
        // bizType or status returns an empty list.
        when(bizType){
            "329","330","331","335","336","337","350","359","369","366","370"->{
                when(onlinePaymentStatus){
                    "3","4"->{//可操作
                        list.add(BuildDialogItem("刪除","23*",R.color.text_red))
                    }
                    "0"->{//可操作
                        list.add(BuildDialogItem("修改实际付款账户","21*"))
                    }
                }
            }
            "367"->{
                when(onlinePaymentStatus){
                    "3","4"->{//可操作
                        list.add(BuildDialogItem("刪除","23*",R.color.text_red))
                    }
                    "0"->{//可操作
                        list.add(BuildDialogItem("修改手续费","22*"))
                    }
                }
            }
        }

        return list
    }


    override fun addSuccess(activity: Activity, params: HashMap<String, Any>) {
        // The result is set to OK before the branch, so both paths report OK to the caller.
        activity.setResult(Activity.RESULT_OK)
        // A missing key gives null, which never equals "1", so the activity finishes directly.
        val onlinePayment = params["onlinePayment"] as String?
        if (TextUtils.equals("1", onlinePayment)) {
            NetManager.getInstance().requestPostJson(activity, "/cashier/rp/onlinePay", params, true,
                    object : CommonResponseCallBack<OnlinePayReturnBean>() {
                        override fun onSuccess(tag: Any?, response: OnlinePayReturnBean?) {
                            // On success the activity stays open until the dialog's confirm button
                            // finishes it.
                            DialogUtil.showOne(activity, activity.getString(R.string.tips), "推送至网银后，即可通知实际付款人在企业网银进行付款确认了。", "确定", DialogInterface.OnClickListener { _, _ -> activity.finish() }, false, Gravity.CENTER)
                        }

                    })
        } else {
            activity.finish()
        }
    }

    override fun beforeOnlinePay(activity: Activity, paymentAccount: Account, receiptAccount: Account): Boolean {
        // Opens the pay-confirmation fragment with the payer as account and the receipt as
        // dfAccount. The result returns under ONLINE_PAY_SURE.
        IntentUtil.startActivityForResult(activity,
                IntentUtil.getTransFragmentIntent(activity, PickPaySureFragment::class.java, ParamsBean().apply {
                    account = paymentAccount
                    dfAccount = receiptAccount
                }), Constants.Request.ONLINE_PAY_SURE)
        // Returns false on every call, after launching the confirmation screen.
        return false
    }
}
