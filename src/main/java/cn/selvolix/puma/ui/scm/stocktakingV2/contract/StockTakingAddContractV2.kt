/*
 * Sends a new stock-taking requisition. The add screen's view calls P.save with its form params,
 * which are posted as JSON, and a successful reply is reported back through View.onAddSuccess. On
 * failure no view method here is called, and the exception callback only defers to the base
 * handler.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.IndexConfigsBean

import java.util.HashMap

/**
 *@Description:盘点单发起页面
 */
interface StockTakingAddContractV2 {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun save(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun save(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPostJson(mContext, "/scm/stockTakingRequisition", params, true, object : CommonResponseCallBack<IndexConfigsBean>() {
                override fun onSuccess(tag: Any?, response: IndexConfigsBean?) {
                    super.onSuccess(tag, response)
                    // The reply body is not used, and the safe call drops the result if the view
                    // is gone.
                    mView?.onAddSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
