/*
 * Wraps one IThirdPay strategy and forwards each call to it with the same arguments, so callers
 * work with the ThirdPayContext handed out by ThirdPayHelper rather than a concrete channel class.
 * Each method returns exactly what the strategy returns.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.widget.Button
import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView

/**
 * 第三方快速付款
 */
class ThirdPayContext (private val mThirdPay: IThirdPay) {

    fun initPayBtn(btPay: Button?, paymentAccount: Account?, receiptAccount: BuildDialogItem?) {
        mThirdPay.initPayBtn(btPay, paymentAccount, receiptAccount)
    }

    fun initFeeView(feeView: ItemAmountFeeInputView?, receiptAccount: BuildDialogItem?) {
        mThirdPay.initFeeView(feeView, receiptAccount)
    }

    fun intoOtherOperate(activity: Activity, id: String, params: HashMap<String, Any>, callBack: IThirdPayMenuCallBack): Boolean {
        return mThirdPay.intoOtherOperate(activity, id, params, callBack)
    }

    fun getMenuStatusList(statusBean: BizStatusBean): ArrayList<BuildDialogItem> {
        return mThirdPay.getMenuStatusList(statusBean)
    }

    fun addSuccess(activity: Activity, params: HashMap<String, Any>) {
        mThirdPay.addSuccess(activity, params)
    }

    /**
     * The name differs from the strategy method: beforeSave calls beforeOnlinePay, so its Boolean
     * is whatever the channel decides, for example false from TencentBank after it opens the
     * confirmation screen.
     */
    fun beforeSave(activity: Activity, paymentAccount: Account, receiptAccount: Account): Boolean {
        return mThirdPay.beforeOnlinePay(activity, paymentAccount, receiptAccount)
    }
}
