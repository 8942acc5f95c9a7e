/*
 * Supports the loss-or-profit review screen with two independent GET requests. loadData fetches
 * the detail inside the view's loading state: onLoadStart comes first, then either onSuccess
 * followed by onLoadSuccess, or onLoadFail on a server failure or an exception. getItemList
 * fetches the item rows separately, outside the loading state, and reports only success, so this
 * code leaves the view unchanged when that request fails.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.StockTakingInOutCheckBeanV2
import cn.selvolix.puma.bean.scm.StockTakingInOutCheckItemListBean

import java.util.HashMap

interface StockTakingInOutCheckContractV2 {
    interface View : ILoadingView {
        fun onSuccess(response: StockTakingInOutCheckBeanV2?)
        fun onGetItemListSuccess(response: StockTakingInOutCheckItemListBean?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>?)
        abstract fun getItemList(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>?) {
            // Every view access in this class uses !!, so the view must stay attached until each
            // reply arrives.
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/lossOrProfitDetail", params, object : CommonResponseCallBack<StockTakingInOutCheckBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutCheckBeanV2?) {
                    // The data goes to the view before the loading state closes.
                    mView!!.onSuccess(response)
                    mView!!.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingInOutCheckBeanV2>?) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }

        override fun getItemList(params: HashMap<String, Any>?) {
            // Nothing orders this request after loadData, so either request may finish first.
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/lossOrProfitItem", params, object : CommonResponseCallBack<StockTakingInOutCheckItemListBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutCheckItemListBean?) {
                    mView!!.onGetItemListSuccess(response)
                }
            })
        }
    }
}
