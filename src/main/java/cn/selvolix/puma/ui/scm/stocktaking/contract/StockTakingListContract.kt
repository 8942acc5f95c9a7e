/*
 * Contract for the paged stock-taking list and its row actions. loadData fetches one page of
 * simpleQuery results using the mParams map and page counter inherited from BaseListPresenter, and
 * reports start, success and error for each load type. revoke, check and taking act on a single
 * record: revoke sends a DELETE to undo it, check sends a PUT, and taking loads the record's item
 * details so the view can open the taking screen.
 */
package cn.selvolix.puma.ui.scm.stocktaking.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingListBean
import cn.selvolix.puma.bean.scm.StockTakingInOutBean

interface StockTakingListContract {

    interface View : IListView {
        fun onSuccess(response: StockTakingListBean?, loadType: Int, mCurPage: Int)
        fun redoSuccess()
        fun onCheckSuccess()
        fun toTaking(response: StockTakingInOutBean?)
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun revoke(params: HashMap<String, Any>)
        abstract fun check(params: HashMap<String, Any>)
        abstract fun taking(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun revoke(params: HashMap<String, Any>) {
            NetManager.getInstance().requestDelete(mContext, "/scm/stockTaking/undo", params, getString(R.string.loading), object : CommonResponseCallBack<String>() {
                // This overrides onResponse instead of onSuccess, so redoSuccess fires from that
                // hook without the wrapped response data being inspected.
                override fun onResponse(tag: Any?, response: BaseData<String>?) {
                    mView.redoSuccess()
                }
            })
        }

        override fun taking(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/itemDetails", params, getString(R.string.loading), object : CommonResponseCallBack<StockTakingInOutBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingInOutBean?) {
                    super.onSuccess(tag, response)
                    // The fetched item details are handed over unchanged, and the view decides
                    // where to go with them.
                    mView?.toTaking(response)
                }


            })
        }

        override fun check(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPut(mContext, "/scm/stockTaking/check", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any?, response: String?) {
                    super.onSuccess(tag, response)
                    mView?.onCheckSuccess()
                }

            })
        }

        override fun loadData(loadType: Int) {
            mView.onListStart(loadType)
            // getCurPage picks the page number from loadType before the request. The result is
            // written into the shared mParams map that the query sends.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/simpleQuery", mParams, object : CommonResponseCallBack<StockTakingListBean>() {
                override fun onSuccess(tag: Any?, response: StockTakingListBean?) {
                    // The view gets the number of the page just loaded, and the counter advances
                    // only on success. For example, curPage 2 is passed to onSuccess and then
                    // becomes 3. Neither error path here increments it.
                    mView.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onListError(loadType)
                }

                // API failures and exceptions both end in onListError with the same loadType, so
                // the view can close the state opened by onListStart for that load.
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView.onListError(loadType)
                }
            })
        }
    }
}
