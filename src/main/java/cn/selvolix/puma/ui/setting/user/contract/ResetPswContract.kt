/*
 * Covers the password-change flow. hashOldPsw asks "/main/hasOldPassword" whether the user already
 * has a password and reports a boolean through onHasOldPsw. doSetPsw PUTs the caller's params as
 * JSON to "/main/changePassword". Both requests report failures through the shared onError after
 * the base callback has run.
 */
package cn.selvolix.puma.ui.setting.user.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.toBool
import cn.selvolix.puma.bean.user.RegBean

import java.util.HashMap

interface ResetPswContract {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun doSetPsw(params: HashMap<String, Any>)

        abstract fun hashOldPsw()
    }

    class P : Presenter() {
        override fun doSetPsw(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPutJson(mContext, "/main/changePassword", params, true, object : CommonResponseCallBack<RegBean>() {
                // Overrides onResponse rather than onSuccess, so the view's onSuccess runs for
                // every response delivered here without the body being examined.
                override fun onResponse(tag: Any?, response: BaseData<RegBean>?) {
                    mView?.onSuccess()
                }

                override fun onError(tag: Any, e: Throwable) {
                    super.onError(tag, e)
                    mView?.onError()
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<RegBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onError()
                }
            })
        }

        override fun hashOldPsw() {
            // The query sends no parameters.
            val hashMap = hashMapOf<String, Any>()
            NetManager.getInstance().requestGet(mContext, "/main/hasOldPassword", hashMap, getString(R.string.loading), object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    // The response string goes through toBool; a null response counts as false.
                    mView?.onHasOldPsw(response?.toBool() ?: false)
                }

                override fun onError(tag: Any, e: Throwable) {
                    super.onError(tag, e)
                    mView!!.onError()
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<String>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onError()
                }
            })
        }
    }

    interface View {
        fun onSuccess()
        fun onHasOldPsw(hasOldPsw: Boolean)
        fun onError()
    }
}
