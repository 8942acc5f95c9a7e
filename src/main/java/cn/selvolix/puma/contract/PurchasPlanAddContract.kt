/*
 * Creates a purchase plan by posting params as JSON to /biz/purchasePlan. On success onAddSuccess
 * fires with no data, since the String response is discarded. Only onSuccess is overridden, so
 * failures stay with CommonResponseCallBack's own handling.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

import java.util.HashMap

interface PurchasPlanAddContract {

    interface View {

        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun add(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        /**
         * This is the same request and callback as add in PurchasPlanEditContract.
         */
        override fun add(params: java.util.HashMap<String, Any>) {

            NetManager.getInstance()
                    .requestPostJson(mContext,
                            "/biz/purchasePlan",
                            params,
                            true,
                            object : CommonResponseCallBack<String>() {
                                override fun onSuccess(tag: Any, response: String?) {
                                    mView!!.onAddSuccess()
                                }
                            })
        }
    }
}
