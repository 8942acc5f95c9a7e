/*
 * Contract for creating a stock-taking record. Presenter P posts the given parameters as JSON to
 * the stock-taking endpoint and calls the view's single onAddSuccess hook once the request
 * succeeds.
 */
package cn.selvolix.puma.ui.scm.stocktaking.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface StockTakingAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun save(params: HashMap<String, Any>?)
    }

    class P : StockTakingAddContract.Presenter() {
        /**
         * The response body is ignored. Only onSuccess is overridden, so failures get whatever
         * handling the base callback provides and the view is not told.
         */
        override fun save(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/stockTaking", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any?, response: String?) {
                    super.onSuccess(tag, response)
                    mView?.onAddSuccess()
                }

            })
        }

    }
}
