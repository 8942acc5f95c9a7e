/*
 * Edits an existing incoming invoice. getInvoice reads it from the invoiceIn endpoint, and
 * editInvoiceIns writes the changes back to the same path with a JSON PUT. The edit result carries
 * the server's returned invoice together with the submitted params, the same shape as onAddSuccess
 * in the add contract.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface InvoiceInsEditContract {

    interface View {
        fun onGetSuccess(response: InvoiceCheckBean?)
        fun onEditSuccess(response: InvoiceCheckBean?, params: HashMap<String, Any?>?)
    }

    abstract class Presenter : BasePresenter<View?>() {
        abstract fun getInvoice(params: HashMap<String, Any?>?)
        abstract fun editInvoiceIns(params: HashMap<String, Any?>?)
    }

    class P : Presenter() {
        override fun getInvoice(params: HashMap<String, Any?>?) {
            NetManager.getInstance().requestGet(mContext, "/cashier/invoiceIn", params, object : CommonResponseCallBack<InvoiceCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceCheckBean?) {
                    mView!!.onGetSuccess(response)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun editInvoiceIns(params: HashMap<String, Any?>?) {
            // The callback captures the params reference, not a copy. Any change the caller makes
            // to that map before the reply arrives will show up in what onEditSuccess receives.
            NetManager.getInstance().requestPutJson(mContext, "/cashier/invoiceIn", params, true, object : CommonResponseCallBack<InvoiceCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceCheckBean?) {
                    if (mView != null) {
                        mView!!.onEditSuccess(response, params)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
