/*
 * Runs a paged monthly profit detail list against one fixed endpoint. loadData signals
 * onListStart, puts the page from getCurPage into the shared mParams and issues a GET. onResponse
 * passes the whole BaseData envelope, which may be null, with the page it was fetched for to the
 * view, then advances curPage. Exception and failure callbacks report onListError and leave
 * curPage unchanged.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.MonthProfitDetailBean

interface MonthProfitDetailContract {
    interface View : IListView {
        fun onSuccess(response: BaseData<MonthProfitDetailBean>?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/v2/report/profit/detail", mParams, object : CommonResponseCallBack<MonthProfitDetailBean>() {
                // Overriding onResponse instead of onSuccess hands over the envelope, so the view
                // must read returnData itself and cope with a null response.
                override fun onResponse(tag: Any?, response: BaseData<MonthProfitDetailBean>?) {
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<MonthProfitDetailBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
