/*
 * Submits a map for invoice inspection. save posts it as JSON to the inspection endpoint and
 * passes the parsed InvoiceQrCodeAndOcrBean to the view, skipping the callback when the view is
 * detached. Only success is overridden, so failures are handled by the base callback alone.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean

interface InvoiceOrcCheckAreaEtContract {

    interface View {
        fun onSaveSuccess(data: InvoiceQrCodeAndOcrBean?)
    }

    abstract class Presenter : BasePresenter<View?>() {
        abstract fun save(params: HashMap<String, Any?>)
    }

    class P : Presenter() {
        override fun save(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestPostJson(mContext, "/invoice/inspect", params, true, object : CommonResponseCallBack<InvoiceQrCodeAndOcrBean?>() {
                override fun onSuccess(tag: Any, data: InvoiceQrCodeAndOcrBean?) {
                    if (mView != null) {
                        mView!!.onSaveSuccess(data)
                    }
                }
            })
        }
    }
}
