/*
 * Loads one task schedule record and deletes one, both against /setting/projectSchedule, with the
 * presenter driving the view's loading states. loadData calls onLoadStart first. It then ends with
 * onLoadSuccess on success, or with onLoadFail on either a server failure or an exception, so the
 * view's loading state is closed in each of these cases. delete reports only success and never
 * touches the loading states.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectScheduleTaskInfoBean

/**
 * 任务进度查看
 */
interface ProjectTaskScheduleCheckContract {

    interface View : ILoadingView {
        fun onSuccess(response: ProjectScheduleTaskInfoBean?)
        fun onDeleteSuccess()
    }

    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any>)
        abstract fun delete(bizId: String?)
    }

    class P : Presenter() {

        override fun loadData(params: HashMap<String, Any>) {
            mView?.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/setting/projectSchedule", params,
                object :
                    CommonResponseCallBack<ProjectScheduleTaskInfoBean>() {
                    override fun onSuccess(tag: Any, response: ProjectScheduleTaskInfoBean?) {
                        // The record is handed over before onLoadSuccess, so the view already
                        // holds it when the loading state closes.
                        mView?.onSuccess(response)
                        mView?.onLoadSuccess()
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<ProjectScheduleTaskInfoBean>?
                    ) {
                        // super runs first, so the callback's default failure handling still
                        // happens before the view is told the load failed.
                        super.onFail(tag, apiException, baseData)
                        mView?.onLoadFail()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onLoadFail()
                    }

                })
        }

        override fun delete(bizId: String?) {
            val params = HashMap<String, Any?>()
            // bizId is sent under the key place_holder, and this map is the only carrier of the id
            // into requestDelete.
            params["place_holder"] = bizId
            NetManager.getInstance().requestDelete(mContext, "/setting/projectSchedule", params,
                true, object :
                    CommonResponseCallBack<String>() {
                    override fun onSuccess(tag: Any?, response: String?) {
                        mView?.onDeleteSuccess()
                    }

                })
        }


    }
}
