/*
 * Loads monthly profit rows and arranges them into an expandable list for the view. Each response
 * entry with a non-empty subjectId becomes a top-level item. Its nested subList levels are
 * attached as sub-items down to the third level, and a MonthBeanFooter follows each one. A profit
 * amount taken from the last entry of the unfiltered response goes to the view along with the
 * list. Paging uses the same onListStart and curPage steps as the other contracts, and errors
 * report onListError.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.MonthBeanFooter
import cn.selvolix.puma.biz_report.report.bean.MonthL0Bean

interface MonthProfitContract {
    interface View : IListView {
        fun onSuccess(response: List<MonthL0Bean>, profitAmount: Double?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/v2/report/profit/months", mParams, object : CommonResponseCallBack<List<MonthL0Bean>>() {
                override fun onResponse(tag: Any?, response: BaseData<List<MonthL0Bean>>?) {
                    val list = ArrayList<MonthL0Bean>()
                    // Entries with a null or empty subjectId are left out of the list but still
                    // count when the profit amount is read below.
                    response?.returnData?.filter {
                        it.subjectId?.isNotEmpty() == true
                    }?.forEach { l0 ->
                        list.add(l0)
                        // Children are linked to their parent only through addSubItem; only
                        // top-level items and footers go directly into list.
                        l0.subList?.forEach { l1 ->
                            l0.addSubItem(l1)
                            l1.subList?.forEach { l2 ->
                                l1.addSubItem(l2)
                                l2.subList?.forEach { l3 ->
                                    l2.addSubItem(l3)
                                }
                            }
                        }
                        // A footer follows every kept top-level item, so two kept entries produce
                        // [l0, footer, l0, footer].
                        list.add(MonthBeanFooter())
                    }
                    // The amount comes from the last element of the unfiltered returnData, even
                    // when that element was dropped from the list; null returnData or an empty
                    // list gives 0.0.
                    val profitAmount = response?.returnData?.let {
                        if (it.isNotEmpty()) it[it.size - 1].amount else 0.0
                    } ?: 0.0
                    // The view gets the page this response was for before curPage advances.
                    mView?.onSuccess(list, profitAmount, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<List<MonthL0Bean>>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })

        }
    }
}
