/*
 * Drives the budget settings screen with one GET that loads the budget check data and three JSON
 * POSTs. The POSTs change the reminder type, switch over-budget control on, or switch it off. The
 * GET wraps its request in loading-state callbacks. Each POST reports only success, through its
 * own view method, and none of them touches the loading state, so the view decides what to refresh
 * afterward. The methods keep no state of their own beyond mView and mContext.
 */
package cn.selvolix.puma.ui.activity.business.budget.contract

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface ProjectBudgetCheckContract {

    interface View : ILoadingView {
        fun onGetSuccess(response: BaseBusinessCheckBean?)
        fun onChangeTipsTypeSuccess()//预置提醒方式修改成功
        fun onEnabledSuccess() //超额预算开启成功
        fun onStopSuccess() //超额预算关闭成功
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun getBudgetCheck(params: HashMap<String, Any>, alter: String)
        abstract fun changeTipsType(params: HashMap<String, Any>)
        abstract fun budgetEnabled(params: HashMap<String, Any>)
        abstract fun budgetStop(params: HashMap<String, Any>)
    }

    class P : Presenter() {

        /**
         * The loaded bean goes to onGetSuccess before onLoadSuccess, so the screen is filled when
         * loading ends; both failure paths end in onLoadFail after the base handling.
         */
        override fun getBudgetCheck(params: HashMap<String, Any>, alter: String) {
            mView?.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/setting/budget", params,
                object : CommonResponseCallBack<BaseBusinessCheckBean>() {
                    override fun onSuccess(tag: Any, response: BaseBusinessCheckBean?) {
                        mView?.onGetSuccess(response)
                        mView?.onLoadSuccess()
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<BaseBusinessCheckBean>
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onLoadFail()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onLoadFail()
                    }
                })
        }

        /**
         * Posts params as JSON to /setting/budget/tips and ignores the String body. Only success
         * reaches the view, so a failed change is left to the base callback's default handling and
         * the view hears nothing of it.
         */
        override fun changeTipsType(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(
                mContext,
                "/setting/budget/tips",
                params,
                true,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.onChangeTipsTypeSuccess()
                    }
                }
            )
        }

        /**
         * Follows the same pattern as changeTipsType against /setting/budget/enabled; what params
         * carry is entirely up to the caller.
         */
        override fun budgetEnabled(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(
                mContext,
                "/setting/budget/enabled",
                params,
                true,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.onEnabledSuccess()
                    }
                }
            )
        }

        /**
         * Mirrors budgetEnabled but posts to /setting/budget/stop and reports onStopSuccess. No
         * loading callbacks fire here, so the view gets no start signal and no failure signal.
         */
        override fun budgetStop(params: HashMap<String, Any>) {
            NetManager.getInstance().requestPostJson(
                mContext,
                "/setting/budget/stop",
                params,
                true,
                object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.onStopSuccess()
                    }
                }
            )
        }
    }
}
