/*
 * Drives the stock-taking detail screen. loadData fetches the detail inside the view's loading
 * state: it starts that state before the call and ends it on success, on a server failure or on an
 * exception. doCopy fetches the copy data for the same screen without touching the loading state
 * and reports only success, so its failures stay with the base callback.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2
import cn.selvolix.puma.bean.scm.StockTakingCheckCopy

import java.util.HashMap

/**
 *@Description: 盘点详情
 */
interface StockTakingCheckContractV2 {

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>?)
        abstract  fun doCopy(params: HashMap<String, Any>)
    }

    interface View : ILoadingView {
        fun onSuccess(response: StockTakingCheckBeanV2?)
        fun onCopySuccess(response: StockTakingCheckCopy?)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>?) {
            // mView must be attached when loadData is called and when its callbacks run, because
            // every view access in loadData uses !! and would throw on null.
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/detail", params, object : CommonResponseCallBack<StockTakingCheckBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckBeanV2?) {
                    // The view gets the detail first, and only then is the loading state marked
                    // done.
                    mView!!.onSuccess(response)
                    mView!!.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingCheckBeanV2>?) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }

        override fun doCopy(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/selectForCopy", params, object : CommonResponseCallBack<StockTakingCheckCopy>() {
                override fun onSuccess(tag: Any?, response: StockTakingCheckCopy?) {
                    // Unlike loadData, this uses a safe call, so a reply that arrives after the
                    // view is detached is dropped.
                    mView?.onCopySuccess(response)
                }

            })
        }
    }
}
