/*
 * Declares the payroll creation contract: the presenter posts the form params as JSON to
 * /v2/biz/payroll and, on success, calls the view's onAddSuccess.
 */
package cn.selvolix.puma.ui.contract.payroll.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface PayrollAddContract {
    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: java.util.HashMap<String, Any?>)
    }

    class P : PayrollAddContract.Presenter() {
        override fun add(params: java.util.HashMap<String, Any?>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/payroll", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    // mView is dereferenced with !!, so the view must still be attached when the
                    // response arrives.
                    mView!!.onAddSuccess()
                }
            })
        }
    }
}
