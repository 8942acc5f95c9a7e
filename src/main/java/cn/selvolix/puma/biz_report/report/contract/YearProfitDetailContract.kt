/*
 * Loads one page of a paged report list through GET "/report/classify/general/detail" and hands
 * the result to a list view. loadData first tells the view a load started, then stores the page
 * number in the shared mParams and sends the request. On success the view gets the bean, the load
 * type and the page number, after which curPage goes up by one. An exception or a failed response
 * reports onListError with the same load type.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.YearProfitDetailBean

interface YearProfitDetailContract {
    interface View : IListView {
        /**
         * The view gets the bean, which may be null, along with the load type and page number of
         * the request that produced it.
         */
        fun onSuccess(response: YearProfitDetailBean?, loadType: Int, mCurPage: Int)

    }

    abstract class Presenter : BaseListPresenter<View>() {

    }


    class P : Presenter() {


        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)

            // curPage is written into the shared mParams map before each request, replacing any
            // value from the previous call.
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/report/classify/general/detail", mParams, object : CommonResponseCallBack<YearProfitDetailBean>() {
                override fun onSuccess(tag: Any?, response: YearProfitDetailBean?) {
                    // The view sees the page number before it is incremented; curPage only
                    // advances here, so an exception or a failed response leaves it unchanged.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++

                }

                // Both failure paths run the base callback handling first and then report the
                // error for the same loadType.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<YearProfitDetailBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }
    }
}
