/*
 * Loads pages of cost-adjustment records for a list view. `loadData` sends the page number from
 * `getCurPage(loadType)` together with any extra filters in `mParams`. It passes each page to the
 * view along with the load type, then advances `curPage`. Both kinds of failure end in
 * `onListError`, so the view can reset its refresh or load-more indicator.
 */
package cn.selvolix.puma.contract.scm

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.AdjustCostListBean

interface AdjustCostListContract {
    interface View  : IListView{
        fun onSuccess( response: AdjustCostListBean?,loadType: Int, currentPage:Int)
    }
    abstract class Presenter : BaseListPresenter<AdjustCostListContract.View>(){}
    class P : Presenter() {
        override fun loadData(loadType:Int) {
            mView.onListStart(loadType)
            val params = hashMapOf<String,Any>()
            params["curPage"] = getCurPage(loadType)
            // The filters are merged after `curPage`, so a `curPage` entry in `mParams` would
            // replace the computed page number.
            mParams?.let { params.putAll(it) }
            NetManager.getInstance().requestGet(mContext,"/scm/adjustCosts",params,object :CommonResponseCallBack<AdjustCostListBean>(){
                override fun onSuccess(tag: Any, response: AdjustCostListBean) {
                    // The view receives the page number before it is incremented. For example, a
                    // response for page 1 is reported as 1, and `curPage` becomes 2 for the next
                    // load.
                    mView.onSuccess(response,loadType,curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<AdjustCostListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView.onListError(loadType)
                }
            })
        }

    }
}
