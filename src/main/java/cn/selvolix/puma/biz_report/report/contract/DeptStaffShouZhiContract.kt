/*
 * Loads a paged report of profit per department or per user and turns each row into a pie-chart
 * entry. setUrl must run before loadData, because it records the type and assigns the lateinit
 * mUrl only for types "2" and "3". Each load chains two GETs. getRpBizType first fetches pay and
 * receipt biz types and joins them. Its callback then stores those types and the page in mParams
 * and requests the report. Rows become PieEntry values labelled by department or user name, and
 * the view gets both the raw response and the entries. A failure in either request reports
 * onListError.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.DeptStaffShouZhiBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.RpBizTypeBean
import cn.selvolix.puma.util.BizDataUtil

import com.github.mikephil.charting.data.PieEntry

interface DeptStaffShouZhiContract {
    interface View : IListView {
        fun onSuccess(response: BaseData<DeptStaffShouZhiBean>?, pieList: ArrayList<PieEntry>, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        /**
         * Selects both the endpoint in setUrl and which name labels each pie slice; "3" labels by
         * userName until setUrl overwrites it.
         */
        var mType: String = "3"
        /**
         * Assigned only by setUrl; reading it before setUrl has been called with "2" or "3" throws
         * an uninitialized-property exception.
         */
        private lateinit var mUrl: String

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // The report request is sent only from inside this callback, after the biz types
            // arrive, so bizTypes and curPage are written to mParams only once the first request
            // has succeeded.
            getRpBizType(loadType) { f ->
                mParams.put("bizTypes", f)
                mParams.put("curPage", getCurPage(loadType))
                NetManager.getInstance().requestGet(mContext, mUrl, mParams, object : CommonResponseCallBack<DeptStaffShouZhiBean>() {
                    override fun onResponse(tag: Any?, response: BaseData<DeptStaffShouZhiBean>?) {
                        // A null response or list still yields an empty entry list that reaches
                        // the view, and a type other than "2" or "3" adds no entries.
                        val list = ArrayList<PieEntry>()
                        response?.returnData?.list?.forEach { bean ->
                            when (mType) {
                                "2" -> {
                                    // Slice value is profitAmount as a Float, the label is
                                    // deptName, and the rate string from getPercent is attached as
                                    // the entry's data.
                                    list.add(PieEntry(bean.profitAmount.toFloat(), bean.deptName, getPercent(bean)))
                                }
                                "3" -> {
                                    list.add(PieEntry(bean.profitAmount.toFloat(), bean.userName, getPercent(bean)))
                                }
                            }
                        }
                        // curPage advances only after the view has the page this response was for.
                        mView?.onSuccess(response, list, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<DeptStaffShouZhiBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                })
            }
        }

        /**
         * Uses toString on a nullable chain, so a null bean or a null rate yields the text "null".
         */
        fun getPercent(listBean: ListBean?): String {
            return listBean?.rate.toString()
        }

        // Fetches the pay and receipt biz types and hands them to the callback joined by commas
        private fun getRpBizType(loadType: Int, callback: (bizTypes: CharSequence) -> Unit) {
            // Sent with the same mParams map as the report, so it also carries any filters and the
            // bizTypes and curPage left there by the previous load.
            NetManager.getInstance().requestGet(mContext, "/cashier/rp/getRpBizType", mParams, object : CommonResponseCallBack<RpBizTypeBean>() {
                override fun onSuccess(tag: Any?, response: RpBizTypeBean?) {
                    // A null response ends the load here and reports onListError to the
                    // view.
                    if (null == response) {
                        mView?.onListError(loadType)
                        return
                    }
                    // The builder is given "," as separator; all pay types are added before all
                    // receipt types, and a null list contributes nothing.
                    with(BizDataUtil.Builder(",")) {
                        response.payList?.forEach { addValue(it.bizType) }
                        response.receiptList?.forEach { addValue(it.bizType) }
                        callback.invoke(this.create())
                    }
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<RpBizTypeBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

        /**
         * A type other than "2" or "3" still updates mType but leaves mUrl as it was.
         */
        fun setUrl(type: String) {
            mType = type
            when (mType) {
                "2" -> {
                    mUrl = "/report/classify/depts"
                }
                "3" -> {
                    mUrl = "/report/classify/users"
                }
            }
        }
    }
}
