/*
 * Fetches task schedules page by page from /setting/projectSchedule for a list view. Each loadData
 * call signals onListStart and writes the page from getCurPage(loadType) into the shared mParams
 * map. On success it passes the response, the load type and the page counter to the view, then
 * advances the counter. Failures and exceptions report onListError with the same load type.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectTaskSchedule.ProjectTaskScheduleListBean

interface ProjectTaskScheduleListContract {

    interface View : IListView {
        fun onSuccess(response: ProjectTaskScheduleListBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // mParams belongs to the presenter, so keys put into it elsewhere go out with every
            // page request.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(
                mContext, "/setting/projectSchedule", mParams,
                object : CommonResponseCallBack<ProjectTaskScheduleListBean>() {

                    override fun onSuccess(tag: Any, response: ProjectTaskScheduleListBean?) {
                        mView?.onSuccess(response, loadType, curPage)
                        // The counter moves on only after the view has the data, so the view sees
                        // the page it just loaded; a failed load leaves the counter unchanged.
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<ProjectTaskScheduleListBean>
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }

                })
        }

    }
}
