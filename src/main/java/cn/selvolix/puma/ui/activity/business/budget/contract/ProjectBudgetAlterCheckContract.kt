/*
 * Loads one budget alteration record through GET /setting/budget/alter. The view calls
 * P.getAlterData with params it builds itself, and P signals onLoadStart first. On success it
 * hands the parsed bean to onGetSuccess and then calls onLoadSuccess. A server failure and a
 * thrown exception both run the base callback's own handling and then end in onLoadFail.
 */
package cn.selvolix.puma.ui.activity.business.budget.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetAlterDetailBean

interface ProjectBudgetAlterCheckContract {

    interface View : ILoadingView {
        fun onGetSuccess(response: ProjectBudgetAlterDetailBean?)
    }
    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun getAlterData(params:HashMap<String,Any>)
    }

    class P : Presenter(){
        override fun getAlterData(params: HashMap<String, Any>) {
            // The loading state opens before the request so that every outcome below can close it;
            // the ?. calls skip view updates while no view is attached.
            mView?.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/setting/budget/alter", params,
                object : CommonResponseCallBack<ProjectBudgetAlterDetailBean>() {
                    override fun onSuccess(tag: Any, response: ProjectBudgetAlterDetailBean?) {
                        // Data reaches the view before the loading state closes, so the screen is
                        // already filled when loading ends; response may be null and is passed on
                        // unchecked.
                        mView?.onGetSuccess(response)
                        mView?.onLoadSuccess()
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<ProjectBudgetAlterDetailBean>
                    ) {
                        // Base handling runs first, then the view leaves its loading state; the
                        // exception path below does the same.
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
