/*
 * Loads project schedule rows one page at a time. P sends a GET to /setting/projects/schedule with
 * the shared mParams plus curPage, and reports the outcome to the View. A success delivers the
 * page number that was used and then advances curPage. An exception or failure reports onListError
 * and leaves the page unchanged.
 */
package cn.selvolix.puma.ui.contract.projectschedule

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack

interface ProjectScheduleListContract {
    abstract class Presenter: BaseListPresenter<View>()

    interface View: IListView {
        fun onSuccess(response: ProjectScheduleList?, loadType: Int, mCurPage: Int)
    }

    class P: Presenter() {

        /**
         * Calls onListStart before the request. The page number comes from getCurPage(loadType),
         * so the kind of load decides which page is asked for.
         */
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            mParams["curPage"] = getCurPage(loadType)

            NetManager.getInstance()
                .requestGet(mContext, "/setting/projects/schedule", mParams,
                    object : CommonResponseCallBack<ProjectScheduleList?>() {
                        override fun onSuccess(tag: Any, response: ProjectScheduleList?) {
                            // The view receives curPage before the increment, so it sees the page
                            // just loaded, and the next load moves on one page.
                            mView!!.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            // The base callback runs first; the view then gets onListError, and
                            // curPage is not advanced, so a retry asks for the same page.
                            super.onExceptionCallBack(tag, e)
                            mView!!.onListError(loadType)
                        }

                        override fun onFail(
                            tag: Any,
                            apiException: ApiException,
                            baseData: BaseData<ProjectScheduleList?>
                        ) {
                            super.onFail(tag, apiException, baseData)
                            mView!!.onListError(loadType)
                        }
                    })
        }
    }
}
