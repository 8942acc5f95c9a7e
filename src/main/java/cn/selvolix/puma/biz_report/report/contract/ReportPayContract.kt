/*
 * Loads the income/expense summary page by page, always from "/report/payReport". loadData tells
 * the View that loading has started, puts the requested page into mParams and sends a GET. A
 * parsed ReportPayListBean goes to View.onSuccess with the page it belongs to, then curPage moves
 * on. Exceptions and failures both call onListError with the same loadType, so the View knows
 * which kind of load failed.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.ReportPayListBean

/**
 * Description： (收支汇总)
 */
interface ReportPayContract {

    abstract class Presenter : BaseListPresenter<View>()

    interface View : IListView {

        fun onSuccess(response: ReportPayListBean?, loadType: Int, mCurPage: Int)
    }

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/report/payReport", mParams,
                    object : CommonResponseCallBack<ReportPayListBean>() {
                        // Overrides onSuccess and does not call super, so the View gets the bare
                        // ReportPayListBean.
                        override fun onSuccess(tag: Any?, response: ReportPayListBean?) {
                            mView?.onSuccess(response, loadType, curPage)
                            // The increment comes after the View call, so the number passed is the
                            // page just shown, and a failed request leaves the page unchanged.
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ReportPayListBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }

    }
}
