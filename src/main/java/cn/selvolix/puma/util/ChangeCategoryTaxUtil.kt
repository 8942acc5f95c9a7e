/*
 * Opens the category and tax change screen, ChangeCategoryTaxFragment, for several kinds of
 * business documents and hands it the document's rows. Each public entry point first runs an
 * OperateAuthUtil permission check. It then turns its own item type into CategoryTaxBean rows
 * through a private converter and wraps them, with the document id and bizType, in a
 * CategoryTaxListBean stored on a ParamsBean. Five of the seven entry points then call check,
 * which asks the server whether the document's accounting period is sealed, and launch the screen
 * only from its success callback. fromGoodsCheck and fromStockOtherCheck launch right away. The
 * result of the launched screen is handled by whoever registered the caller's
 * ActivityResultLauncher.
 */
package cn.selvolix.puma.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.CategoryTaxBean
import cn.selvolix.commonbiz.bean.CategoryTaxListBean
import cn.selvolix.commonbiz.bean.CheckBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.RPMXBean
import cn.selvolix.commonbiz.bean.common.BizExpenseItem
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CommonCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.bean.payrolls.PayrollsItem
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.fragment.business.common.ChangeCategoryTaxFragment

/**
 * Holds no state of its own. Every call builds a fresh params map and ParamsBean, so calls do not
 * share data.
 */
object ChangeCategoryTaxUtil {
    /**
     * 需要业务数据。
     */
    fun fromJieSuan(
        context: Context,
        bizType: String,
        bean: BaseBusinessCheckBean,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // Returns early when noAuth reports no permission for 1102 with level 1. Whatever noAuth
        // shows the user is decided inside OperateAuthUtil, not here.
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        // bizId and the row list are vars because the when branches below fill them in while also
        // yielding the request URL.
        var bizId = ""
        var bizExpenseItemList: List<CategoryTaxBean>?= null
        val params=HashMap<String,Any>()
        val intentParams= ParamsBean()
        // bizType picks three things together: the id field, the converter and the check URL.
        // "302", "304", "305" and "309" use stmtId with stmtItemList. "352" and "363" both use
        // oropId with oropItemList and differ only in URL. Any other bizType yields an empty URL
        // and leaves the list null.
        val requestUrl = when (bizType) {
            "302","304","305","309" -> {
                bizId = bean.stmtId
                params["stmtId"] = bizId
                bizExpenseItemList = fromJieSuanList(bean.stmtId,bizType,bean.stmtItemList)
                "/biz/stmt/checkPeriod"
            }
            "352" -> {
                bizId = bean.oropId
                params["oropId"] = bizId
                bizExpenseItemList = fromOtherList(bean.oropId,bizType,bean.oropItemList)
                "/biz/otherExpense/checkPeriod"
            }
            "363" -> {
                bizId = bean.oropId
                params["oropId"] = bizId
                bizExpenseItemList = fromOtherList(bean.oropId,bizType,bean.oropItemList)
                "/biz/otherIncome/checkPeriod"
            }
            else -> {
                ""
            }
        }
        // Only a non-null list goes on, so an unrecognised bizType does nothing at all and sends
        // no request. An empty but non-null list still goes through check.
        bizExpenseItemList?.let {
            // includeTax is copied from the bean here. fromZJSK and fromRpPay take it as an
            // argument instead, and fromExpense never sets it.
            intentParams.includeTax = bean.includeTax
            intentParams.categoryTaxListBean = CategoryTaxListBean(bizId,bizType,it)
            // The check callback's string argument is ignored. Reaching callBack is the only
            // signal that the period is open.
            check(context, requestUrl, bizType,params,object : CommonCallBack<String> {
                override fun callBack(data: String) {

                    // The launch sits inside the callback, so a sealed period or a failed response
                    // leaves the screen closed.
                    launcher.launch(
                        IntentUtil.getFragmentIntent(
                            context,
                            ChangeCategoryTaxFragment::class.java,
                            intentParams
                        )
                    )
                }
            })
        }

    }

    /**
     * 需要业务数据。
     */
    fun fromExpense(context: Activity,bizType: String, expenseList: List<BizExpenseItem>?, launcher: ActivityResultLauncher<Intent>) {
        // Same permission gate as fromJieSuan, checked before the list is looked at.
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        // A null or empty list ends the call quietly, with no request and no screen.
        if (!expenseList.isNullOrEmpty()) {
            val params=HashMap<String,Any>()
            val intentParams= ParamsBean()
            // Only the first entry's expenseId is used, both as the document id and as the request
            // parameter below.
            val bizId = expenseList[0].expenseId
            // Each row's item id comes from that row's own expenseId. See fromReimburseList.
            val bizExpenseItem = fromReimburseList(expenseList[0].expenseId,bizType,expenseList)
            val categoryTaxListBean = CategoryTaxListBean(bizId,bizType,bizExpenseItem)
            intentParams.categoryTaxListBean = categoryTaxListBean
            val requestUrl = "/biz/expenseCategory/checkPeriod"
            params["expenseId"] = expenseList[0].expenseId
            intentParams.categoryTaxListBean = categoryTaxListBean
            check(context, requestUrl, bizType,params,object : CommonCallBack<String> {
                override fun callBack(data: String) {
                    launcher.launch(
                        IntentUtil.getFragmentIntent(
                            context,
                            ChangeCategoryTaxFragment::class.java,
                            intentParams
                        )
                    )

                }

            })

        }
    }


    /**
     * Takes the document id and includeTax straight from the caller rather than from a bean. Rows
     * are keyed by oropItemId through fromOropList, and the period check goes to
     * /cashier/rp/checkPeriod with rpId as its parameter.
     */
    fun fromZJSK(context: Activity,rpId:String,bizType: String,includeTax:String, list: List<RPMXBean>, launcher: ActivityResultLauncher<Intent>) {
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        // An empty list skips both the request and the screen.
        if (list.isNotEmpty()) {
            val params=HashMap<String,Any>()
            val intentParams= ParamsBean()
            intentParams.includeTax = includeTax
            val categoryTaxListBean = CategoryTaxListBean(rpId,bizType, fromOropList(rpId,bizType,list))
            intentParams.categoryTaxListBean = categoryTaxListBean
            val requestUrl = "/cashier/rp/checkPeriod"
            params["rpId"] = rpId
            intentParams.categoryTaxListBean = categoryTaxListBean
            check(context, requestUrl, bizType,params,object : CommonCallBack<String> {
                override fun callBack(data: String) {
                    launcher.launch(
                        IntentUtil.getFragmentIntent(
                            context,
                            ChangeCategoryTaxFragment::class.java,
                            intentParams
                        )
                    )

                }

            })

        }
    }


    /**
     * Mirrors fromZJSK, but rows are keyed by directPayId through fromRpList and the check goes to
     * /biz/gd/checkPeriod with gdId.
     */
    fun fromRpPay(context: Activity,gdId:String,bizType: String,includeTax:String, list: List<RPMXBean>, launcher: ActivityResultLauncher<Intent>) {
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        if (list.isNotEmpty()) {
            val params=HashMap<String,Any>()
            val intentParams= ParamsBean()
            intentParams.includeTax = includeTax
            val categoryTaxListBean = CategoryTaxListBean(gdId,bizType, fromRpList(gdId,bizType,list))
            intentParams.categoryTaxListBean = categoryTaxListBean
            val requestUrl = "/biz/gd/checkPeriod"
            params["gdId"] = gdId
            intentParams.categoryTaxListBean = categoryTaxListBean
            check(context, requestUrl, bizType,params,object : CommonCallBack<String> {
                override fun callBack(data: String) {
                    launcher.launch(
                        IntentUtil.getFragmentIntent(
                            context,
                            ChangeCategoryTaxFragment::class.java,
                            intentParams
                        )
                    )

                }

            })

        }
    }

    /**
     * 需要业务数据。
     */
    fun fromPayroll(context: Activity,payrollId:String,bizType: String, list: List<PayrollsItem>, launcher: ActivityResultLauncher<Intent>) {
        // Unlike the other entry points, this permission check uses 601 instead of 1102.
        if (OperateAuthUtil.noAuth(
                context,
                601,
                1
            )
        )
            return
        if (list.isNotEmpty()) {
            val params=HashMap<String,Any>()
            val intentParams= ParamsBean()
            // includeTax is set explicitly to an empty string here rather than left at its
            // ParamsBean default.
            intentParams.includeTax = ""
            // Rows come from fromPayrollList, which fills des per employee instead of a tax rate.
            val categoryTaxListBean = CategoryTaxListBean(payrollId,bizType, fromPayrollList(payrollId,bizType,list))
            intentParams.categoryTaxListBean = categoryTaxListBean
            val requestUrl = "/biz/payroll/checkPeriod"
            params["payrollId"] = payrollId
            intentParams.categoryTaxListBean = categoryTaxListBean
            check(context, requestUrl, bizType,params,object : CommonCallBack<String> {
                override fun callBack(data: String) {

                    launcher.launch(
                        IntentUtil.getFragmentIntent(
                            context,
                            ChangeCategoryTaxFragment::class.java,
                            intentParams
                        )
                    )
                }

            })

        }
    }

    /**
     * Builds one row per payroll item. The tax rate label is always empty, and des carries the
     * department and, when configured, the project.
     */
    private  fun fromPayrollList(
        bizId:String,
        bizType: String,
        payrollItemList: List<PayrollsItem>
    ):MutableList<CategoryTaxBean>{
        val bizExpenseItemList = mutableListOf<CategoryTaxBean>()
        // empProjectOpen is true only when the index config is loaded, payroll_detail_project is
        // non-null and its isOpen is true. Any missing piece yields false.
        val indexConfigsBean = BizConfigHelper.getInstance().indexConfigsBean
        val empProjectOpen = indexConfigsBean?.let { it.requiredConfigs.payroll_detail_project?.isOpen }
            ?: false
        payrollItemList.forEach {
            val payrollItemId=it.payrollItemId
            val userName=it.userName
            val categoryId= it.categoryId
            val categoryName= it.categoryName ?: ""
            val deptId= it.deptId ?: ""
            // stockType is the fixed "0" here, while the product converters take the item's own
            // stockType or "".
            val stockType="0"
            val projectId=""
            val empId=""
            var des= ""
            // des is passed as "" to the constructor and then overwritten through
            // bizExpenseItem.des below.
            val bizExpenseItem = CategoryTaxBean(bizId,bizType,payrollItemId,userName,categoryId,categoryName,"","",empId,projectId,deptId,stockType)
            // With the project option open, a department A and a project B give "部门：A  分摊项目：B".
            // Otherwise only the "部门：A" part is kept. Both names first go through
            // getFilterListTextValue.
            if (empProjectOpen) {
                des = "部门：${it.deptName.getFilterListTextValue()}  分摊项目：${it.projectName.getFilterListTextValue()}"
            } else {
                des = "部门：${it.deptName.getFilterListTextValue()}"
            }
            bizExpenseItem.des=des
            bizExpenseItemList.add(bizExpenseItem)
        }
        return bizExpenseItemList
    }

    /**
     * 需要业务数据。
     */
    fun fromGoodsCheck(context: Activity,bizId:String,bizType: String, list: List<Product>, launcher: ActivityResultLauncher<Intent>) {
        // Skips the server period check. After the permission gate, a non-empty list launches the
        // screen immediately.
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        if (list.isNotEmpty()) {
            val intentParams = ParamsBean()
            // Rows are keyed by goodItemId through fromGoods. includeTax is not set.
            intentParams.categoryTaxListBean = CategoryTaxListBean(bizId,bizType, fromGoods(bizId,bizType,list))
            launcher.launch(
                IntentUtil.getFragmentIntent(
                    context,
                    ChangeCategoryTaxFragment::class.java,
                    intentParams
                )
            )
        }
    }

    /**
     * 需要业务数据。
     */
    fun fromStockOtherCheck(context: Activity,bizId:String,bizType: String, list: List<Product>?, launcher: ActivityResultLauncher<Intent>) {
        // Same as fromGoodsCheck, except the list may be null. Null and empty both end the call
        // without launching.
        if (OperateAuthUtil.noAuth(
                context,
                1102,
                1
            )
        )
            return
        if (!list.isNullOrEmpty()) {
            val intentParams = ParamsBean()
            intentParams.categoryTaxListBean = CategoryTaxListBean(bizId,bizType, fromStockOther(bizId,bizType,list))
            launcher.launch(
                IntentUtil.getFragmentIntent(
                    context,
                    ChangeCategoryTaxFragment::class.java,
                    intentParams
                )
            )
        }
    }

    /**
     * Each row's item id field depends on bizType, chosen in the when below. The other fields
     * follow the same pattern as fromGoods.
     */
    private fun fromStockOther(bizId:String,bizType:String,productList: List<Product>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        productList.forEach { item ->
            var goodItemId=""
            // "531" and "532" read meterialItemId, "533" reads costItemId, and "535" and "536"
            // read stockApplyItemId. Any other bizType leaves the id as an empty string.
            when (bizType) {
                "531" -> {
                    goodItemId = item.meterialItemId
                }
                "532" -> {
                    goodItemId = item.meterialItemId
                }
                "533" -> {
                    goodItemId = item.costItemId
                }
                "535" -> {
                    goodItemId = item.stockApplyItemId
                }
                "536" -> {
                    goodItemId = item.stockApplyItemId
                }
            }
            // The display name is built by BizDataUtil.getProductName from the name and spec, then
            // turned into a String.
            val productName=BizDataUtil.getProductName(item.productName,item.spec).toString()
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            // The tax rate is rendered as text through a string template, so the row holds a
            // label, not a number.
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            // A null deptId or stockType becomes an empty string, so the row never holds null
            // there.
            val deptId= item.deptId ?:""
            val stockType= item.stockType ?:""
            productListBean.add(CategoryTaxBean(bizId,bizType,goodItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }

    /**
     * Same row shape as fromStockOther, but always keyed by the product's goodItemId whatever the
     * bizType.
     */
    private fun fromGoods(bizId:String,bizType:String,productList: List<Product>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        productList.forEach { item ->
            val goodItemId=item.goodItemId
            val productName=BizDataUtil.getProductName(item.productName,item.spec).toString()
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= item.deptId ?:""
            val stockType= item.stockType ?:""
            productListBean.add(CategoryTaxBean(bizId,bizType,goodItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }

    /**
     * Used by fromJieSuan for the statement types. Rows are keyed by stmtItemId.
     */
    private fun fromJieSuanList(bizId:String,bizType:String, productList: List<Product>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        productList.forEach { item ->
            val stmtItemId=item.stmtItemId
            val productName=BizDataUtil.getProductName(item.productName,item.spec).toString()
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= item.deptId ?:""
            val stockType= item.stockType ?:""
            productListBean.add(CategoryTaxBean(bizId,bizType,stmtItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }

    /**
     * Used by fromJieSuan for "352" and "363". Rows are keyed by oropItemId, although the local is
     * still named stmtItemId.
     */
    private fun fromOtherList(bizId:String,bizType:String, productList: List<Product>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        productList.forEach { item ->
            val stmtItemId=item.oropItemId
            val productName=BizDataUtil.getProductName(item.productName,item.spec).toString()
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= item.deptId ?:""
            val stockType= item.stockType ?:""
            productListBean.add(CategoryTaxBean(bizId,bizType,stmtItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }
    /**
     * Expense rows have no product, so productName and stockType are empty. Each row's item id is
     * that entry's expenseId.
     */
    private fun fromReimburseList(bizId:String,bizType:String, bizExpenseItemList: List<BizExpenseItem>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        bizExpenseItemList.forEach { item ->
            val stmtItemId=item.expenseId
            val productName=""
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= item.deptId ?:""
            val stockType= ""
            productListBean.add(CategoryTaxBean(bizId,bizType,stmtItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }
    /**
     * RPMXBean rows keyed by oropItemId. Unlike fromRpList, deptId is always empty here and is not
     * read from the item.
     */
    private fun fromOropList(bizId:String,bizType:String, bizExpenseItemList: List<RPMXBean>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        bizExpenseItemList.forEach { item ->
            val stmtItemId=item.oropItemId
            val productName=""
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= ""
            val stockType= ""
            productListBean.add(CategoryTaxBean(bizId,bizType,stmtItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }

    /**
     * RPMXBean rows keyed by directPayId. deptId comes from the item, with null turned into an
     * empty string.
     */
    private fun fromRpList(bizId:String,bizType:String, bizExpenseItemList: List<RPMXBean>):MutableList<CategoryTaxBean>{
        val productListBean = mutableListOf<CategoryTaxBean>()
        bizExpenseItemList.forEach { item ->
            val stmtItemId=item.directPayId
            val productName=""
            val categoryId=item.categoryId
            val categoryName=item.categoryName
            val taxRateLabel= "${item.taxRate}"
            val des=""
            val empId=""
            val projectId=""
            val deptId= item.deptId ?:""
            val stockType= ""
            productListBean.add(CategoryTaxBean(bizId,bizType,stmtItemId,productName,categoryId,categoryName,taxRateLabel,des,empId,projectId,deptId,stockType))
        }
        return productListBean
    }

    /**
     * Sends a GET to url with params through NetManager and passes "校验中" along with the request.
     * callBack runs only when the server reports the period as not sealed. bizType only picks the
     * dialog text; every caller in this object passes one.
     */
    private fun check(
        context: Context,
        url: String,
        bizType: String="",
        params:HashMap<String,Any>,
        callBack: CommonCallBack<String>
    ) {
        NetManager.getInstance()
            .requestGet(
                context,
                url,
                params,
                "校验中",
                object : CommonResponseCallBack<CheckBean?>() {
                    // The response is read as BaseData wrapping a CheckBean, and its returnData
                    // carries the isSeal flag.
                    override fun onResponse(tag: Any?, response: BaseData<CheckBean?>?) {
                        val checkBean = response?.returnData
                        // Only an isSeal of exactly 0 goes on. A null response, a null
                        // returnData or any other value shows the sealed-period dialog instead,
                        // and the callback is never called, so the caller's screen does not open.
                        if (checkBean?.isSeal == 0) {
                            // An empty string is passed because callers ignore the value.
                            callBack.callBack("")
                        } else {
                            // bizType "324" gets the message that names the receipt date. Every
                            // other type gets the message that names the business date. Both ask
                            // the user to reverse the period closing before making changes.
                            if (bizType == "324") {
                                DialogUtil.show(mContext, "收款日期的对应账期已封账，请反结账后修改")
                            } else {
                                DialogUtil.show(mContext, "业务日期的对应账期已封账，请反结账后修改")
                            }
                        }
                    }
                })
    }
}
