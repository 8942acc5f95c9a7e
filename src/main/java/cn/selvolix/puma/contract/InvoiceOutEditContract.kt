/*
 * Declares the contract for editing an existing outgoing invoice, following the same shape as the
 * add contract. P fetches the current record as an InvoiceCheckBean, saves changes with a JSON
 * PUT, and can push the invoice through pushNuonuo, reporting only successes to the View. The GET
 * and the PUT share the /cashier/invoiceOut path and differ only in HTTP method. Failures go to
 * the inherited CommonResponseCallBack handling, so the view receives no callback for them.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.common.IndexConfigsBean

import java.util.HashMap

interface InvoiceOutEditContract {

    interface View {

        fun onGetSuccess(response: InvoiceCheckBean?)

        fun onEditSuccess(isFaSong:Boolean)

        fun onSendSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getInvoiceOut(params: HashMap<String, Any>?)

        abstract fun editInvoiceOut(params: HashMap<String, Any>?, isFaSong:Boolean)

        abstract fun sendInvoice(params: HashMap<String, Any>?)
    }


    class P : Presenter() {

        override fun getInvoiceOut(params: HashMap<String, Any>?) {
            NetManager.getInstance()
                    .requestGet(mContext,
                            "/cashier/invoiceOut",
                            params,
                            object : CommonResponseCallBack<InvoiceCheckBean>() {
                                override fun onSuccess(tag: Any, response: InvoiceCheckBean?) {
                                    mView!!.onGetSuccess(response)
                                }
                            })
        }

        override fun editInvoiceOut(params: HashMap<String, Any>?, isFaSong:Boolean) {
            NetManager.getInstance()
                    .requestPutJson(mContext,
                            "/cashier/invoiceOut",
                            params,
                            true,
                            object : CommonResponseCallBack<IndexConfigsBean>() {
                                override fun onSuccess(tag: Any, response: IndexConfigsBean?) {
                                    // The response body is dropped. isFaSong is the value passed
                                    // into editInvoiceOut, returned unchanged rather than read
                                    // from the server.
                                    mView!!.onEditSuccess(isFaSong)
                                }
                            })
        }

        /**
         * Same endpoint, arguments and handling as sendInvoice in InvoiceOutAddContract. The
         * String response is ignored and onSendSuccess carries no data.
         */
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
