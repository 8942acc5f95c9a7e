/*
 * Loads the payee invoice list page by page for an IListView. loadData writes the page number from
 * getCurPage into the shared mParams map, requests that page, and advances curPage only after a
 * successful reply.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.PayeeInvoicesBean

interface InvoiceListContract {

    interface View : IListView {
        fun onGetSuccess(response: PayeeInvoicesBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View?>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            // Overwrites any earlier curPage entry in the inherited mParams, so the map's other
            // entries go out with every page.
            mParams!!["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/setting/payeeInvoices", mParams, object : CommonResponseCallBack<PayeeInvoicesBean?>() {
                override fun onSuccess(tag: Any, response: PayeeInvoicesBean?) {
                    mView!!.onGetSuccess(response, loadType, curPage)
                    // The view gets the page number before the increment. If curPage is 1, the
                    // view sees 1 and curPage becomes 2. On failure curPage is unchanged, so a
                    // retry asks for the same page.
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<PayeeInvoicesBean?>?) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }
    }
}
