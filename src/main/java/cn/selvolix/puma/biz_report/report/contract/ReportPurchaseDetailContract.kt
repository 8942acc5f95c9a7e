/*
 * Loads product detail lines for the purchase-sales summary, for either sales or purchases.
 * setContractType must be called before the first loadData, because url starts empty. loadData
 * follows the usual path: it signals the start, writes the page into mParams and sends a GET to
 * url. A parsed ReportSalePurProductDetailListBean goes to the View with its page, then curPage
 * advances. Errors end in onListError.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.ReportSalePurProductDetailListBean

/**
 * Description： (进销汇总-采购明细)
 */
interface ReportPurchaseDetailContract {

    abstract class Presenter : BaseListPresenter<View>()

    interface View : IListView {

        fun onSuccess(response: ReportSalePurProductDetailListBean?, loadType: Int, mCurPage: Int)
    }

    class P : Presenter() {
        /**
         * Set only by setContractType, and used as the request path on every load.
         */
        var url: String = ""

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, url, mParams,
                    object : CommonResponseCallBack<ReportSalePurProductDetailListBean>() {
                        override fun onSuccess(tag: Any?, response: ReportSalePurProductDetailListBean?) {
                            // The page passed is the one just fetched, because curPage is
                            // incremented afterwards.
                            mView?.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ReportSalePurProductDetailListBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }

        // Other contract types leave the url unchanged
        fun setContractType(contractType: String?) {
            // For example, "01" selects the sale detail endpoint and "02" the purchase one.
            // Calling it again with the other code switches the endpoint for later loads.
            when (contractType) {
                "01" -> {
                    url = "/report/saleCollect/details"
                }
                "02" -> {
                    url = "/report/purchaseCollect/details"
                }
            }

        }
    }
}
