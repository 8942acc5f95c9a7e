/*
 * Resets a user's password by sending the caller's params as a JSON PUT to /v2/main/login/password
 * with the progress flag set to true. The parsed RegBean is not passed on; the View only learns
 * success or failure. Both failure paths call super first, so the base callback's own handling
 * runs before the View is told.
 */
package cn.selvolix.puma.contract.user

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.user.RegBean

import java.util.HashMap

interface ForgetPswContract {
    interface View {

        fun onSuccess()
        fun onError()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun doSetPsw(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun doSetPsw(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPutJson(
                    mContext,
                    "/v2/main/login/password",
                    params,
                    true,
                    object : CommonResponseCallBack<RegBean>() {
                        override fun onSuccess(tag: Any, response: RegBean?) {

                            mView!!.onSuccess()
                        }

                        override fun onError(tag: Any, e: Throwable) {
                            super.onError(tag, e)
                            mView!!.onError()
                        }

                        // onFail gets an ApiException with the parsed BaseData and onError gets a
                        // Throwable; both end in the same View.onError, so the View cannot tell
                        // the two apart.
                        override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<RegBean>) {
                            super.onFail(tag, apiException, baseData)
                            mView!!.onError()
                        }
                    }
            )
        }
    }

}
