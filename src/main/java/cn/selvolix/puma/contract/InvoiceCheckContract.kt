/*
 * Presents one invoice and the actions on it: loading it, pushing it out, voiding it, deleting it
 * and changing its status. Invoices come in two kinds chosen by bizType: "204" routes to the
 * invoiceIn paths, and any other value, null included, routes to invoiceOut. getInvoice reads its
 * path from mUrl, which only setUrl fills, so setUrl must be called before the first load. Loading
 * reports start, success and failure through ILoadingView, while the action calls report only
 * success.
 */
package cn.selvolix.puma.contract

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface InvoiceCheckContract {

    interface View : ILoadingView {
        fun onGetSuccess(response: InvoiceCheckBean?)
        fun onSendSuccess()
        fun onZuoFeiSuccess()
        fun onDeleteSuccess()
        fun onRenZhengRuZhangSuccess()
    }

    abstract class Presenter : BaseLoadingPresenter<View?>() {
        abstract fun getInvoice(params: HashMap<String, Any>?)
        abstract fun sendInvoice(params: HashMap<String, Any>?)
        abstract fun zuoFeiInvoice(params: HashMap<String, Any>?)
        abstract fun deleteInvoice(params: HashMap<String, Any>?, bizType: String?)
        abstract fun renZhengRuZhangInvoice(params: HashMap<String, Any>?)
    }

    class P : Presenter() {
        /**
         * Holds the path for getInvoice; it stays null until setUrl runs.
         */
        private var mUrl: String? = null

        override fun getInvoice(params: HashMap<String, Any>?) {
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, mUrl, params, object : CommonResponseCallBack<InvoiceCheckBean?>() {
                override fun onSuccess(tag: Any, response: InvoiceCheckBean?) {
                    mView!!.onGetSuccess(response)
                    mView!!.onLoadSuccess()
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<InvoiceCheckBean?>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView!!.onLoadFail()
                }
            })
        }

        fun setUrl(bizType: String?) {
            // TextUtils.equals accepts nulls, so setUrl(null) compares false and selects
            // "/cashier/invoiceOut". For example, setUrl("204") sets "/cashier/invoiceIn".
            mUrl = if (TextUtils.equals(bizType, "204")) {
                "/cashier/invoiceIn"
            } else {
                "/cashier/invoiceOut"
            }
        }

        /**
         * This push and the void call below always use invoiceOut paths, whatever bizType was set.
         * They override only onSuccess, so failures get just the base callback handling.
         */
        override fun sendInvoice(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPost(mContext, "/cashier/invoiceOut/pushNuonuo", params, true, object : CommonResponseCallBack<String?>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onSendSuccess()
                }
            })
        }

        override fun zuoFeiInvoice(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPut(mContext, "/cashier/invoiceOut/invalid", params, true, object : CommonResponseCallBack<String?>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onZuoFeiSuccess()
                }
            })
        }

        override fun deleteInvoice(params: HashMap<String, Any>?, bizType: String?) {
            // Applies the same rule as setUrl but computes the path locally, so deleting neither
            // depends on nor changes mUrl.
            val url = if (TextUtils.equals(bizType, "204")) {
                "/cashier/invoiceIn"
            } else {
                "/cashier/invoiceOut"
            }
            NetManager.getInstance().requestDelete(mContext, url, params, true, object : CommonResponseCallBack<String?>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onDeleteSuccess()
                }
            })
        }

        /**
         * The status update always targets the invoiceIn path, regardless of bizType.
         */
        override fun renZhengRuZhangInvoice(params: HashMap<String, Any>?) {
            NetManager.getInstance().requestPut(mContext, "/cashier/invoiceIn/status", params, true, object : CommonResponseCallBack<String?>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onRenZhengRuZhangSuccess()
                }
            })
        }
    }
}
