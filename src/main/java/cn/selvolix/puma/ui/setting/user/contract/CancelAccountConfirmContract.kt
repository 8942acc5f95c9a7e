/*
 * Defines the account-cancellation request. The presenter posts the caller's map as JSON to
 * "/setting/userCancel" and, on a success callback, notifies the view through
 * onCancelAccountSuccess.
 */
package cn.selvolix.puma.ui.setting.user.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

import java.util.HashMap

interface CancelAccountConfirmContract {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun cancelAccount(hashMap: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun cancelAccount(hashMap: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/setting/userCancel", hashMap, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    // The response body is ignored. Failure callbacks keep the defaults of
                    // CommonResponseCallBack and never reach the view.
                    mView?.onCancelAccountSuccess()
                }
            })
        }
    }

    interface View {
        fun onCancelAccountSuccess()
    }
}
