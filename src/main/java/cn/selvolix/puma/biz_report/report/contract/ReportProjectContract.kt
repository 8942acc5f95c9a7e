/*
 * Loads the project list for the report screens from "/setting/projects" and hands each page to
 * the View. Every request carries the page from getCurPage and a fixed draft value of "0". A
 * parsed ReportProjectListBean goes to View.onSuccess with the page it was requested as, and then
 * curPage advances. Exceptions and failures both end in onListError with the original loadType.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.ReportProjectListBean

/**
 * @remark 项目列表
 */
interface ReportProjectContract {
    abstract class Presenter : BaseListPresenter<View>() {
        abstract fun doRefreshProject()
    }

    interface View : IListView {
        fun refreshStart(jobId: String)
        fun onSuccess(response: ReportProjectListBean?, loadType: Int, mCurPage: Int)
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            // This is written again on each load, next to curPage, so every page, including
            // refreshes, asks for the same draft filter.
            mParams.put("draft", "0")
            NetManager.getInstance().requestGet(mContext, "/setting/projects", mParams,
                    object : CommonResponseCallBack<ReportProjectListBean>() {
                        override fun onSuccess(tag: Any?, response: ReportProjectListBean?) {
                            // Unlike the other report presenters, this one calls super.onSuccess
                            // before notifying the View.
                            super.onSuccess(tag, response)
                            mView?.onSuccess(response, loadType, curPage)
                            // The increment comes only after a successful page, so after an error
                            // the same page is requested again.
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ReportProjectListBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }

        override fun doRefreshProject() {
        }
    }
}
