/*
 * Fetches a record as a BaseBusinessCheckBean from /v2/cashier/payrollTax and reports loading
 * state to an ILoadingView. getData calls onLoadStart first. Success passes the bean to
 * onGetSuccess and then calls onLoadSuccess. onFail and onExceptionCallBack each call their base
 * implementation before onLoadFail. Every view call goes through ?., so results that arrive while
 * mView is null are skipped.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

import java.util.HashMap

interface SocialTaxCheckContract {

    interface View : ILoadingView {

        fun onGetSuccess(response: BaseBusinessCheckBean?)
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {

        abstract fun getData(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        override fun getData(params: HashMap<String, Any>) {
            mView?.onLoadStart()

            NetManager.getInstance()
                    .requestGet(mContext,
                            "/v2/cashier/payrollTax",
                            params,
                            object : CommonResponseCallBack<BaseBusinessCheckBean>() {
                                override fun onSuccess(tag: Any, response: BaseBusinessCheckBean?) {
                                    mView?.onGetSuccess(response)
                                    mView?.onLoadSuccess()
                                }

                                // The super call runs first, so the inherited failure handling
                                // still happens before the view's loading state is ended.
                                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<BaseBusinessCheckBean>?) {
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
