/*
 * Requests project task statistics with the caller's params and forwards the parsed
 * ProjectTaskState, possibly null, to the view. It uses the same endpoint and flow as
 * HomeMyTaskContract, and failures produce no view callback.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState

interface HomeProjectTaskContract {
    interface View {
        fun onSuccess(response: ProjectTaskState?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>) {
            // The request has no loading state or retry, so each loadData call is a fresh request.
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask/indexStatistics", params, object : CommonResponseCallBack<ProjectTaskState>() {
                override fun onSuccess(tag: Any?, response: ProjectTaskState?) {
                    mView?.onSuccess(response)
                }

            })
        }
    }
}
