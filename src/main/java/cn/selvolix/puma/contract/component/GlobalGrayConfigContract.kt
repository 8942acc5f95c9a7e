/*
 * Fetches a global gray configuration from the GET endpoint "/main/index/gray" and reports the
 * outcome to the View. P.getConfig sends an empty parameter map. Its CommonResponseCallBack passes
 * success to onConfigSuccess, and both the fail and error paths to onConfigFail, each after the
 * superclass handler runs.
 */
package cn.selvolix.puma.contract.component

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.GlobalGrayConfig

interface GlobalGrayConfigContract {
    interface View {
        fun onConfigSuccess(response: GlobalGrayConfig?)
        fun onConfigFail(e: Throwable?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getConfig()
    }

    class P : Presenter() {
        override fun getConfig() {
            val map = HashMap<String, Any?>()
            NetManager.getInstance().requestGet(
                mContext,
                "/main/index/gray",
                map,
                object :
                    CommonResponseCallBack<GlobalGrayConfig>() {
                    override fun onSuccess(tag: Any, response: GlobalGrayConfig?) {
                        // The parsed config is nullable and is passed on as is, so the View must
                        // handle null.
                        mView?.onConfigSuccess(response)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<GlobalGrayConfig>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        // On the fail path the View receives the ApiException, which may be null,
                        // in place of the Throwable from onError.
                        mView?.onConfigFail(apiException)
                    }

                    override fun onError(tag: Any?, e: Throwable?) {
                        super.onError(tag, e)
                        mView?.onConfigFail(e)
                    }

                }
            )


        }
    }
}
