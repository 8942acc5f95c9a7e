/*
 * Loads pages of project tasks from "/setting/projectTask" for a paged list on BaseListPresenter
 * and IListView. loadData tells the View that loading has started and writes the page from
 * getCurPage into the shared mParams. It then sends a GET, and the callback reports the result
 * back under the same loadType. A successful response goes to onSuccess with the current page,
 * after which curPage advances. An exception or failure goes to onListError, which leaves curPage
 * unchanged.
 */
package cn.selvolix.puma.contract.component.pick

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskListBean

interface PickProjectTaskContract {
    interface View : IListView {
        /**
         * mCurPage receives curPage as it was when the response arrived, before the increment.
         */
        fun onSuccess(response: ProjectTaskListBean?, loadType: Int, mCurPage: Int)
    }


    /**
     * Presenter adds nothing to BaseListPresenter; P supplies loadData.
     */
    abstract class Presenter : BaseListPresenter<View>()


    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Only curPage in mParams is replaced; any other query entries already present are
            // resent with each page.
            mParams["curPage"] = getCurPage(loadType)

            NetManager.getInstance().requestGet(
                mContext,
                "/setting/projectTask", mParams,
                object :
                    CommonResponseCallBack<ProjectTaskListBean>() {
                    override fun onSuccess(
                        tag: Any?,
                        response: ProjectTaskListBean?
                    ) {
                        mView?.onSuccess(response, loadType, curPage)
                        // The increment follows the View call, so a reported page 3 leaves curPage
                        // at 4 for whatever getCurPage does next.
                        curPage++
                    }

                    override fun onExceptionCallBack(
                        tag: Any,
                        e: Throwable
                    ) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any?,
                        apiException: ApiException?,
                        baseData: BaseData<ProjectTaskListBean>?
                    ) {
                        super.onFail(tag, apiException, baseData)
                        // Both the exception path and the fail path end in onListError, after the
                        // superclass handler runs.
                        mView?.onListError(loadType)
                    }
                }
            )
        }
    }


}
