/*
 * Serves the income/expense category detail and the allocation-ratio detail lists, and formats the
 * total shown for each. Call setType first: it records the type code and picks the endpoint in
 * mUrl. loadData then fetches pages from that endpoint, using the page number and the shared
 * mParams. A response goes to the View as the whole BaseData wrapper, along with the page it was
 * fetched for, and only then does curPage advance. Exceptions and failures both end in
 * onListError. getTotalAmount uses the same "1"/"3" codes to pick a total from a TotalMap.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.ReportCategoryDetailListBean
import cn.selvolix.puma.biz_report.report.bean.TotalMap
import cn.selvolix.puma.biz_report.util.fmtAmount

/**
 * Description： (收支类别明细)
 */
interface ReportCategoryDetailContract {

    abstract class Presenter : BaseListPresenter<View>()

    interface View : IListView {

        fun onSuccess(response: BaseData<ReportCategoryDetailListBean>?, loadType: Int, mCurPage: Int)
    }

    class P : Presenter() {
        var mType: String? = "" //1-类别  3-分配
        /**
         * Empty until setType runs, and an unrecognised type sets it back to empty, so loadData
         * would then request an empty path.
         */
        var mUrl: String? = ""

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    object : CommonResponseCallBack<ReportCategoryDetailListBean>() {
                        // Overrides onResponse, not onSuccess as the other report presenters do,
                        // so the View gets the BaseData wrapper rather than the bare bean.
                        override fun onResponse(tag: Any?, response: BaseData<ReportCategoryDetailListBean>?) {
                            // The View sees curPage before the increment, which is the page just
                            // loaded. A failed load leaves curPage alone, so the next attempt asks
                            // for the same page again.
                            mView?.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ReportCategoryDetailListBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }

        fun setType(type: String?) {
            mType = type
            // For example, setType("3") points mUrl at the users detail endpoint, and any code
            // other than "1" or "3" gives "".
            mUrl = when (type) {
                "1" -> {   //收支类别明细
                    "/v2/report/classify/categorys/detail"
                }
                "3" -> {  //分配比例分布明细
                    "/v2/report/classify/users/detail"
                }
                else -> ""
            }
        }

        /**
         * For type "1", categoryType picks the sign. With recvAmount 500 and payAmount 200,
         * category 1 gives 300 and category 2 gives -300, both passed through fmtAmount. The !!
         * assertions throw if either amount is null. Any other type or category gives "".
         */
        fun getTotalAmount(paramsBean: ParamsBean, totalMap: TotalMap): CharSequence {
            val totalAmount: CharSequence = when (paramsBean.type) {
                "1" -> {
                    when (paramsBean.categoryType) {
                        1 -> { //总收入
                            (totalMap.recvAmount!! - totalMap.payAmount!!).fmtAmount()
                        }
                        2 -> { //总支出
                            (totalMap.payAmount!! - totalMap.recvAmount!!).fmtAmount()
                        }
                        else -> ""
                    }
                }
                "3" -> {
                    // Type "3" shows profitTotalAmount as it is, with no subtraction.
                    totalMap.profitTotalAmount.fmtAmount()
                }
                else -> ""
            }
            return totalAmount
        }
    }
}
