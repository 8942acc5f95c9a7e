/*
 * Sends a new payee invoice as a JSON POST and tells the View when the server accepts it.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

/**
 * 描述： 新增发票
 */
interface InvoiceAddContract {

    interface View {
        fun onSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addInvoice(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun addInvoice(params: HashMap<String, Any>?) {
            // The params map, which may be null, is passed through unchanged as the JSON body, and
            // the response is read as a plain String.
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/payeeInvoice", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    // The response text is not used; the view only learns that the request
                    // succeeded.
                    mView!!.onSuccess()
                }

                // Exceptions go only to the base callback; the view gets no call on failure.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }

}
