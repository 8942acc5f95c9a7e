/*
 * Sends a new split record as a JSON POST to "/v2/scm/split" and reports a successful reply to the
 * view. Exceptions get only the base callback's handling, so the view is never told of a failure.
 */
package cn.selvolix.puma.ui.scm.combinesplit.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.StockAssemblySplitSaveBean

interface StockSplitAddContract {
    abstract class Presenter : BasePresenter<View>() {
        /**
         * params may be null and is forwarded unchanged.
         */
        abstract fun save(params: HashMap<String, Any>?)
    }

    interface View {
        fun onAddSuccess(response: StockAssemblySplitSaveBean?)
    }

    class P : Presenter() {
        override fun save(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/split", params, true, object : CommonResponseCallBack<StockAssemblySplitSaveBean>() {
                override fun onSuccess(tag: Any?, response: StockAssemblySplitSaveBean?) {
                    super.onSuccess(tag, response)
                    // response may be null; nothing is called when mView is null.
                    mView?.onAddSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
