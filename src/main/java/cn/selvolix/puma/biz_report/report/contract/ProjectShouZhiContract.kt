/*
 * Loads a paged project income and expense report and turns each page into pie chart data for the
 * view. P.loadData tells the view a load has started. It then runs getRpBizType, which adds a
 * bizTypes filter only in "byShouFu" mode. Inside that callback it sets the page in the shared
 * mParams and requests the project list. Projects with a positive profit become pie slices and are
 * summed into a total, and curPage advances after each response. Every failure in either request
 * ends in onListError with the same loadType, so setType must be called before loadData for the
 * filter to take effect.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.ProjectShouZhiBean
import cn.selvolix.puma.biz_report.report.bean.RpBizTypeBean
import cn.selvolix.puma.util.BizDataUtil

import com.github.mikephil.charting.data.PieEntry

interface ProjectShouZhiContract {

    interface View :IListView {
        abstract fun onSuccess(response: BaseData<ProjectShouZhiBean>?,totalProfitAmount:Double,list:List<PieEntry>, loadType: Int, mCurPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        /**
         * Starts as an empty string, so loads go without a business type filter until setType is
         * called.
         */
        var mType: String? = ""

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // The project request is built inside the callback, so it is sent only after the
            // business type step finishes; if that step fails, the callback never runs and no list
            // request is made.
            getRpBizType(loadType){
                if (it != null){
                    mParams.put("bizTypes",it)
                } else {
                    // mParams is reused across loads, so removing the key drops a filter left over
                    // from an earlier "byShouFu" load.
                    mParams.remove("bizTypes")
                }
                mParams["curPage"] = getCurPage(loadType)
                NetManager.getInstance().requestGet(mContext, "/v2/report/classify/projects", mParams, object : CommonResponseCallBack<ProjectShouZhiBean>() {
                    override fun onResponse(tag: Any?, response: BaseData<ProjectShouZhiBean>?) {
                        var list= ArrayList<PieEntry>()
                        var totalProfitAmount=0.0
                        response?.returnData?.list?.let { list1->

                            if (list1.isNotEmpty()){
                                // Only positive profits count. With amounts 100, 0, -20 and 50,
                                // the chart gets two slices and the total is 150.
                                list1.filter { it.profitAmount > 0 }.forEach {
                                    // The rate text from getPercent is attached as the entry's
                                    // data object, next to the value and the project name label.
                                    list.add(PieEntry(it.profitAmount.toFloat(),it.projectName,getPercent(it)))
                                    totalProfitAmount+=it.profitAmount
                                }
                            }

                        }
                        // curPage is passed before the increment, so the view gets the number of
                        // the page just loaded.
                        mView?.onSuccess(response,totalProfitAmount,list, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ProjectShouZhiBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                })
            }
        }

        /**
         * Uses Kotlin's nullable toString, so a null bean gives the text "null" instead of
         * throwing.
         */
        fun getPercent(it: ListBean?): String {
            return it?.rate.toString()
        }

        fun setType(type: String) {
            mType=type
        }

        // Only the "byShouFu" mode filters by business types; other modes go on without a filter.
        private  fun getRpBizType(loadType: Int, callback:(CharSequence?) -> Unit ){
            if (mType=="byShouFu"){
                NetManager.getInstance().requestGet(mContext, "/cashier/rp/getRpBizType", mParams, object : CommonResponseCallBack<RpBizTypeBean>() {
                    override fun onSuccess(tag: Any?, response: RpBizTypeBean?) {
                        response?.let {
                            // Pay types are added first, then receipt types, all into one builder
                            // created with a comma separator.
                            val builder = BizDataUtil.Builder(",")
                            response.payList?.forEach {
                                builder.addValue(it.bizType)
                            }
                            response.receiptList?.forEach {
                                builder.addValue(it.bizType)
                            }
                            callback(builder.create())
                        } ?: mView?.onListError(loadType)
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
            }else{
                callback(null)
            }

        }
    }
}
