/*
 * Pairs a view with a presenter for creating a task schedule entry. The presenter posts the
 * caller's parameter map as JSON to /setting/projectSchedule, and separately fetches the latest
 * progress of a task, reporting each result back through the view. Only successful responses reach
 * the view. Neither request overrides the failure callbacks, so errors are left to
 * CommonResponseCallBack's default handling.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectScheduleTaskInfoBean

interface ProjectTaskScheduleAddContract {

    interface View {
        fun onAddSuccess()
        fun onLastTaskProgress(response: ProjectScheduleTaskInfoBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun create(params: HashMap<String, Any?>)
        abstract fun getTaskProcess(projectTaskId:String?)
    }

    class P : Presenter() {

        override fun create(params: HashMap<String, Any?>) {
            // The caller's map goes out as the JSON body; no fields are added here.
            NetManager.getInstance().requestPostJson(mContext, "/setting/projectSchedule", params,
                true, object : CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any, response: String?) {
                        mView?.onAddSuccess()
                    }

                })
        }

        override fun getTaskProcess(projectTaskId: String?) {
            val params = HashMap<String, Any?>()
            // A null projectTaskId is stored as it is, and this map is the only query input.
            params["projectTaskId"] = projectTaskId

            NetManager.getInstance().requestGet(mContext,"/setting/projectSchedule/latestProgress",params,
                object :CommonResponseCallBack<ProjectScheduleTaskInfoBean>(){
                    override fun onSuccess(
                        tag: Any?,
                        response: ProjectScheduleTaskInfoBean?
                    ) {
                        // The bean may be null, and the view receives it without any check.
                        mView?.onLastTaskProgress(response)
                    }

                })
        }

    }
}
