/*
 * Defines the contract for a project statistics screen: keys that tag each statistic row, the view
 * callbacks, and a presenter that fetches figures over HTTP and turns them into dialog rows.
 * loadData requests the income and expense summary and, based on the exinType parameter, builds
 * either the income rows or the expense rows before reporting success. Profit takes two requests
 * in a chain: getMemory reads the saved settings for a module, copies two setting codes into a new
 * parameter map, then calls getProfit, which passes income and expense to the view. An exception
 * on any request ends in onLoadFail.
 */
package cn.selvolix.puma.ui.project.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.GlobalMemoryInfo
import cn.selvolix.puma.bean.setting.ProjectCheckBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.project.bean.ProjectStatsBean
import cn.selvolix.puma.util.FmtUtil

interface ProjectStatsContract {

    /**
     * Each value is passed as the third BuildDialogItem argument in P to tag its row; wskId and
     * unRev tag rows whose amounts are computed rather than read straight from the bean.
     */
    companion object {

        //销售合同
        const val saleContractAmount = "saleContractAmount"
        //采购合同
        const val purchaseContractAmount = "purchaseContractAmount"
        //收入结算
        const val saleStmtAmount = "saleStmtAmount"
        //支出结算
        const val purchaseStmtAmount = "purchaseStmtAmount"
        //已收款
        const val recv = "recv"
        //未收款
        const val wskId = "wskId"
        //已开票
        const val invoiceOut = "invoiceOut"
        //未开票
        const val unRev = "unRev"
        //已付款
        const val paid = "paid"
        //已收票
        const val invoiceIn = "invoiceIn"
        //已购货
        const val purchaseGoods = "purchaseGoods"
        //已销货
        const val saleGoods = "saleGoods"
        //入库成本
        const val stockInCost = "stockInCost"
        //出库成本
        const val stockOutCost = "stockOutCost"

        //采购计划
        const val purchasePlanNum = "purchasePlanNum"
        //工资
        const val payrollAmount = "payrollAmount"
        //报销
        const val reimburseAmount = "reimburseAmount"

        //其他应收
        const val otherAr = "otherAr"
        //其他应付
        const val otherAp = "otherAp"
        //其他收入
        const val otherIncome = "otherIncome"
        //其他支出
        const val otherExpenditure = "otherExpenditure"

    }

    /**
     * The two list callbacks each receive the full row list built by one loadData call;
     * onProfitSuccess can get null for either amount when the response has no profit section.
     */
    interface View : ILoadingView {

        fun onIncomeItemsSuccess(incomeItems: ArrayList<BuildDialogItem>)
        fun onExpenseItemsSuccess(expenseItems: ArrayList<BuildDialogItem>)
        fun onProfitSuccess(income: Double?, expense: Double?)
    }


    abstract class Presenter : BaseLoadingPresenter<View>() {

        /**
         * Implementations in P read params["exinType"] and expect the String "1" for income or "2"
         * for expense.
         */
        abstract fun loadData(params: HashMap<String, Any>)
        abstract fun getProfit(params: HashMap<String, Any>)
        abstract fun getMemory(project: String, projectId: String)
    }

    class P : Presenter() {
        /**
         * onLoadStart uses !!, so a view must be attached before this is called; the later
         * callbacks use ?. and skip a detached view.
         */
        override fun loadData(params: HashMap<String, Any>) {
            mView!!.onLoadStart()
            NetManager.getInstance().requestGet(mContext, "/setting/project/exinStat", params, getString(R.string.loading), object : CommonResponseCallBack<ProjectStatsBean>() {
                override fun onSuccess(tag: Any, projectStats: ProjectStatsBean?) {
                    // A null body returns early, so neither onLoadSuccess nor onLoadFail is
                    // called.
                    if (projectStats == null) return
                    // The check uses equals against the String "1", so an Int 1 in the map matches
                    // neither branch; then no list is built, but onLoadSuccess still runs.
                    if (params["exinType"] == "1") {
                        val items: ArrayList<BuildDialogItem> = arrayListOf()
                        items.add(BuildDialogItem("收入合同", FmtUtil.fmtAmount(projectStats.saleContractAmount), ProjectStatsContract.saleContractAmount).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("收入结算", FmtUtil.fmtAmount(projectStats.saleStmtAmount), ProjectStatsContract.saleStmtAmount).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("项目收款", FmtUtil.fmtAmount(projectStats.recv), ProjectStatsContract.recv).setColorId(R.color.text_blue))
                        // Unreceived is contract amount minus received, clamped at zero: contract
                        // 1000 and received 1200 give -200, shown as 0.0. This row and the unRev
                        // row get no colour, unlike the others.
                        val unRecv = projectStats.saleContractAmount - projectStats.recv
                        items.add(BuildDialogItem("未收款", FmtUtil.fmtAmount(if (unRecv >= 0) unRecv else 0.0), ProjectStatsContract.wskId))
                        items.add(BuildDialogItem("已开票", FmtUtil.fmtAmount(projectStats.invoiceOut), ProjectStatsContract.invoiceOut).setColorId(R.color.text_blue))
                        // Uninvoiced uses saleContractMoreLessAmount, not saleContractAmount: 1000
                        // minus 400 invoiced shows 600, and a negative result shows as 0.0.
                        val unRevAmount = projectStats.saleContractMoreLessAmount - projectStats.invoiceOut
                        items.add(BuildDialogItem("未开票", FmtUtil.fmtAmount(if (unRevAmount >= 0) unRevAmount else 0.0), ProjectStatsContract.unRev))
                        items.add(BuildDialogItem("其他收入", FmtUtil.fmtAmount(projectStats.otherIncome), ProjectStatsContract.otherIncome).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("其他应收", FmtUtil.fmtAmount(projectStats.otherAr), ProjectStatsContract.otherAr).setColorId(R.color.text_blue))
                        // The goods row is added only when the stock module is open, so the list
                        // length depends on configuration.
                        if (BizConfigHelper.getInstance().stockIsOpen()){
                            items.add(BuildDialogItem("已销货", FmtUtil.fmtAmount(projectStats.saleGoods), ProjectStatsContract.saleGoods).setColorId(R.color.text_blue))
                        }
                        // The list is also stored on the bean as well as being sent to the view.
                        projectStats.incomeItems = items
                        mView?.onIncomeItemsSuccess(items)

                    } else if (params["exinType"] == "2") {
                        val items: ArrayList<BuildDialogItem> = arrayListOf()
                        items.add(BuildDialogItem("支出合同", FmtUtil.fmtAmount(projectStats.purchaseContractAmount), ProjectStatsContract.purchaseContractAmount).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("支出结算", FmtUtil.fmtAmount(projectStats.purchaseStmtAmount), ProjectStatsContract.purchaseStmtAmount).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("项目付款", FmtUtil.fmtAmount(projectStats.paid), ProjectStatsContract.paid).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("已收票", FmtUtil.fmtAmount(projectStats.invoiceIn), ProjectStatsContract.invoiceIn).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("其他支出", FmtUtil.fmtAmount(projectStats.otherExpenditure), ProjectStatsContract.otherExpenditure).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("其他应付", FmtUtil.fmtAmount(projectStats.otherAp), ProjectStatsContract.otherAp).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("员工工资", FmtUtil.fmtAmount(projectStats.payrollAmount), ProjectStatsContract.payrollAmount).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("员工报销", FmtUtil.fmtAmount(projectStats.reimburseAmount), ProjectStatsContract.reimburseAmount).setColorId(R.color.text_blue))
                        if (BizConfigHelper.getInstance().stockIsOpen()){
                            items.add(BuildDialogItem("已购货", FmtUtil.fmtAmount(projectStats.purchaseGoods), ProjectStatsContract.purchaseGoods).setColorId(R.color.text_blue))
                        }
                        // The plan count uses a string template instead of fmtAmount, so it shows
                        // the raw number.
                        items.add(BuildDialogItem("采购计划", "${projectStats.purchasePlanNum}", ProjectStatsContract.purchasePlanNum).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("材料出库", FmtUtil.fmtAmount(projectStats.stockOutCost), ProjectStatsContract.stockOutCost).setColorId(R.color.text_blue))
                        items.add(BuildDialogItem("材料入库", FmtUtil.fmtAmount(projectStats.stockInCost), ProjectStatsContract.stockInCost).setColorId(R.color.text_blue))
                        projectStats.expenseItems = items
                        mView?.onExpenseItemsSuccess(items)
                    }
                    // Runs after either branch, and also when exinType matched neither.
                    mView?.onLoadSuccess()
                }

                // Server-reported failures go through the base handling first, then the view is
                // told loading failed.
                override fun onFail(tag: Any, apiException: ApiException, baseData: BaseData<ProjectStatsBean>) {
                    super.onFail(tag, apiException, baseData)
                    mView?.onLoadFail()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onLoadFail()
                }
            })
        }

        /**
         * Unlike loadData, this passes no loading text and does not call onLoadStart; only
         * exceptions are overridden, so server-reported failures get only the base callback's
         * handling.
         */
        override fun getProfit(params: HashMap<String, Any>) {
            NetManager.getInstance().requestGet(mContext, "/setting/project/process", params, object : CommonResponseCallBack<ProjectCheckBean>() {
                override fun onSuccess(tag: Any, response: ProjectCheckBean?) {
                    if (response == null) return
                    // A missing process or profit gives null here, and the null amounts reach the
                    // view unchanged.
                    val income = response.process?.profit
                    mView?.onProfitSuccess(income?.income, income?.expense)
                    mView?.onLoadSuccess()
                }

                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onLoadFail()
                }
            })
        }

        override fun getMemory(project: String, projectId: String) {
            val params = hashMapOf<String, Any>()
            // The settings request is filtered by module, using the project argument as the module
            // name.
            params["module"] = project
            NetManager.getInstance().requestGet(mContext, "/global/memorys", params, getString(R.string.loading), object : CommonResponseCallBack<GlobalMemoryInfo>() {
                override fun onSuccess(tag: Any, response: GlobalMemoryInfo?) {
                    // The same map is reused for the profit request; clearing it drops the module
                    // key so only projectId and the copied settings are sent.
                    params.clear()
                    params["projectId"] = projectId
                    if (response != null && response.memorys != null) {
                        response.memorys?.forEach {
                            // Only entries whose module equals project and whose code is calMethod
                            // or includeOtherIncomeAndExpense are copied; if a code appears twice,
                            // the later entry's value wins.
                            if (it.module == project && (it.code == "calMethod" || it.code == "includeOtherIncomeAndExpense")) {
                                params[it.code] = it.value
                            }
                        }
                    }
                    // Called even when the response or its list is null, in which case only
                    // projectId is sent.
                    getProfit(params)
                }

                // An exception here ends the chain, so getProfit is not called.
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                    mView?.onLoadFail()
                }

            })
        }
    }


}
