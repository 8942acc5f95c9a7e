/*
 * Pages through the invoices linked to a business document for a list view. The presenter picks
 * its endpoint with setInvoiceType, which has to run before loadData because mUrl is lateinit.
 * loadData then sends the shared mParams with the page number and reports success or failure back
 * to the view for the same load type.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.accountant.taxAdjust.RefInvoiceListBean

interface RefInvoiceListContract {

    interface View : IListView {
        fun onSuccess(s: RefInvoiceListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<RefInvoiceListContract.View>()

    class P : RefInvoiceListContract.Presenter() {

        /**
         * Set only by setInvoiceType: "1" selects the outgoing-invoice endpoint and "2" the
         * incoming one; any other value leaves it as it was.
         */
        lateinit var mUrl: String

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)

            // Page number comes from the inherited getCurPage for this load type and is written
            // into the same params map reused by every request.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, object : CommonResponseCallBack<RefInvoiceListBean>() {
                override fun onSuccess(tag: Any, response: RefInvoiceListBean?) {
                    // The view receives the page just fetched; curPage is advanced only
                    // afterwards, so a failed request leaves it unchanged for a retry.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<RefInvoiceListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

        /**
         * 发票类型 1：销项发票 2：进项发票
         */
        fun setInvoiceType(type: String?) {
            when (type) {
                "1" -> {
                    mUrl = "/v2/cashier/invoiceOut/bizList"
                }
                "2" -> {
                    mUrl = "/cashier/invoiceIn/bizList"
                }
            }
        }
    }

}
