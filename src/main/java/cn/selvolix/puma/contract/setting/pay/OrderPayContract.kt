/*
 * Drives an order-payment screen: it fetches a computed amount, loads VIP plan choices as dialog
 * items, and confirms an order before passing its id to the Alipay presenter. P owns a
 * ToAlipayContract.P that attachView creates and attaches to the same view, so addOrder relies on
 * attachView having run first. Results go back through the View callbacks. Amount and plan
 * failures both call onGetAmountError, while confirm failures call onPayError. getExtList makes no
 * request and only builds labels from a VIP info object the caller already holds.
 */
package cn.selvolix.puma.contract.setting.pay

import android.content.Context
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.setting.OrderPayBean
import cn.selvolix.puma.bean.setting.order.VipPlanInfo

interface OrderPayContract {
    /**
     * Extends ToAlipayContract.View so the same screen receives the payment outcome from the
     * nested Alipay presenter.
     */
    interface View : ToAlipayContract.View {
        fun onCalAmountSuccess(orderInfo: OrderPayBean?)
        fun onPlansSuccess(list: ArrayList<BuildDialogItem>)
        fun onGetAmountError()

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getAmount(params: HashMap<String, Any>)
        abstract fun addOrder(params: HashMap<String, Any>)
        abstract fun getPlansByVip(updateVip: String?)

    }

    class P : Presenter() {
        override fun addOrder(params: HashMap<String, Any>) {
            // The confirmed orderId is handed to addAliPay, which sends the second request; mP
            // stays null until attachView, so calling this earlier throws.
            NetManager.getInstance().requestPostJson(mContext, "/v2/my/order/confirm", params, false, object : CommonResponseCallBack<OrderPayBean>() {
                override fun onSuccess(tag: Any, response: OrderPayBean?) {
                    mP!!.addAliPay(response?.orderId)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<OrderPayBean>) {
                    super.onFail(tag, apiException, baseData)
                    // Both failure paths pass an empty status string, so this argument does not
                    // tell a server failure from a transport error.
                    mView!!.onPayError("")
                }

                override fun onError(tag: Any, e: Throwable) {
                    super.onError(tag, e)
                    mView!!.onPayError("")
                }
            })

        }

        /**
         * Replaced with a new instance on every attachView call.
         */
        private var mP: ToAlipayContract.P? = null

        override fun attachView(context: Context?, mvpView: View) {
            super.attachView(context, mvpView)
            mP = ToAlipayContract.P()
            // The nested presenter shares this context and view, so its success and error
            // callbacks reach this screen directly.
            mP!!.attachView(context, mvpView)
        }

        override fun getAmount(params: HashMap<String, Any>) {

            NetManager.getInstance().requestGet(mContext, "/v2/my/order/amount", params, "计算中", object : CommonResponseCallBack<OrderPayBean>() {

                override fun onResponse(tag: Any, response: BaseData<OrderPayBean>) {
                    // returnData is forwarded as is, so the view must handle a null order.
                    mView!!.onCalAmountSuccess(response.returnData)

                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    // getPlansByVip reports its failures through this same callback.
                    mView!!.onGetAmountError()
                }
            })

        }

        override fun getPlansByVip(updateVip: String?) {
            // The value type is Any? because updateVip may be null and is stored unchanged.
            val params = HashMap<String, Any?>()
            params["vip"] = updateVip

            NetManager.getInstance().requestGet(mContext, "/setting/plansByVip", params, getString(R.string.loading), object : CommonResponseCallBack<VipPlanInfo>() {
                override fun onResponse(tag: Any, response: BaseData<VipPlanInfo>) {
                    val dataList = arrayListOf<BuildDialogItem>()
                    // A null returnData or null list leaves dataList empty, and onPlansSuccess is
                    // still called with that empty list.
                    response.returnData?.list?.let { list ->
                        list.forEach {
                            // Each plan becomes one item: its label is userNum followed by a fixed
                            // suffix, its second argument is userNum and its value is planId.
                            dataList.add(BuildDialogItem(it.userNum + "用户", it.userNum).setValue(it.planId))
                        }
                    }

                    mView?.onPlansSuccess(dataList)
                }


                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onGetAmountError()
                }
            })
        }

        /**
         * Appends one item to the caller's list for each nonzero extra field, in the fixed order
         * branch, corp, attach space, users, and keeps existing items. Each label shows the extra
         * amount and the total, the second argument is the extra amount as a string, and the value
         * is the field's name. Example: extCorpNum 2 and corpNum 5, with the other extras 0, adds
         * one item with second argument "2" and value "extCorpNum".
         */
        fun getExtList(extList: ArrayList<BuildDialogItem>, vipInfo: UserVipInfoBean.VipInfo) {
            if (vipInfo.extBranchNum != 0) {
                extList.add(BuildDialogItem("增购" + vipInfo.extBranchNum + "个分公司(合计" + vipInfo.branchNum + "个）", vipInfo.extBranchNum.toString()).setValue("extBranchNum"))
            }
            if (vipInfo.extCorpNum != 0) {
                extList.add(BuildDialogItem("增购" + vipInfo.extCorpNum + "个账套(合计" + vipInfo.corpNum + "个）", vipInfo.extCorpNum.toString()).setValue("extCorpNum"))
            }
            if (vipInfo.extAttachSpace != 0) {
                extList.add(BuildDialogItem("增购" + vipInfo.extAttachSpace + "G空间(合计" + vipInfo.attachSpace + "G）", vipInfo.extAttachSpace.toString()).setValue("extAttachSpace"))

            }
            if (vipInfo.extUserNum != 0) {
                extList.add(BuildDialogItem("增购" + vipInfo.extUserNum + "个用户(合计" + vipInfo.userNum + "人）", vipInfo.extUserNum.toString()).setValue("extUserNum"))

            }

        }
    }

}
