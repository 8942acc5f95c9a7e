/*
 * Loads pages of invoice entries from "/cashier/selectInvoiceIns" for a paged list screen built on
 * BaseListPresenter and IListView. Each loadData call first tells the View that loading has
 * started. It then writes the page from getCurPage into the shared mParams and sends a GET. On
 * success it gives the InvoiceInsListBean and the page to the View, then advances curPage.
 * Exceptions and failures both end in onListError with the same loadType.
 */
package cn.selvolix.puma.contract.component.pick

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.InvoiceInsListBean

interface PickInvoiceInsContract {

    interface View : IListView {
        /**
         * currentPage is curPage as it was before the success increment.
         */
        fun onSuccess(response: InvoiceInsListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>() {


    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Only curPage is overwritten; any other entries already in mParams are sent again
            // with every page.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(
                mContext,
                "/cashier/selectInvoiceIns",
                mParams,
                object : CommonResponseCallBack<InvoiceInsListBean>() {
                    override fun onSuccess(tag: Any, response: InvoiceInsListBean?) {
                        mView?.onSuccess(response, loadType, curPage)
                        // curPage moves on only after a successful response. A failed load leaves
                        // it unchanged, so the View first sees, for example, page 1, and the
                        // counter becomes 2 only after that page arrives.
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<InvoiceInsListBean>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                }
            )


        }
    }
}
