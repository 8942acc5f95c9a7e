/*
 * Declares the MVP contract for extending a VIP trial: the view gets one success callback per
 * attempt stage plus a shared error callback. P sends the first attempt as a single tryVip POST.
 * The second attempt chains a type 2 user submission and then tryVip in one Rx stream, so tryVip
 * is requested only after the submission succeeds. The third hands a type 3 submission to a
 * UserSubmissionContract presenter. Results go through mView, so attachView must be called before
 * any attempt.
 */
package cn.selvolix.puma.ui.user.invalid

import android.content.Context

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.puma.contract.user.UserSubmissionContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class FreshCorpVipExpireTryContract {


    interface View {

        fun onError(returnMsg: String?)

        fun onFirstTrySuccess()

        fun onSecondTrySuccess()

        fun onThirdTrySuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun firstTryFreeExtended()

        abstract fun secondTryFreeExtended(mobile: String?, msgCode: String)

        abstract fun thirdTryFreeExtended(mobile: String, msgCode: String)
    }

    class P : Presenter() {

        private var firstDisposable: Disposable? = null

        private var secondDisposable: Disposable? = null


        override fun firstTryFreeExtended() {
            // Sends an empty body. Any exception reaches the view with an empty message, so the
            // caller only learns that the request failed.
            NetManager.getInstance().requestPostJson(mContext, "/my/order/tryVip", HashMap<String, Any?>(), true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any?, response: String?) {
                    mView?.onFirstTrySuccess()
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onError("")
                }

            })
        }

        override fun secondTryFreeExtended(mobile: String?, msgCode: String) {
            /*
             1.发送提交接口
             2.发送试用VIP接口
            * */
            secondDisposable = Observable.just("")
                    .flatMap {
                        // Starting from a dummy item lets both requests run inside the stream on
                        // the io scheduler. A null mobile is put into the map as is.
                        var params = HashMap<String, Any?>().apply {
                            this["type"] = "2"
                            put("smsCode", msgCode)
                            put("mobile", mobile)
                        }
                        NetManager.getInstance().getObservableJson(mContext, 1,
                                "/main/userSubmission", params, String::class.java)
                    }
                    .flatMap {
                        // A failed submission becomes an ApiException, so the stream skips tryVip
                        // and the error lambda reports that message instead.
                        if (!it.isSuccess) {
                            throw ApiException(it.returnCode, it.returnMsg)
                        }
                        NetManager.getInstance().getObservableJson(mContext, 1,
                                "/my/order/tryVip",
                                HashMap<String, Any?>(), String::class.java)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Only the tryVip response arrives here; if it failed, the server's
                        // returnMsg is shown.
                        if (it.isSuccess) {
                            mView?.onSecondTrySuccess()
                        } else {
                            mView?.onError(it?.returnMsg)
                        }
                    }, {
                        mView?.onError(it?.message)
                    }, {

                    })
        }

        override fun thirdTryFreeExtended(mobile: String, msgCode: String) {
            /*
            3.发送提交接口
           * */
            val p = UserSubmissionContract.P()
            // A new presenter is attached with mContext on every call. Only its success is
            // forwarded; its error callback does nothing.
            p.attachView(mContext, object : UserSubmissionContract.View {
                override fun onSuccess() {
                    mView?.onThirdTrySuccess()
                }

                override fun onError() {
                }

            })

            p.doCommit(HashMap<String, Any>().apply {
                this["type"] = "3"
                put("mobile", mobile)
                put("smsCode", msgCode)
            }, true)
        }

        /**
         * Called from the dialog's onDestroy. Both disposables are passed to RxBus.unRegister
         * after the base detach.
         */
        override fun detachView(context: Context?) {
            super.detachView(context)
            RxBus.unRegister(firstDisposable, secondDisposable)
        }
    }
}
