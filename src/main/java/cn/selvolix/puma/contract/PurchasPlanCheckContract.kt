/*
 * Loads a PurchasPlanInfoBean for display and reports loading state to an ILoadingView. loadData
 * calls onLoadStart and then sends a GET to /biz/purchasePlan. On success the view receives the
 * bean and then onLoadSuccess. onFail and onExceptionCallBack each run the base handler before
 * onLoadFail. PurchasPlanEditContract uses the same path for POST, PUT and GET, with the HTTP
 * method choosing the operation.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean

import java.util.HashMap

interface PurchasPlanCheckContract {

    interface View : ILoadingView {

        fun onSuccess(response: PurchasPlanInfoBean?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {

        abstract fun loadData(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        override fun loadData(params: java.util.HashMap<String, Any>) {
            mView!!.onLoadStart()
            // This requestGet overload takes an extra string read from the R.string.loading
            // resource. None of the other GET calls in these contracts passes one.
            NetManager.getInstance()
                    .requestGet(mContext,
                            "/biz/purchasePlan",
                            params,
                            getString(R.string.loading),
                            object : CommonResponseCallBack<PurchasPlanInfoBean>() {
                                override fun onSuccess(tag: Any, response: PurchasPlanInfoBean?) {
                                    mView!!.onSuccess(response)
                                    mView!!.onLoadSuccess()
                                }

                                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<PurchasPlanInfoBean>?) {
                                    super.onFail(tag, apiException, baseData)
                                    mView!!.onLoadFail()
                                }

                                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                                    super.onExceptionCallBack(tag, e)
                                    mView!!.onLoadFail()
                                }
                            })
        }
    }
}
