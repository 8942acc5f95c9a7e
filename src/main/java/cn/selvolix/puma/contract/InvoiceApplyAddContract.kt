/*
 * Submits a new invoice application. The presenter posts the given map as JSON to the
 * invoice-application endpoint and, on success, tells the view through onAddSuccess. The reply
 * body is typed as IndexConfigsBean but never read, and errors get only the base callback's
 * handling.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.IndexConfigsBean

interface InvoiceApplyAddContract {

    interface View {
        fun onAddSuccess()
    }

    abstract class Presenter : BasePresenter<View?>() {
        abstract fun addInvoiceApply(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun addInvoiceApply(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(mContext, "/biz/invoiceApply", params, true, object : CommonResponseCallBack<IndexConfigsBean?>() {
                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                    mView!!.onAddSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
