/*
 * Pages through the budget alteration history with GET /setting/budget/alterHistory. The base list
 * presenter supplies mParams, curPage and getCurPage. loadData writes the page number into
 * mParams, and on success it passes the bean, the loadType and the page to the view before
 * advancing curPage. Server failures and exceptions both report onListError with the same
 * loadType, so the view can end the matching refresh or load-more state.
 */
package cn.selvolix.puma.ui.activity.business.budget.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.ui.activity.business.budget.ProjectBudgetAlterHistoryBean

interface ProjectBudgetAlterHistoryListContract {

    interface View : IListView{
        fun onSuccess(s: ProjectBudgetAlterHistoryBean?, loadType: Int, currentPage: Int)
    }
    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter(){
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Only the page key is rewritten on each call, so any other entries placed in mParams
            // carry over from page to page.
            mParams["curPage"] = getCurPage(loadType)
            NetManager.getInstance()
                .requestGet(mContext, "/setting/budget/alterHistory", mParams,
                    object : CommonResponseCallBack<ProjectBudgetAlterHistoryBean>() {
                        override fun onSuccess(tag: Any, response: ProjectBudgetAlterHistoryBean?) {
                            // The view gets curPage before the increment, and the next load asks
                            // for the following page; for example, if curPage is 1 here, the view
                            // is told 1 and curPage becomes 2.
                            mView?.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        // Neither error path changes curPage in this code.
                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(
                            tag: Any,
                            apiException: ApiException,
                            baseData: BaseData<ProjectBudgetAlterHistoryBean>
                        ) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }
    }
}
