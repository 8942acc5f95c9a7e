/*
 * Loads pages of split records from "/scm/splits" for a list screen. P.loadData follows the same
 * steps and callbacks as the assembly list. It signals onListStart, sends curPage together with
 * any mParams as a GET query, and passes each successful SplitListBean to the view with its page
 * before incrementing curPage. Exceptions and API failures both end in onListError for the same
 * loadType.
 */
package cn.selvolix.puma.ui.scm.combinesplit.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.scm.SplitListBean

interface SplitListContract{
        abstract class Presenter : BaseListPresenter<View>()

        interface View : IListView {
            fun onSuccess(response: SplitListBean, loadType: Int, currentPage: Int)
        }

        class P : Presenter() {
            override fun loadData(loadType: Int) {
                mView!!.onListStart(loadType)

                val map = HashMap<String, Any>()
                map["curPage"] = getCurPage(loadType)
                // putAll runs after curPage is set, so a "curPage" key in mParams takes
                // precedence.
                if (mParams != null) map.putAll(mParams)

                NetManager.getInstance().requestGet(mContext, "/scm/splits", map, object : CommonResponseCallBack<SplitListBean>() {
                    override fun onSuccess(tag: Any, response: SplitListBean) {
                        // The page reported here is the value before the increment that follows,
                        // so the view sees the page it just received.
                        mView!!.onSuccess(response, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView!!.onListError(loadType)
                    }

                    override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<SplitListBean>) {
                        super.onFail(tag, apiException, baseData)
                        mView!!.onListError(loadType)
                    }
                })
            }
        }
    }
