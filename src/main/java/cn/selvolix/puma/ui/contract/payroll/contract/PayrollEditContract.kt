/*
 * Declares the payroll edit contract, whose presenter sends new records, updates and detail
 * lookups to the server and reports each result back through View. add posts and edit puts the
 * same params to /v2/biz/payroll, differing only in HTTP method and in the callback they trigger.
 * getInfo reads from /biz/payroll and turns the raw response into a PayrollCheckBean before
 * handing it over.
 */
package cn.selvolix.puma.ui.contract.payroll.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.payrolls.PayrollCheckBean
import cn.selvolix.puma.ui.business.payrolls.PayrollUtil

interface PayrollEditContract {
    interface View {

        fun onAddSuccess()
        fun onEditSuccess()

        fun onGetInfoSuccess(info: PayrollCheckBean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun add(params: java.util.HashMap<String, Any?>)
        abstract fun edit(params: java.util.HashMap<String, Any?>)
        abstract fun getInfo(params: java.util.HashMap<String, Any?>)
    }

    class P : PayrollEditContract.Presenter() {
        override fun add(params: java.util.HashMap<String, Any?>) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/biz/payroll", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onAddSuccess()
                }
            })
        }

        override fun edit(params: java.util.HashMap<String, Any?>) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/payroll", params, true, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    mView!!.onEditSuccess()
                }
            })
        }

        override fun getInfo(params: java.util.HashMap<String, Any?>) {
            NetManager.getInstance().requestGet(mContext, "/biz/payroll", params, object : CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {

                    // The raw response string goes through PayrollUtil.nums2Map, and the view is
                    // called from its callback with the resulting bean. If the view is gone, that
                    // call is skipped.
                    PayrollUtil.nums2Map(response) {
                        mView?.onGetInfoSuccess(it)
                    }
                }
            })
        }
    }
}
