/*
 * Loads the paged detail list of the project income and expense report. loadData signals the start
 * and writes the page number into the shared mParams. It then requests the detail endpoint and
 * passes the response to the view with the page just loaded, after which curPage is incremented.
 * An exception and a failure are handled the same way, through onListError with the caller's
 * loadType, and curPage is left unchanged.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiDetailBean

interface ProjectShouZhiDetailContract {

    interface View :IListView {
        abstract fun onSuccess(response: BaseData<ProjectShouZhiDetailBean>?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/v2/report/classify/projects/detail", mParams, object : CommonResponseCallBack<ProjectShouZhiDetailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<ProjectShouZhiDetailBean>?) {
                    // The view is told the page number before the increment, so it gets the page
                    // that was just fetched.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ProjectShouZhiDetailBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
