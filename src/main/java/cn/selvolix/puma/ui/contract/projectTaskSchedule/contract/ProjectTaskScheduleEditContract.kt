/*
 * Updates an existing task schedule entry and fetches the latest progress of a task, reporting
 * each success to the view. It has the same shape as the add contract, but update sends the map as
 * JSON with PUT, and the progress query carries an extra isReStart flag. Failures go to
 * CommonResponseCallBack's default handling, since neither callback overrides them.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule.contract

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectScheduleTaskInfoBean

/**
 * 任务进度编辑
 */
interface ProjectTaskScheduleEditContract {

    interface View {
        fun onAddSuccess()
        fun onLastTaskProgress(response: ProjectScheduleTaskInfoBean?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun update(params: HashMap<String, Any?>)
        abstract fun getTaskProcess(projectTaskId: String?)
    }

    class P : Presenter() {

        override fun update(params: HashMap<String, Any?>) {
            NetManager.getInstance()
                .requestPutJson(
                    mContext,
                    "/setting/projectSchedule",
                    params,
                    true,
                    object :
                        CommonResponseCallBack<String>() {
                        override fun onSuccess(tag: Any, response: String?) {
                            // A successful update reuses the view method named onAddSuccess,
                            // because this view has no separate update callback.
                            mView?.onAddSuccess()
                        }

                    })
        }

        override fun getTaskProcess(projectTaskId: String?) {
            val params = HashMap<String, Any?>()
            params["projectTaskId"] = projectTaskId
            // isReStart is always the string "1" here, and it is what sets this progress request
            // apart from the one in the add contract.
            params["isReStart"] = "1"

            NetManager.getInstance().requestGet(mContext,
                "/setting/projectSchedule/latestProgress",
                params,
                object :
                    CommonResponseCallBack<ProjectScheduleTaskInfoBean>() {
                    override fun onSuccess(
                        tag: Any?,
                        response: ProjectScheduleTaskInfoBean?
                    ) {
                        mView?.onLastTaskProgress(response)
                    }

                })
        }
    }
}
