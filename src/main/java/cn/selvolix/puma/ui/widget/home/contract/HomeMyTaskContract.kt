/*
 * Sends the given params to the project task statistics endpoint and passes the parsed
 * ProjectTaskState, which may be null, to the view. Only success is overridden, so on failure the
 * view gets no call from this presenter.
 */
package cn.selvolix.puma.ui.widget.home.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.widget.home.data.ProjectTaskState

interface HomeMyTaskContract {
    interface View {
        fun onSuccess(response: ProjectTaskState?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any>) {
            // params goes to the request unchanged, so the caller decides every query value.
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask/indexStatistics", params, object : CommonResponseCallBack<ProjectTaskState>() {
                override fun onSuccess(tag: Any?, response: ProjectTaskState?) {
                    mView?.onSuccess(response)
                }
            })
        }
    }
}
