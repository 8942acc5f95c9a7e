/*
 * Fetches business data for forms and runs pre-save checks, all without stored state. Most methods
 * build a HashMap of request parameters, attach a callback view to a new contract presenter (P) or
 * call NetManager directly, and then fire the request. Results arrive asynchronously through the
 * given CustomOnClickCallBack, sometimes as null. The view is attached before the request call so
 * the response has a receiver. The other methods change product lists in place: they drop
 * non-stock items, copy balance figures, and apply remembered or default categories.
 */
package cn.selvolix.puma.support.helper

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.ContractListBean
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.CheckUnSettleRpPlanBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.setting.product.ProductCategoryMemory
import cn.selvolix.puma.contract.CheckUnSettleRpPlanContract
import cn.selvolix.puma.contract.ContractProductContract
import cn.selvolix.puma.contract.GXhdContract
import cn.selvolix.puma.contract.GetRelatedContractContract
import cn.selvolix.puma.contract.GoodsDetailContract
import cn.selvolix.puma.util.BizDataUtil

import org.json.JSONObject

import kotlin.jvm.JvmStatic

object BizDataHelper {
    /**
     * 根据 合同id  获取合同数据生成的表单信息
     */
    @JvmStatic
    fun getDataFormRelatedContract(mActivity: Context, bizType: String?, contractId: String?, callBack: CustomOnClickCallBack<BaseBusinessCheckBean>?) {
        // A new presenter is made on each call, and the view lambda forwards only
        // bean.contractInfo to the caller.
        val p = ContractProductContract.P()
        p.attachView(mActivity, ContractProductContract.View { bean -> if (callBack != null) callBack.callBack(bean.contractInfo) })
        var map: java.util.HashMap<String, Any> = java.util.HashMap()
        // A null id or biz type is sent as an empty string rather than left out, because the map's
        // values are non-null Any.
        map["contractId"] = contractId ?: ""
        map["srcBizType"] = bizType ?: ""
        p.getContract(map)
    }

    /**
     * 根据 合同id 获取  创建预付款 出库所需 vo
     */
    @JvmStatic
    fun getXGhdFormRelatedContract(mActivity: Context, bizType: String?, contractId: String?, payee: Payee?, callBack: CustomOnClickCallBack<ListBean>?) {
        // When the contract id is null or empty, or the payee is missing, nothing is requested and
        // the callback is never invoked, so a caller waiting on it gets no answer.
        if (TextUtils.isEmpty(contractId) || null == payee) {
            return
        }
        var map: java.util.HashMap<String, Any> = java.util.HashMap()
        var p = GXhdContract.P()
        map["payeeId"] = payee.payeeId ?: ""
        // A bizType of "372" sends "371"; any other value, null included, sends "373".
        map["bizType"] = if (TextUtils.equals(bizType, "372")) "371" else "373"
        map["contractId"] = contractId ?: ""
        p.attachView(mActivity, GXhdContract.View { bean ->
            var list = bean.list
            // Only the first returned record is passed on. An empty or null list shows a toast and
            // calls back with null so the caller can stop.
            if (list != null && list.size > 0) {
                if (callBack != null) {
                    callBack.callBack(list[0])
                }
            } else {
                ToastUtil.customToast("该合同没有出库记录，无法进行退货!")
                if (callBack != null) callBack.callBack(null)
            }
        })
        p.getData(map)
    }


    /**
     * 获取  出库 配货单  转出来的 产品信息
     */
    fun getDataFormXGhd(mActivity: Context, mXGhd: ListBean?, callBack: CustomOnClickCallBack<BaseBusinessCheckBean>?) {
        // A null record returns without ever calling back.
        if (mXGhd == null) {
            return
        }
        var map: java.util.HashMap<String, Any> = java.util.HashMap()
        map["goodId"] = mXGhd.goodId
        // 配货单转出的产品
        map.put("forSelect", "2")
        // The record's deptId is sent as categoryDeptId, or as an empty string when it is absent.
        map["categoryDeptId"] = mXGhd.deptId ?: ""
        var p = GoodsDetailContract.P()
        // Only bean.good reaches the caller.
        p.attachView(mActivity, GoodsDetailContract.View { bean -> if (callBack != null) callBack.callBack(bean.good) })
        p.getGoods(map)
    }

    /**
     * Searches related contracts by contract number for one payee. Like
     * getXGhdFormRelatedContract, it returns without a callback when the number is empty or the
     * payee is null.
     */
    fun getContractForNo(mActivity: Context, contractNo: String?, payee: Payee?, bizType: String?, callBack: CustomOnClickCallBack<List<ContractListBean>>?) {
        if (TextUtils.isEmpty(contractNo) || null == payee) {
            return
        }
        var p = GetRelatedContractContract.P()
        var map: java.util.HashMap<String, Any?> = java.util.HashMap()
        map["searchInfo"] = contractNo
        map["payeeId"] = payee.payeeId
        // The presenter's parameters for the biz type are merged last, so any key they share with
        // searchInfo or payeeId overwrites it.
        map.putAll(p.getParams(bizType))
        p.attachView(mActivity, GetRelatedContractContract.View { bean ->
            var list = bean.list
            // The list is forwarded as received and may be null or empty.
            if (callBack != null) callBack.callBack(list)
        })
        p.getData(map)
    }
    /**
     * 过滤掉 商品为 非 实物商品
     */
    fun filterScmProduct(list: MutableList<Product>?): MutableList<Product>? {
        if (list == null) {
            return null
        }
        // Walking from the end lets removeAt run without shifting the indices still to visit. For
        // example, with size 3, removing index 2 leaves indices 1 and 0 unchanged.
        for (index in list.size - 1 downTo 0) {
            var product = list[index]
            if (product.isNotStock) {
                list.removeAt(index)
            } else {
                // Each kept product has quantity and maxRefundQuantity reset from its balance
                // quantity and subAmount reset from its balance amount. The input list itself is
                // changed and the same instance is returned.
                product.quantity = product.getBalGoodQuantity()
                product.subAmount = product.getBalSubAmount()
                product.maxRefundQuantity = product.getBalGoodQuantity()
            }
        }
        return list
    }

    /**
     * 合同关联结算票子
     */

    fun contractRelatedJieSuan(context: Context, list: List<InvoiceApplyContractBean.ListBean>?, callBack: CustomOnClickCallBack<Boolean>?) {
        // Delegates with an empty bizType, so the "203" no-selection prompt never appears on this
        // path.
        contractRelatedJieSuan(context, "", list, callBack)
    }

    fun contractRelatedJieSuan(context: Context, bizType: String?, list: List<InvoiceApplyContractBean.ListBean>?, callBack: CustomOnClickCallBack<Boolean>?) {

        /// 求结算票子  的个数
        var jiesuan = 0

        // Counts only checked rows. A checked row with isJieSuan "1" and a non-empty settlement
        // list adds one for each checked sub item, possibly zero; any other checked row adds one.
        // Example: row A is checked and has 2 of 3 sub items checked, and row B is checked with no
        // settlement flag, giving 3.
        if (list != null) {
            (0..(list.size - 1)).forEach { it ->
                var bean = list[it]
                if (TextUtils.equals(bean.isCheck, "1")) {
                    var invoiceApplyJieSuanList = bean.invoiceApplyJieSuanList
                    if (TextUtils.equals(bean.isJieSuan, "1") && invoiceApplyJieSuanList != null && invoiceApplyJieSuanList.size != 0) {
                        invoiceApplyJieSuanList.indices.forEach {
                            var subBean = invoiceApplyJieSuanList[it]
                            if (TextUtils.equals(subBean.isCheck, "1")) {
                                jiesuan++
                            }
                        }
                    } else {
                        jiesuan++
                    }
                }
            }
        }

        // When bizType is "203" and the count is 0, a two-button dialog is shown, and the callback
        // fires with false only from its listener.
        if (TextUtils.equals(bizType, "203")&&jiesuan == 0){
            DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), "您未勾选关联合同开票，这会导致当前发票不会与任何合同关联。", DialogInterface.OnClickListener { dialogInterface, i ->
                callBack?.callBack(false)
            })
        }else  if (jiesuan > BizConfigHelper.getInstance().getMxExceedNum("203")) {
            // When the count is above the maximum that BizConfigHelper returns for "203", a
            // one-button dialog is shown and its listener reports true.
            DialogUtil.showOne(context, ViewUtil.getString(R.string.tips), "关联单据的总和不能超过400条，当前为" + jiesuan + "条，请修改", DialogInterface.OnClickListener { dialogInterface, i ->
                callBack?.callBack(true)
            })
        } else {
            // Within the limit, false is reported at once and no dialog is shown.
            callBack?.callBack(false)
        }
    }

    /**
     * 设置 商品序号
     */
    fun setSequenceNumber(position: Int): String {
        // Turns a zero-based position into a one-based label with two trailing spaces; for
        // example, 0 gives "#1  ".
        return "#" + (position + 1) + "  "
    }

    /**
     * 付款 收款 检查合同  是否有 未结算的 回款计划
     *
     * @param contractId 合同id
     */
    fun checkUnSettleRpPlan(mActivity: Context, contractId: String, callBack: CustomOnClickCallBack<String>?) {
        // The callback receives "1" if the user chooses to close automatic settlement, "0" if not,
        // and null when no unsettled plan is reported.
        var p = CheckUnSettleRpPlanContract.P()
        var map: java.util.HashMap<String, Any> = java.util.HashMap()
        map["contractId"] = contractId
        p.attachView(mActivity, object : CheckUnSettleRpPlanContract.View {
            override fun onGetSuccess(response: CheckUnSettleRpPlanBean) {
                // Only an isHasUnSettleRpPlan of "1" opens the prompt, which quotes
                // response.period; any other value goes straight to a null callback.
                if (response != null && TextUtils.equals("1", response.isHasUnSettleRpPlan)) {
                    DialogUtil.showTwo(mActivity, mActivity.getString(R.string.tips), "关联合同已设置了付款计划自动结算，提前手动结算将影响自动结算的结果，是否需要关闭合同第" + response.period + "期的自动结算？", "关闭", "不关闭", DialogInterface.OnClickListener { _, _ ->
                        //1-要关闭，0-不关闭
                        callBack?.callBack("1")
                    }, DialogInterface.OnClickListener { _, _ ->
                        //不关闭
                        callBack?.callBack("0")
                    })
                } else {
                    callBack?.callBack(null)
                }
            }
        })
        p.check(map)
    }

    /**
     * 获取推荐品类
     */
    fun getProductCategoryWithBizType(
            context: Context,
            bizType: String?,
            products: List<Product?>?,
            dept: Department?,
            callBack: CustomOnClickCallBack<List<Category?>?>?
    ) {
        // BizDataUtil.Builder joins the product ids with commas into the single productIdList
        // parameter; a null products list adds no ids.
        var builder = BizDataUtil.Builder(",")
        if (products != null) for (product in products) {
            builder.addValue(product!!.productId)
        }
        var map: java.util.HashMap<String, Any?> = java.util.HashMap()
        map["bizType"] = bizType
        // deptId is sent as null when no department is given.
        map["deptId"] = if (dept == null) null else dept.deptId
        map["productIdList"] = builder.create()
        NetManager.getInstance().requestGet(context, "/setting/category/lastUsed", map,
                object : CommonResponseCallBack<ProductCategoryMemory?>() {
                    override fun onSuccess(tag: Any, response: ProductCategoryMemory?) {
                        // The caller receives the response's list, or null when the response is
                        // null.
                        callBack?.callBack(if (response == null) null else response.list)
                    }
                })
    }

    /**
     * 给商品列表设置 品类
     */
    fun setMemoryCategoryToProduct(contractItemList: List<Product>?, categoryList: List<Category?>?) {
        // For each product, a category whose productId matches is applied. Otherwise the last
        // non-matching category marked isDefault "1" is applied. Example: given categories [X
        // default, Y for product 7], product 7 gets Y and product 8 gets X. A product with neither
        // keeps its current category.
        if (contractItemList != null) for (product in contractItemList) {
            var isMemory = false
            var defaultCategory: Category? = null
            if (categoryList != null) for (category in categoryList) {
                if (product.productId == category!!.productId) {
                    isMemory = true
                    product.categoryName = category.categoryName
                    product.categoryId = category.categoryId
                } else {
                    // Only categories that do not match the product are considered as its default.
                    if (category.isDefault == "1") {
                        defaultCategory = category
                    }
                }
            }
            if (defaultCategory != null && !isMemory) {
                product.categoryName = defaultCategory.categoryName
                product.categoryId = defaultCategory.categoryId
            }
        }
    }

    /**
     * Sends accountId under the place_holder key. The callback gets true only when the JSON
     * response's status is 1. A null response gives no callback, and a missing or non-integer
     * status prints the exception without calling back.
     */
    fun checkAccountStatus(context: Context, accountId: String?, callBack: CustomOnClickCallBack<Boolean>?) {
        var map: java.util.HashMap<String, Any?> = java.util.HashMap()
        map["place_holder"] = accountId
        NetManager.getInstance().requestGet(context, "/cashier/account/status", map, object : CommonResponseCallBack<String>() {

            override fun onSuccess(tag: Any?, response: String?) {
                if (response != null) {
                    val json = JSONObject(response)
                    if (callBack != null) {
                        try {
                            callBack.callBack(json.getInt("status") == 1)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        })
    }

}
