/*
 * Drives the cost-adjustment check screen with two GET calls. `loadData` brackets its request with
 * the `ILoadingView` start, success and fail hooks, so the page's loading state follows the
 * request. `redo` resubmits one record by its id and reports only success, through
 * `onRedoSuccess`. Both reach `mView` without a null check, so the view must still be attached
 * when the callbacks run.
 */
package cn.selvolix.puma.contract.scm

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AdjustCostCheckBean

interface AdjustCostCheckContract {
    interface View : ILoadingView{
        fun onSuccess(response: AdjustCostCheckBean?)
        fun onRedoSuccess(response: AdjustCostCheckBean?)
    }
    abstract class Presenter : BaseLoadingPresenter<AdjustCostCheckContract.View>(){
        abstract fun loadData(params: HashMap<String,Any>)
        abstract fun redo(bizId:String)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>) {
            // This runs before the request starts, so every path below must end in either
            // `onLoadSuccess` or `onLoadFail`.
            mView.onLoadStart()
            NetManager.getInstance().requestGet(mContext,"/scm/adjustCostIn",params,object :
                CommonResponseCallBack<AdjustCostCheckBean>(){
                override fun onSuccess(tag: Any, response: AdjustCostCheckBean?) {
                    // The data is handed over before the loading state is cleared.
                    mView.onSuccess(response)
                    mView.onLoadSuccess()
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<AdjustCostCheckBean>?) {
                    super.onFail(tag, apiException, baseData)
                    // Server-side failures and transport exceptions both end in the same load-fail
                    // state.
                    mView.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView.onLoadFail()
                }
            })
        }

        override fun redo(bizId:String){
            // The record id is sent under the key `place_holder`, the only parameter of this
            // request.
            val params = hashMapOf<String,Any>(Pair("place_holder", bizId))
            // This passes a loading text instead of using the view's loading hooks. The page's own
            // loading state stays untouched.
            NetManager.getInstance().requestGet(mContext,"/scm/adjustCostIn/redo",params,getString(R.string.loading),object :
                CommonResponseCallBack<AdjustCostCheckBean>(){
                override fun onSuccess(tag: Any, response: AdjustCostCheckBean?) {
                    mView.onRedoSuccess(response)
                }

                // On failure the view gets no callback, so the screen keeps its current state.
                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<AdjustCostCheckBean>?) {
                    super.onFail(tag, apiException, baseData)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }

    }
}
