/*
 * Loads the yearly profit report page by page from "/report/profit/years" and builds pie-chart
 * entries from each response. In the success callback the month list is turned into PieEntry
 * items. The View then gets both the raw YearProfitBean and that entry list, along with the page
 * just requested, and curPage advances. Exceptions and failures both call onListError with the
 * loadType, and in that case no chart data is built.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.YearProfitBean

import com.github.mikephil.charting.data.PieEntry

interface YearProfitContract {
    abstract class Presenter : BaseListPresenter<View>()
    interface View : IListView {
        fun onSuccess(response: YearProfitBean?, list: List<PieEntry>, loadType: Int, mCurPage: Int)
    }

    /**
     * @remark 月利润
     */
    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/report/profit/years", mParams,
                    object : CommonResponseCallBack<YearProfitBean>() {
                        override fun onSuccess(tag: Any?, response: YearProfitBean?) {
                            val list = response?.list
                            val pieList: MutableList<PieEntry> = mutableListOf()
                            // Only months with a profit above zero become slices; zero and loss
                            // months stay in the response but are left out of the chart. For
                            // example, profits 100, 0 and -50 for months "1", "2" and "3" give one
                            // slice: 100f, labelled "1月".
                            list?.filter { it.monthProfit > 0.0 }?.forEach {
                                pieList.add(PieEntry(it.monthProfit.toFloat(), it.month + "月"))
                            }

                            // If the response or its list is null, the View still gets an empty
                            // entry list rather than null.
                            mView?.onSuccess(response, pieList, loadType, curPage)
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<YearProfitBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }
    }
}
