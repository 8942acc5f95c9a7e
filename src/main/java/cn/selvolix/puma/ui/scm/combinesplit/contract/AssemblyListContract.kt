/*
 * Loads pages of assembly records from "/scm/assemblys" for a list screen. P.loadData tells the
 * view a load has started, builds the query from the page number and any mParams, and issues a
 * GET. On success it hands the bean and page to the view and then advances curPage for the next
 * load. Both failure paths end in onListError with the same loadType, so the view can reset
 * whichever load it started.
 */
package cn.selvolix.puma.ui.scm.combinesplit.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.AssemblyListBean

interface AssemblyListContract {
    abstract class Presenter : BaseListPresenter<View>()

    interface View : IListView {
        fun onSuccess(response: AssemblyListBean, loadType: Int, currentPage: Int)
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)

            val map = HashMap<String, Any>()
            // mParams is merged after curPage, so a "curPage" entry in mParams replaces the
            // computed page.
            map["curPage"] = getCurPage(loadType)
            if (mParams != null) map.putAll(mParams)

            NetManager.getInstance().requestGet(mContext, "/scm/assemblys", map, object : CommonResponseCallBack<AssemblyListBean>() {
                override fun onSuccess(tag: Any, response: AssemblyListBean) {
                    // The view receives curPage before the increment; e.g. with curPage at 1 the
                    // view is told 1 and the next load starts from 2.
                    mView!!.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    // onFail and onExceptionCallBack both run the base handling first, then report
                    // the error.
                    mView!!.onListError(loadType)
                }

                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<AssemblyListBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView!!.onListError(loadType)
                }
            })
        }
    }
}
