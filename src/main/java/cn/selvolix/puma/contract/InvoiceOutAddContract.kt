/*
 * Declares the contract for creating an outgoing invoice. It pairs a View that receives results
 * with P, which sends three requests through NetManager and reports each success back to mView.
 * getInvoiceApply loads an InvoiceApplyCheckBean, addInvoiceOut posts the new record, and
 * sendInvoice calls the pushNuonuo endpoint. Each callback overrides only onSuccess. On failure
 * the view is never called, and the error is left to CommonResponseCallBack's inherited handling.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.common.IndexConfigsBean

import java.util.HashMap

interface InvoiceOutAddContract {

    interface View {

        fun onGetSuccess(response: InvoiceApplyCheckBean?)

        fun onAddSuccess(isFaSong:Boolean)

        fun onSendSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getInvoiceApply(params: HashMap<String, Any>?)

        /**
         * isFaSong is not put into params. It only travels to the success callback.
         */
        abstract fun addInvoiceOut(params: HashMap<String, Any>?, isFaSong:Boolean)

        abstract fun sendInvoice(params: HashMap<String, Any>?)
    }

    class P : Presenter() {

        override fun getInvoiceApply(params: HashMap<String, Any>?) {
            NetManager.getInstance()
                    .requestGet(mContext,
                            "/biz/invoiceApply",
                            params,
                            object : CommonResponseCallBack<InvoiceApplyCheckBean>() {
                                override fun onSuccess(tag: Any, response: InvoiceApplyCheckBean?) {
                                    mView!!.onGetSuccess(response)
                                }
                            })
        }

        override fun addInvoiceOut(params: HashMap<String, Any>?, isFaSong:Boolean) {
            NetManager.getInstance()
                    .requestPostJson(mContext,
                            "/cashier/invoiceOutNew",
                            params,
                            true,
                            object : CommonResponseCallBack<IndexConfigsBean>() {
                                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                                    // The IndexConfigsBean response is ignored. The view gets back
                                    // the isFaSong value captured when addInvoiceOut was called,
                                    // so passing true produces onAddSuccess(true) whatever the
                                    // server returns.
                                    mView!!.onAddSuccess(isFaSong)
                                }
                            })
        }

        override fun sendInvoice(params: HashMap<String, Any>?) {
            NetManager.getInstance()
                    .requestPost(mContext,
                            "/cashier/invoiceOut/pushNuonuo",
                            params,
                            true,
                            object : CommonResponseCallBack<String>() {
                                override fun onSuccess(tag: Any, response: String?) {
                                    mView!!.onSendSuccess()
                                }
                            })
        }
    }
}
