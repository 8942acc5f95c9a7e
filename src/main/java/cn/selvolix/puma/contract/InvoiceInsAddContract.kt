/*
 * Creates an incoming invoice by posting the map as JSON to the invoiceIn endpoint. On success the
 * view receives both the created InvoiceCheckBean from the reply and the same params map it
 * submitted, so it can act on the saved record and its own input together.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface InvoiceInsAddContract {

    interface View {
        fun onAddSuccess(invoiceIn: InvoiceCheckBean?, params: HashMap<String, Any?>?)
    }

    abstract class Presenter : BasePresenter<View?>() {
        abstract fun addInvoiceIns(params: HashMap<String, Any?>?)
    }

    class P : Presenter() {
        override fun addInvoiceIns(params: HashMap<String, Any?>?) {
            NetManager.getInstance().requestPostJson(mContext, "/cashier/invoiceIn", params, true, object : CommonResponseCallBack<InvoiceCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceCheckBean?) {
                    // Skips the callback if the view was detached before the reply arrived.
                    if (mView != null) {
                        mView!!.onAddSuccess(response, params)
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
