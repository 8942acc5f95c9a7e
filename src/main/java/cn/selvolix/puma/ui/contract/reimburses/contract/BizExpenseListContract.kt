/*
 * Loads the paged expense list from "/biz/expenses" and fetches a remembered global setting for
 * that list. loadData builds a fresh parameter map for each request: curPage goes in first, and
 * then everything in mParams is copied over it. Results are forwarded to the view with the page
 * number used, and that number is advanced afterwards. getMemory either answers null at once or
 * asks a newly created GlobalMemoryRememberContract.P for the "containBranchForMyExpenses" memory.
 * It then hands the caller the first item returned, or null when nothing is available.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.GlobalMemoryItem
import cn.selvolix.puma.bean.reimburse.BizExpenseListBean
import cn.selvolix.puma.contract.component.GlobalMemoryRememberContract

interface BizExpenseListContract {

    abstract class Presenter : BaseListPresenter<View>() {
        /*
         * 获取全局记忆项，非主公司或获取失败时回调 null
         */
        abstract fun getMemory(m1: ((GlobalMemoryItem?) -> Unit))
    }

    interface View : IListView {
        fun onSuccess(response: BizExpenseListBean?, loadType: Int, currentPage: Int)
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            // A view must be attached here because mView!! throws otherwise, while the callbacks
            // below use ?. and skip a null view.
            mView!!.onListStart(loadType)
            // A fresh map per call leaves mParams itself untouched by the paging key.
            val params = HashMap<String, Any>()
            params["curPage"] = getCurPage(loadType)
            // putAll runs after curPage is set, so a "curPage" entry already in mParams overrides
            // the computed page.
            mParams?.let { params.putAll(it) }
            NetManager.getInstance().requestGet(mContext, "/biz/expenses", params, object : CommonResponseCallBack<BizExpenseListBean?>() {
                override fun onSuccess(tag: Any, response: BizExpenseListBean?) {
                    mView?.onSuccess(response, loadType, curPage)
                    // Incremented only after the view has seen the page, so a failed request
                    // leaves the page number unchanged for a retry.
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<BizExpenseListBean?>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

        override fun getMemory(m1: (GlobalMemoryItem?) -> Unit) {
            // A non-main company gets null right away, and no request is made.
            if(UserInfo.getInstance().isMainCorp().not()) {
                m1(null)
                return
            }
            // Each call creates and attaches its own memory presenter, with an anonymous view that
            // only relays results to m1.
            val p = GlobalMemoryRememberContract.P()
            p.attachView(mContext, object : GlobalMemoryRememberContract.View {
                override fun onMemorySuccess(list: List<GlobalMemoryItem>?) {
                    // The expression is true only for a non-null, non-empty list. Null and empty
                    // both yield null, and any items after the first are ignored.
                    if (list?.isEmpty() == false) {
                        m1(list[0])
                    } else {
                        m1(null)
                    }
                }

                // A failure reaches the caller the same way as having no memory, so the caller
                // cannot tell the two apart.
                override fun onMemoryFail(e: Throwable?) {
                    m1(null)
                }

            })
            // The request is issued after attachView, so the relay view is in place before results
            // arrive.
            p.getMemory("containBranchForMyExpenses", "remember")
        }

    }
}
