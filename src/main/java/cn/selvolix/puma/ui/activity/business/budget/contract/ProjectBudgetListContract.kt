/*
 * Pages through the budget list with GET /setting/budget, the same path the budget check screen
 * reads, parsed here as a ProjectBudgetListBean. loadData stamps the page from getCurPage into the
 * shared mParams. It hands each successful page to the view with its loadType and page number, and
 * then advances curPage. Failures and exceptions both go to onListError.
 */
package cn.selvolix.puma.ui.activity.business.budget.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ProjectBudgetListBean

interface ProjectBudgetListContract {
    interface View : IListView {
        fun onSuccess(s: ProjectBudgetListBean?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Only the page key is rewritten; any other filters in mParams stay as they were set.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance().requestGet(mContext, "/setting/budget", mParams,
                object : CommonResponseCallBack<ProjectBudgetListBean>() {
                    override fun onSuccess(tag: Any, response: ProjectBudgetListBean?) {
                        mView?.onSuccess(response, loadType, curPage)
                        // curPage advances after the view is notified, so the view sees this
                        // request's page; the error paths skip the increment.
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(
                        tag: Any,
                        apiException: ApiException,
                        baseData: BaseData<ProjectBudgetListBean>
                    ) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                })
        }
    }
}
