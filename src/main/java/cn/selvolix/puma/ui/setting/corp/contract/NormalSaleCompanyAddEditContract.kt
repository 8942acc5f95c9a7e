/*
 * Sends a normal sale company as JSON to "/invoice/normalSaleCompany", POST to create and PUT to
 * update, and hands the raw String response to the matching View callback. Both maps accept null
 * values. Each request passes true as its fourth argument to NetManager.
 */
package cn.selvolix.puma.ui.setting.corp.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface NormalSaleCompanyAddEditContract {

    abstract class Presenter : BasePresenter<NormalSaleCompanyAddEditContract.View>() {

        abstract fun create(hashMap: HashMap<String, Any?>)

        abstract fun update(hashMap: HashMap<String, Any?>)

    }

    interface View {
        fun onCreateSuccess(response: String?)

        fun onUpdateSuccess(response: String?)
    }

    class P : NormalSaleCompanyAddEditContract.Presenter() {
        override fun create(hashMap: HashMap<String, Any?>) {
            // The nullable String response goes straight to onCreateSuccess; mView is read
            // null-safely, so a cleared view receives nothing.
            NetManager.getInstance().requestPostJson(mContext, "/invoice/normalSaleCompany", hashMap, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onCreateSuccess(response)
                }
            }
            )
        }

        override fun update(hashMap: HashMap<String, Any?>) {
            // Same path and arguments as create, but sent with PUT; success goes to
            // onUpdateSuccess.
            NetManager.getInstance().requestPutJson(mContext, "/invoice/normalSaleCompany", hashMap, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView?.onUpdateSuccess(response)
                }
            })
        }
    }
}
