/*
 * Creates, updates or fetches a purchase plan for the attached View. P sends all three calls to
 * /biz/purchasePlan: a JSON POST for add, a JSON PUT for edit and a GET for getInfo. Each success
 * is routed to its own View method. Only onSuccess is overridden, so on failure no View method is
 * called and the error is handled by CommonResponseCallBack.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean

import java.util.HashMap

interface PurchasPlanEditContract {

    interface View {

        fun onAddSuccess()

        fun onEditSuccess()

        fun onGetInfoSuccess(info: PurchasPlanInfoBean?)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun add(params: HashMap<String, Any>)

        abstract fun edit(params: HashMap<String, Any>)

        abstract fun getInfo(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        /**
         * Identical to add in PurchasPlanAddContract. The String response is ignored and
         * onAddSuccess carries no data.
         */
        override fun add(params: HashMap<String, Any>) {
            NetManager.getInstance()
                    .requestPostJson(mContext,
                            "/biz/purchasePlan",
                            params,
                            true,
                            object : CommonResponseCallBack<String>() {
                                override fun onSuccess(tag: Any, response: String?) {
                                    mView!!.onAddSuccess()
                                }
                            })
        }

        override fun edit(params: HashMap<String, Any>) {
            NetManager.getInstance()
                    .requestPutJson(mContext,
                            "/biz/purchasePlan",
                            params,
                            true,
                            object : CommonResponseCallBack<String>() {
                                override fun onSuccess(tag: Any, response: String?) {
                                    mView!!.onEditSuccess()
                                }
                            })
        }

        /**
         * Unlike loadData in PurchasPlanCheckContract, this fetch touches no loading state and
         * passes no loading string. The bean goes straight to onGetInfoSuccess.
         */
        override fun getInfo(params: HashMap<String, Any>) {
            NetManager.getInstance()
                    .requestGet(mContext,
                            "/biz/purchasePlan",
                            params,
                            object : CommonResponseCallBack<PurchasPlanInfoBean>() {
                                override fun onSuccess(tag: Any, response: PurchasPlanInfoBean?) {
                                    mView!!.onGetInfoSuccess(response)
                                }
                            })
        }
    }
}
