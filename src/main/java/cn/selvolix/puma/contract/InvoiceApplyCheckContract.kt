/*
 * Drives a screen that loads one invoice application and then acts on it. getInvoiceApply fetches
 * it and reports loading state, remarkInvoiceApply puts a remark, and yiJiaoInvoiceApply puts a
 * transfer. Each request stands alone. The presenter keeps no state beyond the view and context
 * held by BaseLoadingPresenter, and results come back only through the View callbacks.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.InvoiceApplyCheckBean

interface InvoiceApplyCheckContract {

    interface View : ILoadingView {
        fun onGetSuccess(response: InvoiceApplyCheckBean?)
        fun onRemarkSuccess()
        fun onYiJiaoSuccess()
    }

    abstract class Presenter : BaseLoadingPresenter<View?>() {
        abstract fun getInvoiceApply(params: HashMap<String, Any>?)
        abstract fun remarkInvoiceApply(params: HashMap<String, Any>?)
        abstract fun yiJiaoInvoiceApply(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        override fun getInvoiceApply(params: HashMap<String, Any>?) {
            // Loading is signalled before the request so that every outcome below can close it.
            // Success calls onLoadSuccess, while both onFail and onExceptionCallBack call
            // onLoadFail after the base handling.
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply", params, object : CommonResponseCallBack<InvoiceApplyCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceApplyCheckBean?) {
                    // The data is handed over before onLoadSuccess, so the view already has its
                    // content when it leaves the loading state.
                    mView!!.onGetSuccess(response)
                    mView!!.onLoadSuccess()
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<InvoiceApplyCheckBean?>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }

        override fun remarkInvoiceApply(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/cashier/invoiceApply/remark", params, true, object : CommonResponseCallBack<String?>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onRemarkSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

        override fun yiJiaoInvoiceApply(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPutJson(mContext, "/cashier/invoiceOuts/transfer", params, true, object : CommonResponseCallBack<String?>() {
                // Unlike the other requests, this one hooks onResponse rather than onSuccess and
                // ignores the BaseData envelope. It reports onYiJiaoSuccess whenever that hook
                // fires and a view is still attached.
                override fun onResponse(tag: Any?, response: BaseData<String?>?) {
                    if (mView != null) {
                        mView!!.onYiJiaoSuccess()
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }
    }
}
