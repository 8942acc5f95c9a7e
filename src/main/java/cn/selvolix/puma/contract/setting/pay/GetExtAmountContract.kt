/*
 * Handles buying value-added extras: price quotes, order confirmation, the plan list, and whether
 * the OCR and SMS extensions are active. P holds a second presenter, ToAlipayContract.P, which
 * attachView creates and attaches to the same context and view; this is why the view must also
 * satisfy ToAlipayContract.View. Confirming an order hands the returned order id to that inner
 * presenter's addAliPay. getExtPlan turns the plan reply and the caller's VIP balances into
 * ViewData rows, and getExtensionStatus reports two flags; every request reports back only through
 * mView.
 */
package cn.selvolix.puma.contract.setting.pay

import android.content.Context

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ExtensionDTO
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.UserVipInfoBean
import cn.selvolix.puma.bean.setting.ExtPlans
import cn.selvolix.puma.bean.setting.OrderPayBean
import cn.selvolix.puma.bean.setting.ViewData
import cn.selvolix.puma.util.FmtUtil

/**
 *@description    增值服务contract
 */
interface GetExtAmountContract {
    interface View : ToAlipayContract.View {
        fun onGetAmountSuccess(orderInfo: OrderPayBean?)
        fun onGetAmountError()
        fun onFail()
        fun onExtPlanSuccess(
            vipInfo: UserVipInfoBean.VipInfo?,
            response: ExtPlans?,
            list: java.util.ArrayList<ViewData>
        )
        fun onExtensionStatus(ocrUnOpen:Boolean, smsUnOpen:Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getAmount(params: HashMap<String, Any>)
        abstract fun addOrder(params: HashMap<String, Any>)
        abstract fun getExtPlan(corpVip: String, vipInfo: UserVipInfoBean.VipInfo?)
        abstract fun getExtensionStatus(mCorpId: String?)
    }

    class P : Presenter() {
        /**
         * Created in attachView, so the success path of addOrder requires attachView to have run
         * first.
         */
        lateinit var mP: ToAlipayContract.P

        override fun attachView(context: Context?, mvpView: View?) {
            // This presenter is attached first, and the inner one is then attached to the same
            // context and view.
            super.attachView(context, mvpView)
            mP = ToAlipayContract.P()
            mP.attachView(context, mvpView)
        }

        override fun getAmount(params: HashMap<String, Any>) {
            // The caller's params are sent unchanged as the query for the quote.
            NetManager.getInstance().requestGet(mContext, "/v2/my/order/extAmount", params, "计算中", object : CommonResponseCallBack<OrderPayBean>() {
                // Handled at the onResponse level: returnData, which may be null, is passed to the
                // view as it is.
                override fun onResponse(tag: Any?, response: BaseData<OrderPayBean>?) {
                    mView.onGetAmountSuccess(response?.returnData)

                }

                // Exceptions map to onGetAmountError, the same callback that getExtPlan uses.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onGetAmountError()
                }
            })
        }

        override fun addOrder(params: HashMap<String, Any>) {
            // Posts the caller's params as a JSON body to confirm the order.
            NetManager.getInstance().requestPostJson(mContext, "/v2/my/order/extConfirm", params, false, object : CommonResponseCallBack<OrderPayBean>() {
                override fun onSuccess(tag: Any?, response: OrderPayBean?) {
                    // Payment is started by the inner Alipay presenter with the returned order id,
                    // which is null when the body is null.
                    mP.addAliPay(response?.orderId)
                }

                // Both errors and API failures end in the view's onFail.
                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView.onFail()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<OrderPayBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView.onFail()
                }
            })
        }

        override fun getExtPlan(corpVip: String, vipInfo: UserVipInfoBean.VipInfo?) {
            // The plan query carries only corpVip, under the key vip.
            val params = HashMap<String, Any>()
            params["vip"] = corpVip
            NetManager.getInstance().requestGet(mContext, "/setting/plans/extPlan", params, object : CommonResponseCallBack<ExtPlans>() {
                override fun onSuccess(tag: Any?, response: ExtPlans?) {
                    // Stays empty when vipInfo is null; the view is still called, with that empty
                    // list.
                    val list = java.util.ArrayList<ViewData>()
                    vipInfo?.let {
                        // The first four rows use kind 0 and no option list; each title embeds a
                        // unit price from the reply, formatted by FmtUtil.fmtNumTwo.
                        val corpData = ViewData(
                            "增加账套（" + FmtUtil.fmtNumTwo(response?.corpPrice) + "元/个/年）",
                            0,
                            R.drawable.icon_order_book_num,
                            "extCorpNum",
                            null
                        )
                        list.add(corpData)
                        val branchData = ViewData(
                            "增加分公司（" + FmtUtil.fmtNumTwo(response?.branchPrice) + "元/个/年）",
                            0,
                            R.drawable.icon_order_branch_num,
                            "extBranchNum",
                            null
                        )
                        list.add(branchData)
                        val userData = ViewData(
                            "增加用户（" + FmtUtil.fmtNumTwo(response?.userPrice) + " 元/人/年）",
                            0,
                            R.drawable.icon_order_user_num,
                            "extUserNum",
                            null
                        )
                        list.add(userData)

                        val printData = ViewData(
                            "增加自定义打印模板数（" + FmtUtil.fmtNumTwo(response?.printPrice) + " 元/套）",
                            0,
                            R.drawable.icon_order_user_num,
                            "extPrintNum",
                            null
                        )
                        list.add(printData)
                        // The last three rows use kind 1 and carry a BuildDialogItem list, built
                        // from the matching option list in the reply using each entry's name and
                        // id; a missing list gives an empty one.
                        val ocrList = java.util.ArrayList<BuildDialogItem>()
                        response?.ocrList?.forEach {
                            ocrList.add(BuildDialogItem(it.name, it.id))
                        }
                        // Here it refers to vipInfo again, because the forEach lambda above has
                        // closed; the title shows the remaining OCR balance.
                        val ocr = ViewData(
                            "购买发票识别验真" + "（当前剩余：" + it.balOcrNum + "次）",
                            1,
                            R.drawable.icon_order_invoice_identiry_num,
                            "extOcrNum",
                            ocrList
                        )
                        list.add(ocr)
                        val smsList = java.util.ArrayList<BuildDialogItem>()
                        response?.smsList?.forEach {
                            smsList.add(BuildDialogItem(it.name, it.id))
                        }
                        val sms = ViewData(
                            "购买短信条数" + "（当前剩余：" + it.balSmsNum + "条）",
                            1,
                            R.drawable.icon_order_msg_num,
                            "extSmsNum",
                            smsList
                        )
                        list.add(sms)
                        val spaceList = java.util.ArrayList<BuildDialogItem>()
                        response?.spaceList?.forEach {
                            spaceList.add(BuildDialogItem(it.name, it.id))
                        }
                        val space = ViewData(
                            "购买存储空间" + "（当前剩余：" + it.balAttachSpace + "GB）",
                            1,
                            R.drawable.icon_order_book_space,
                            "extAttachSpace",
                            spaceList
                        )
                        list.add(space)
                    }
                    // When vipInfo is present the list holds seven rows in a fixed order: corp,
                    // branch, user, print, OCR, SMS, space.
                    mView.onExtPlanSuccess(vipInfo, response, list)

                }

                // Only exceptions are forwarded to the view here.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onGetAmountError()
                }
            })
        }

        override fun getExtensionStatus(mCorpId: String?) {
            val params = java.util.HashMap<String, Any>()
            // corpId is sent only when it is non-null; otherwise the request goes out with no
            // parameters.
            mCorpId?.let {
                params["corpId"] = it
            }
            NetManager.getInstance().requestGet(mContext, "/my/extension/status", params, object : CommonResponseCallBack<ExtensionDTO>() {
                override fun onResponse(tag: Any?, response: BaseData<ExtensionDTO>?) {
                    // Nothing reaches the view when the envelope or its returnData is null.
                    response?.let {
                        it.returnData?.let {
                            // Each flag is true when its status field is anything other than the
                            // string "9"; for example, ocr "9" and sms "1" give false, true.
                            mView.onExtensionStatus(it.ocr != "9", it.sms != "9")
                        }

                    }
                }

                // Failures use the same onFail as addOrder, so the view cannot tell which of the
                // two calls failed.
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ExtensionDTO>?) {
                    super.onFail(tag, apiException, baseData)
                    mView.onFail()
                }

                override fun onError(tag: Any?, e: Throwable?) {
                    super.onError(tag, e)
                    mView.onFail()
                }
            })

        }
    }
}
