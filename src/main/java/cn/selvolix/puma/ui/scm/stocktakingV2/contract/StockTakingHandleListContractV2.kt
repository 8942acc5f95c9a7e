/*
 * Feeds the stock-taking review list and its revoke action. loadData is called by the base list
 * presenter with a load type, stores the page to request in the shared mParams, and reports either
 * onSuccess with that page or onListError. revoke sends a DELETE with the caller's params and
 * calls redoSuccess when it succeeds.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingListBeanV2

import java.util.HashMap

/**
 *@Description: 盘点复核列表
 */
interface StockTakingHandleListContractV2 {
    interface View : IListView {
        fun onSuccess(response: StockTakingListBeanV2?, loadType: Int, mCurPage: Int)
        fun redoSuccess()
    }

    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun revoke(params: HashMap<String, Any?>)
    }

    class P : Presenter() {
        override fun revoke(params: HashMap<String, Any?>) {
            // Failures are left to the base callback, so the view hears only about success.
            NetManager.getInstance().requestDelete(mContext, "/scm/stockTaking/cancelStockTaking", params, getString(R.string.loading), object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any?, response: String?) {
                    mView!!.redoSuccess()
                }
            })
        }

        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            // mParams is shared across calls, so the page set here replaces any earlier value,
            // while the other entries already in it are sent again.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/checkList", mParams, object : CommonResponseCallBack<StockTakingListBeanV2>() {
                override fun onSuccess(tag: Any?, response: StockTakingListBeanV2?) {
                    // curPage is read before the increment, so a success while curPage is 1 hands
                    // 1 to the view and leaves curPage at 2. A failure does not advance it.
                    mView!!.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<StockTakingListBeanV2>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }
    }
}
