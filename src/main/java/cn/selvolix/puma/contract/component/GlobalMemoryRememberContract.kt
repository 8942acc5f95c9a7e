/*
 * Fetches remembered GlobalMemoryItem entries from "/global/memory/remember" for the given codes
 * and module and reports the outcome to the View. P.getMemory builds the query map. Its
 * CommonResponseCallBack passes the list to onMemorySuccess, and both the fail and error paths to
 * onMemoryFail, once the superclass handler has run.
 */
package cn.selvolix.puma.contract.component

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.GlobalMemoryItem

interface GlobalMemoryRememberContract {
    interface View {
        fun onMemorySuccess(list: List<GlobalMemoryItem>?)

        fun onMemoryFail(e: Throwable?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getMemory(codes: String?, module: String?)
    }

    class P : Presenter() {
        override fun getMemory(codes: String?, module: String?) {
            val map = HashMap<String, Any?>()
            // Both keys are added even when an argument is null, so the map can carry null values
            // into requestGet.
            map["codes"] = codes
            map["module"] = module
            NetManager.getInstance().requestGet(
                mContext,
                "/global/memory/remember",
                map,
                object : CommonResponseCallBack<List<GlobalMemoryItem>>() {
                    override fun onSuccess(tag: Any, response: List<GlobalMemoryItem>?) {
                        // The list is passed on unchanged and may be null or empty.
                        mView?.onMemorySuccess(response)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<List<GlobalMemoryItem>>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        // One View callback covers both cases: it gets the ApiException here and
                        // the raw Throwable in onError.
                        mView?.onMemoryFail(apiException)
                    }

                    override fun onError(tag: Any?, e: Throwable?) {
                        super.onError(tag, e)
                        mView?.onMemoryFail(e)
                    }

                }
            )

        }
    }
}
