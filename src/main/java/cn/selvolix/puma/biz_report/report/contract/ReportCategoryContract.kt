/*
 * Builds a category income and expense report, made of a grouped list plus separate expense and
 * income pie data. loadData first fetches the saved category setting, then stores categoryIds and
 * containZero both in fields and in mParams before requesting the category rows. One pass over the
 * response fills barList with nested sub-items and a footer after each top row. A second pass
 * turns type "2" rows into expense slices and type "1" rows into income slices. Failures at either
 * stage go to onListError, and curPage advances only after a successful category response.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.puma.biz_report.report.bean.CategoryBeanFooter
import cn.selvolix.puma.biz_report.report.bean.ReportCategorySettingBean
import cn.selvolix.puma.biz_report.report.bean.ReportHeaderCategory

import com.github.mikephil.charting.data.PieEntry

interface ReportCategoryContract {

    interface View :IListView {
        abstract fun onSuccess(barList:List<ReportHeaderCategory>?,expenseList:List<PieEntry>,incomeList:List<PieEntry>,totalExpense:Double,totalIncome:Double,loadType: Int,mCurPage:Int)
    }

    abstract class Presenter : BaseListPresenter<View>()

    class P : Presenter() {
        /**
         * Holds the values from the last setting fetch; they are overwritten on every load and
         * stay empty strings before the first one.
         */
        var mCategoryIds: String? = ""
        var mContainZero: String? = ""

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            // The category request runs only inside this callback, so a failed or null setting
            // response means no category request is sent.
            getReportCategorySetting(loadType){categoryIds,containZero->
                mCategoryIds=categoryIds
                mContainZero=containZero
                mParams["curPage"] = getCurPage(loadType)
                mParams.put("categoryIds",mCategoryIds)
                mParams.put("containZero",mContainZero)
                NetManager.getInstance().requestGet(mContext, "/v2/report/classify/categorys", mParams, object : CommonResponseCallBack<List<ReportHeaderCategory>>() {
                    override fun onSuccess(tag: Any?, response: List<ReportHeaderCategory>?) {
                        var barList=ArrayList<ReportHeaderCategory>()
                        // Rows with an empty categoryRpType are left out of the list, though the
                        // pie pass below still visits them and matches neither type.
                        response?.filter { it.categoryRpType.isNotEmpty()}?.forEach{
                            barList.add(it)
                            // Sub-items are attached two levels deep, row to child and child to
                            // grandchild; deeper levels are not attached.
                            it.subList?.forEach { item1->
                                it.addSubItem(item1)
                                item1.subList?.forEach { item2->
                                    item1.addSubItem(item2)
                                }
                            }

                            // A footer follows each kept top row, so rows A and B give the list A,
                            // footer, B, footer.
                            barList.add(CategoryBeanFooter())

                        }


                        var expenseList=ArrayList<PieEntry>()
                        var incomeList=ArrayList<PieEntry>()
                        var totalExpenseAmount=0.0
                        var totalIncomeAmount=0.0
                        response?.forEach {
                            if ("2"==it.categoryRpType){
                                // The total is the row's own amount, assigned and not summed from
                                // its slices, so with several type "2" rows the last row's amount
                                // is kept.
                                totalExpenseAmount=it.amount
                                // When children exist, each child becomes a slice; otherwise the
                                // row itself is one slice. For example, a row of 300 with no
                                // subList gives one slice of 300. Zero amounts are not filtered
                                // here.
                                if (it.subList!=null){
                                    it.subList?.forEach { item->
                                        expenseList.add(PieEntry(item.amount.toFloat(),item.categoryName,item.percent))
                                    }
                                }else{
                                    expenseList.add(PieEntry(it.amount.toFloat(),it.categoryName,it.percent))

                                }
                            }else if ("1"==it.categoryRpType){
                                totalIncomeAmount=it.amount
                                if (it.subList!=null){
                                    it.subList?.forEach { item->
                                        incomeList.add(PieEntry(item.amount.toFloat(),item.categoryName,item.percent))
                                    }
                                }else{
                                    incomeList.add(PieEntry(it.amount.toFloat(),it.categoryName,it.percent))

                                }
                            }
                        }
                        // curPage is sent before the increment, so the view gets the page just
                        // loaded.
                        mView?.onSuccess(barList,expenseList,incomeList,totalExpenseAmount,totalIncomeAmount, loadType, curPage)
                        curPage++
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onListError(loadType)
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<List<ReportHeaderCategory>>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onListError(loadType)
                    }
                })
            }

        }



        /**
         * Sends the current mParams. On later loads these already hold the categoryIds,
         * containZero and curPage values from the previous load.
         */
        private fun getReportCategorySetting(loadType: Int,callback:(categoryIds:String?,containZero:String?)->Unit){
            NetManager.getInstance().requestGet(mContext, "/report/classify/category/setting", mParams, object : CommonResponseCallBack<ReportCategorySettingBean>() {
                override fun onSuccess(tag: Any?, response: ReportCategorySettingBean?) {
                    response?.let {
                        // The values may be null, and they go unchanged into mParams through the
                        // callback.
                        callback(it.categoryIds,it.containZero)
                    } ?: mView?.onListError(loadType)
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onListError(loadType)
                }

                override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ReportCategorySettingBean>?) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onListError(loadType)
                }
            })
        }

    }
}
