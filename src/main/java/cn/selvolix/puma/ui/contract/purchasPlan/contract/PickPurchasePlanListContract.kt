/*
 * Defines the view and presenter for picking a purchase plan from a paged list served by
 * "/biz/purchasePlans/qryListByProjectId". In P.loadData, onListStart goes first, then curPage is
 * written into the shared mParams and a GET is sent. On success the view gets the response along
 * with the page number that was used, and only after that is curPage advanced. An exception and a
 * server failure both call the base handling first and then report onListError with the same
 * loadType.
 */
package cn.selvolix.puma.ui.contract.purchasPlan.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListBean

interface  PickPurchasePlanListContract {

    interface View : IListView {
        fun onSuccess(response: PurchasPlanListBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : PickPurchasePlanListContract.Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // mParams is kept between calls, so this overwrites the previous curPage while other
            // keys put in it stay.
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/biz/purchasePlans/qryListByProjectId", mParams, object : CommonResponseCallBack<PurchasPlanListBean>() {
                override fun onSuccess(tag: Any, response: PurchasPlanListBean?) {
                    // The view receives curPage before the increment. For example, when page 1 is
                    // loaded the view gets 1, and the next load-more starts from 2.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<PurchasPlanListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
