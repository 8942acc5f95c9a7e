/*
 * Backs an edit screen for an invoice application. getInvoiceApply reads the current record from
 * the same path that the add contract posts to, and editInvoiceApply sends the changed map back to
 * that path with a JSON PUT. Neither call shows loading state: only success reaches the view, and
 * errors are left to the base callback.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.common.IndexConfigsBean

interface InvoiceApplyEditContract {

    interface View {
        fun onGetSuccess(response: InvoiceApplyCheckBean?)
        fun onEditSuccess()
    }

    abstract class Presenter : BasePresenter<View?>() {
        abstract fun getInvoiceApply(params: HashMap<String, Any>?)
        abstract fun editInvoiceApply(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun getInvoiceApply(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply", params, object : CommonResponseCallBack<InvoiceApplyCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceApplyCheckBean?) {
                    mView!!.onGetSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun editInvoiceApply(params: HashMap<String, Any>) {
            // The reply is typed as IndexConfigsBean but never read. The view learns only that the
            // edit succeeded, so an updated record has to be fetched again through
            // getInvoiceApply.
            NetManager.getInstance().requestPutJson(mContext, "/biz/invoiceApply", params, true, object : CommonResponseCallBack<IndexConfigsBean?>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    mView!!.onEditSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
