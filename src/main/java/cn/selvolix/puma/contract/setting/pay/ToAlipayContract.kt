/*
 * Pays an existing order through Alipay. addAliPay posts the order id, and the reply either marks
 * the order already paid or carries a body that startAliPay passes to the Alipay SDK. The blocking
 * SDK call runs on the io scheduler, and its result map is handled on the main thread, where the
 * sign check chooses success or error. Outcomes go back through View.onPaySuccess and onPayError.
 * After a successful SDK payment, a dialog restarts the app and opens the login screen if the
 * restart throws.
 */
package cn.selvolix.puma.contract.setting.pay

import android.app.Activity
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.alipay.PayResult
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.OrderPayInfoBean
import com.alipay.sdk.app.PayTask
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

interface ToAlipayContract {


    interface View {
        fun onPaySuccess()
        fun onPayError(resultStatus: String?)
    }


    abstract class Presenter : BasePresenter<View>() {
        abstract fun addAliPay(orderId: String?)

    }

    class P : Presenter() {

        override fun addAliPay(orderId: String?) {
            val map = HashMap<String, Any>()
            // A null orderId leaves the map empty, and the request is still sent.
            if (orderId != null) {
                map["orderId"] = orderId
            }

            NetManager.getInstance().requestPostJson(mContext, "/my/alipayForApp", map, true, object : CommonResponseCallBack<OrderPayInfoBean>() {
                override fun onSuccess(tag: Any?, response: OrderPayInfoBean?) {
                    // payStatus "1" skips the SDK and reports success at once. Any other value,
                    // including a null response, sends the body to startAliPay, and that body may
                    // be null.
                    if (TextUtils.equals("1", response?.payStatus)) {
                        ToastUtil.toastSuccess("支付成功！")
                        mView.onPaySuccess()
                    } else {
                        startAliPay(response?.payReturnBody)
                    }
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<OrderPayInfoBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView.onPayError("")
                }

                override fun onError(tag: Any, e: Throwable) {
                    super.onError(tag, e)
                    mView.onPayError("")
                }
            })
        }


        private fun startAliPay(orderInfo: String?) {
            // A null or empty body only shows a toast and returns, so neither onPaySuccess nor
            // onPayError is called.
            if (TextUtils.isEmpty(orderInfo)) {
                ToastUtil.toast("支付失败，稍后再试")
                return
            }
            // The Alipay SDK call blocks, so it runs on the io scheduler
            Observable.unsafeCreate<Map<String, String>> {
                // This step needs mContext to be an Activity, because PayTask is built from it.
                val activity = mContext as Activity
                val alipay = PayTask(activity)
                val result = alipay.payV2(orderInfo, true)
                it.onNext(result)
                it.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Map<String, String>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(it: Map<String, String>) {
                    val payResult = PayResult(it)
                    // isSignOk alone decides the outcome; on failure the SDK's memo text is passed
                    // as the error status.
                    if (payResult.isSignOk) {
                        mView.onPaySuccess()
                        // The view hears of success before the restart dialog appears.
                        showPaySuccess()
                    } else {
                        mView.onPayError(payResult.memo)
                    }
                }

                override fun onError(e: Throwable) {
                    // The throwable's message is passed on and may be null.
                    mView.onPayError(e.message)
                }
            })
        }

        private fun showPaySuccess() {
            // The restart runs only when the dialog's button is pressed; if restartPackage throws,
            // the user is sent to the login screen instead.
            DialogUtil.showOne(mContext, ViewUtil.getString(R.string.tips), "支付成功,请重新打开应用") { _, _ ->
                try {
                    AppUtil.restartPackage(mContext)
                } catch (e: Exception) {
                    val um = UserManager.getInstance()
                    um.intoLogin(mContext)
                }
            }
        }
    }

}
