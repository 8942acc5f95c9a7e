/*
 * Loads the paged payroll tax item list for a list screen. P.loadData first tells the view a load
 * has started. It then sends a GET with the page number plus any extra mParams and passes the
 * parsed SocialTaxMxBeanList to View.onSuccess. The curPage field, shared with the base presenter,
 * is handed to the view and advanced only after a successful response, so a failed request leaves
 * it unchanged. Both kinds of failure end in onListError with the same loadType.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.SocialTaxMxBeanList

/**
 * 社保费用、个税费用详情
 */
interface SocialTaxMxContract {
    interface View : IListView {
        /**
         * Receives the parsed page (which may be null) together with the loadType and page number
         * of the request that produced it.
         */
        fun onSuccess(response: SocialTaxMxBeanList?, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView!!.onListStart(loadType)
            val params = HashMap<String, Any>()
            params["curPage"] = getCurPage(loadType)
            // mParams is merged after curPage is set, so a "curPage" entry in mParams replaces the
            // computed page number.
            if (mParams != null) params.putAll(mParams!!)
            NetManager.getInstance().requestGet(mContext, "/v2/cashier/payrollTaxItems",
                    params, object : CommonResponseCallBack<SocialTaxMxBeanList>() {
                override fun onSuccess(tag: Any, response: SocialTaxMxBeanList?) {
                    // The view gets curPage before the increment, which is the page that was just
                    // loaded.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    // Neither failure path touches curPage, so the next load asks for the same
                    // page again.
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<SocialTaxMxBeanList>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
