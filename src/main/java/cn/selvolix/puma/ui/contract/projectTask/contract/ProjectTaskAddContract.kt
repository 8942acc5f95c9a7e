/*
 * Creates a project task by posting the parameter map as JSON to /setting/projectTask through
 * P.create, then notifying the view via onAddSuccess; only the success callback is overridden, so
 * every other outcome is left to CommonResponseCallBack's own handling.
 */
package cn.selvolix.puma.ui.contract.projectTask.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

/**
 * 项目任务新增合约view
 */
interface ProjectTaskAddContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun create(params: HashMap<String, Any?>)
    }

    interface View {
        fun onAddSuccess();
    }

    class P : Presenter() {

        override fun create(params: HashMap<String, Any?>) {
            NetManager.getInstance().requestPostJson(mContext, "/setting/projectTask", params, true, object :
                CommonResponseCallBack<String>() {
                override fun onSuccess(tag: Any, response: String?) {
                    // The safe call means a view that is already null simply receives no
                    // notification.
                    mView?.onAddSuccess()
                }
            })
        }
    }
}
