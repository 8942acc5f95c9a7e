/*
 * Runs a paged department detail list against one fixed endpoint and formats a header total from a
 * TotalMap. loadData signals onListStart, writes the page into the shared mParams and issues a
 * GET. On success it passes the response and the page it was fetched for to the view, then
 * advances curPage. Exception and failure callbacks report onListError instead. getTotalAmount
 * does not touch the request flow and picks a total from the params' type and categoryType.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiDetailBean
import cn.selvolix.puma.biz_report.report.bean.TotalMap
import cn.selvolix.puma.biz_report.util.fmtAmount

interface DeptExInDetailContract {
    interface View : IListView {
        fun onSuccess(response: DeptStaffShouZhiDetailBean?, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        var mUrl: String? = ""
        var mType: String? = ""

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // Each load writes the page chosen by getCurPage for this loadType into mParams, so
            // the request always carries the page for the current load type.
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, "/report/classify/depts/detail", mParams, object : CommonResponseCallBack<DeptStaffShouZhiDetailBean>() {
                override fun onSuccess(tag: Any?, response: DeptStaffShouZhiDetailBean?) {
                    // The view receives the page this response belongs to; curPage is bumped only
                    // afterwards and only on success, so errors leave it unchanged.
                    mView?.onSuccess(response, loadType, curPage)
                    curPage++
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<DeptStaffShouZhiDetailBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

        /**
         * For type "1", categoryType 1 gives recvAmount and 2 gives payAmount, both formatted.
         * Type "3" gives profitTotalAmount, and type "2" or any other combination gives an empty
         * string. For example, type "1" with categoryType 2 shows the formatted payAmount.
         */
        fun getTotalAmount(paramsBean: ParamsBean, totalMap: TotalMap): CharSequence {
            return when (paramsBean.type) {
                "1" -> when (paramsBean.categoryType) {
                    1 -> totalMap.recvAmount.fmtAmount()
                    2 -> totalMap.payAmount.fmtAmount()
                    else -> ""
                }
                "2" -> ""
                "3" -> totalMap.profitTotalAmount.fmtAmount()
                else -> ""
            }
        }

    }
}
