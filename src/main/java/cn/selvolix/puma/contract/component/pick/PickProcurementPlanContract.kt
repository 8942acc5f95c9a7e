/*
 * Loads pages of procurement plans from "/biz/purchasePlans/forSelect" for a paged selection list
 * on BaseListPresenter. loadData marks the start of loading, puts the page from getCurPage into
 * the shared mParams and sends a GET. On success it reports the PurchasPlanListBean with curPage
 * and then increments curPage. Exceptions and failures both report onListError. Every View call
 * uses !!, which throws a NullPointerException if mView is null when the call runs.
 */
package cn.selvolix.puma.contract.component.pick

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListBean

interface PickProcurementPlanContract {

    interface View : IListView {
        fun onSuccess(response: PurchasPlanListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>() {


    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            // Other entries in mParams persist between calls and are resent; this line replaces
            // only curPage.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(
                mContext,
                "/biz/purchasePlans/forSelect",
                mParams,
                object : CommonResponseCallBack<PurchasPlanListBean>() {
                    override fun onSuccess(tag: Any, response: PurchasPlanListBean?) {
                        // The View receives the page number before the increment below, for
                        // example 1, and curPage then becomes 2.
                        mView!!.onSuccess(response, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        // The exception path and the fail path end the same way, so the View
                        // cannot tell them apart by loadType alone.
                        mView!!.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<PurchasPlanListBean>
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView!!.onListError(loadType)
                    }
                }
            )


        }
    }
}
