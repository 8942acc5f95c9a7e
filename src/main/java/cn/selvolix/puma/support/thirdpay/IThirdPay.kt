/*
 * Declares the hooks that a third-party payment type provides to the payment screens: showing or
 * hiding the pay button, setting up the fee view, building the status menu and running its items,
 * the step after a record is added, and the step before online payment. intoOtherOperate returns
 * true only for menu ids it handled.
 */
package cn.selvolix.puma.support.thirdpay

import android.app.Activity
import android.widget.Button

import cn.selvolix.commonbiz.bean.BizStatusBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView

/**
 * 第三方 支付 接口
 */
interface IThirdPay{
    fun initPayBtn(btPay:Button?,paymentAccount:Account?,receiptAccount:BuildDialogItem?)// 支付 按钮的状态 隐藏或显示
    fun initFeeView(feeView:ItemAmountFeeInputView?,receiptAccount:BuildDialogItem?)// 初始化 手续费视图
    fun intoOtherOperate(activity: Activity, id: String, params: HashMap<String, Any>, callBack: IThirdPayMenuCallBack):Boolean//处理菜单操作 已处理返回 true
    fun getMenuStatusList(statusBean: BizStatusBean):ArrayList<BuildDialogItem>//通过状态bean 判断显示什么菜单
    fun addSuccess(activity: Activity, params: HashMap<String, Any>)//新增成功后的操作
    fun beforeOnlinePay(activity: Activity, paymentAccount: Account, receiptAccount: Account):Boolean//网银确认前的操作

}
