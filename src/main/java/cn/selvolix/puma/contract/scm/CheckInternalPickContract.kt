/*
 * Serves the internal material-pick query page for outbound stock. `getMeterial` fetches a record
 * with a blocking loading text and also drives the view's loading state. `setStockInOutStatus`
 * sends a JSON PUT that switches the record's open flag. It then asks the view to refresh rather
 * than returning data, so the screen is expected to call `getMeterial` again.
 */
package cn.selvolix.puma.contract.scm

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.InternalCheckPickBean

/**
 * desc   : 内部领料成品查询--出库
 */
interface CheckInternalPickContract {
    interface View : ILoadingView {
        fun onSuccess(bean: InternalCheckPickBean?)

        /**
         * Called after a status change so that the page can reload its data.
         */
        fun onRefreshData()
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {

        abstract fun setStockInOutStatus(bizId: String?,open:String)

    }

    class P : Presenter() {

        fun getMeterial(params: HashMap<String, Any>) {
            // The load-start hook runs alongside the loading text passed to the request. Success
            // and both failure paths then close it.
            mView.onLoadStart()
            NetManager.getInstance().requestGet(mContext,"/manufactory/meterial",params,getString(R.string.loading),object : CommonResponseCallBack<InternalCheckPickBean>(){
                override fun onSuccess(tag: Any?, response: InternalCheckPickBean?) {
                    mView.onSuccess(response)
                    mView.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<InternalCheckPickBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                    super.onExceptionCallBack(tag, e)
                    mView.onLoadFail()
                }
            })
        }

        override fun setStockInOutStatus(bizId: String?,open:String){
            // `bizId` may be null and is stored as a null value under `meterialId`.
            val params = HashMap<String, Any?>().apply {
                put("meterialId",bizId)
                put("open",open)
            }

            NetManager.getInstance().requestPutJson(mContext, "/manufactory/meterialPodoOpen", params, true, object : CommonResponseCallBack<String>() {

                // `onResponse` is overridden instead of `onSuccess`. The refresh runs whenever
                // this callback fires, and the `BaseData` result is never inspected.
                override fun onResponse(tag: Any?, response: BaseData<String>?) {
                    mView.onRefreshData()
                }
            })
        }
    }
}
