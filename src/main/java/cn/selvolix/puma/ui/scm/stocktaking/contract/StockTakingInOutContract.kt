/*
 * Contract for entering the in/out quantities of a stock-taking record. getData fetches the item
 * details for editing, and save posts the edited items back. Both requests report only successes
 * to the view. The exception overrides just defer to the base callback handling.
 */
package cn.selvolix.puma.ui.scm.stocktaking.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingInOutBean

interface StockTakingInOutContract {

    interface View {
        fun onGetDataSuccess(response: StockTakingInOutBean?)
        fun onAddSuccess(dealStatus: String?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getData(params: HashMap<String, Any>?)
        abstract fun save(params: HashMap<String, Any>?)
    }

    class P : Presenter() {

        override fun save(params: HashMap<String, Any>?) {
            // The params are posted as JSON. The view receives only the dealStatus field of the
            // returned bean, or null when the response or that field is absent.
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/stockTakingPodo", params, true, object : CommonResponseCallBack<StockTakingInOutBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutBean?) {
                    super.onSuccess(tag, response)
                    mView?.onAddSuccess(response?.dealStatus)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun getData(params: HashMap<String, Any>?) {
            // This uses the same item-details endpoint as the list screen's taking call. Here a
            // loading string is passed to the request, whereas save passes a boolean flag.
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/itemDetails", params, getString(R.string.loading), object : CommonResponseCallBack<StockTakingInOutBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutBean?) {
                    super.onSuccess(tag, response)
                    mView?.onGetDataSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
