/*
 * Fetches a ProductScheduleDetail from /setting/projectProgress using caller-supplied params, and
 * drives the View's loading state around the request. loadData calls onLoadStart before the GET.
 * Success delivers the data and then calls onLoadSuccess. onFail and onExceptionCallBack each run
 * the base handling and then call onLoadFail, so each of the three overridden callbacks ends the
 * loading state. Every view call uses ?., so nothing is delivered while mView is null.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectschedule.ProductScheduleDetail

import java.util.HashMap

interface ProjectScheduleCheckContract {

    interface View : ILoadingView {

        fun onSuccess(response: ProductScheduleDetail?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {

        abstract fun loadData(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        override fun loadData(params: HashMap<String, Any>) {
            mView?.onLoadStart()

            NetManager.getInstance()
                    .requestGet(mContext,
                            "/setting/projectProgress",
                            params,
                            object : CommonResponseCallBack<ProductScheduleDetail>() {
                                override fun onSuccess(tag: Any, response: ProductScheduleDetail?) {
                                    // The data is handed over before onLoadSuccess, so the content
                                    // is already in place when the loading state is cleared.
                                    mView?.onSuccess(response)
                                    mView?.onLoadSuccess()
                                }

                                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ProductScheduleDetail>?) {
                                    super.onFail(tag, apiException, baseData)
                                    mView?.onLoadFail()
                                }

                                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                                    super.onExceptionCallBack(tag, e)
                                    mView?.onLoadFail()
                                }
                            })
        }
    }
}
