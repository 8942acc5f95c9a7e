/*
 * Changes the tax rate or the category of one line on a business document by sending a PUT
 * request, then reports the result to the View. Both update methods read the bean's bizType to
 * pick an endpoint and a parameter map from private helpers. They then choose between
 * requestPutJson and requestPut, using the same codes. When the server reports success, the new
 * value is written into the caller's bean before the View callback runs, so the bean already holds
 * the change. Business failures open the fail dialog, and getTitle picks the screen heading from
 * the same bizType codes.
 */
package cn.selvolix.puma.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.CategoryTaxBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.bean.base.BaseBizFailBean
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.util.BizDataUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 修改 类别
 */

interface ChangeCategoryTaxContract {
    /**
     * Called only after the server has accepted the change, and after the presenter has copied the
     * new value into the bean it was given.
     */
    interface View {
        fun onUpdateItemTaxSuccess()
        fun onUpdateItemCategorySuccess()
    }

    /**
     * All three operations branch on the same bizType string codes, so a new document type has to
     * be added to each of them.
     */
    abstract class Presenter : BasePresenter<View>() {
        abstract fun updateItemTax(bean: CategoryTaxBean, taxRate: String)
        abstract fun updateItemCategory(bean: CategoryTaxBean, category: Category)
        abstract fun getTitle(bizType: String?): CharSequence
    }

    /**
     * The URL and parameter helpers return an empty string and an empty map for codes they do not
     * list.
     */
    class P : Presenter() {

        /**
         * The percent sign is stripped only from the value that is sent; the bean stores the
         * string as given, so "13%" goes out as "13" and bean.taxRate becomes "13%".
         */
        override fun updateItemTax(bean: CategoryTaxBean, taxRate: String) {

            val url = getUpdateItemTaxUrl(bean.bizType)
            val params = getUpdateItemTaxParams(bean, taxRate.replace("%", ""))

            // Of all the tax types, only "324" goes through requestPutJson; every other code falls
            // through to requestPut below.
            if (bean.bizType == "324") {
                NetManager.getInstance().requestPutJson(mContext, url, params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                    override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                        ToastUtil.toast("保存成功")
                        // This runs inside onResponse, unlike the category update, which acts in
                        // onSuccess.
                        bean.taxRate = taxRate
                        mView?.onUpdateItemTaxSuccess()
                    }
                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                        BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null)
                    }
                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                })
                // Without this return, the plain requestPut below would send a second request for
                // "324".
                return
            }

            NetManager.getInstance().requestPut(mContext, url, params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                override fun onResponse(tag: Any?, response: BaseData<BaseBizFailBean>?) {
                    ToastUtil.toast("保存成功")
                    bean.taxRate = taxRate
                    mView?.onUpdateItemTaxSuccess()
                }

                override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                    BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null)
                }
                override fun onExceptionCallBack(tag: Any, e: Throwable) {
                    super.onExceptionCallBack(tag, e)
                }
            })
        }


        /**
         * Category changes copy both categoryName and categoryId into the bean once onSuccess
         * fires, so a list showing the bean can redraw without reloading.
         */
        override fun updateItemCategory(bean: CategoryTaxBean, category: Category) {

            val url = getUpdateItemCategoryUrl(bean.bizType)
            val params = getUpdateItemCategoryParams(bean, category)

            // The JSON branch covers the types whose parameters nest an item list, plus "324" and
            // "371" to "374", which stay flat. Other codes, such as "352" or "404", use
            // requestPut.
            when (bean.bizType) {
                // 以 JSON 提交的单据类型
                "324", "371", "372", "373", "374",
                "531", "532", "533", "535", "536" ->

                    NetManager.getInstance().requestPutJson(mContext, url, params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                        // super.onSuccess runs before the bean is changed.
                        override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                            super.onSuccess(tag, response)
                            bean.categoryName = category.categoryName
                            bean.categoryId = category.categoryId
                            mView?.onUpdateItemCategorySuccess()
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                        }

                        override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                            BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null)
                        }
                    })
                else -> NetManager.getInstance().requestPut(mContext, url, params, true, object : CommonResponseCallBack<BaseBizFailBean>() {
                    override fun onSuccess(tag: Any?, response: BaseBizFailBean?) {
                        super.onSuccess(tag, response)
                        bean.categoryName = category.categoryName
                        bean.categoryId = category.categoryId
                        mView?.onUpdateItemCategorySuccess()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                    }
                    override fun onFailShowDialog(tag: Any?, baseData: BaseData<BaseBizFailBean>?) {
                        BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null)
                    }
                })
            }
        }

        /**
         * 获取 标题
         */
        override fun getTitle(bizType: String?): CharSequence {
            // The listed codes have fixed titles without a tax rate. For example, "533" gives the
            // cost title and "404" gives the expense title.
            when(bizType){
                "371", "372",
                "373", "374" ->  return "修改成本类别"
                "531", "532" -> return "修改支出类别"
                "533" -> return "修改成本类别"
                "535" -> return "修改收入类别"
                "536" -> return "修改支出类别"
                "404" -> return "修改支出类别"
            }
            // The other codes have tax endpoints, so their title includes "税率". When
            // BizDataUtil.getCategoryType returns 1 the income title is used; any other value
            // gives the expense title.
            return if (BizDataUtil.getCategoryType(bizType) == 1) "修改收入类别/税率" else "修改支出类别/税率"
        }

        /**
         * 修改类别
         */
        private fun getUpdateItemCategoryUrl(bizType: String): String {
            // Several codes share one endpoint; for example, "302", "304", "305" and "309" all go
            // to the statement path. Unlisted codes get an empty string.
            return when (bizType) {
                "205", "316" ->"/biz/expenseCategory"
                "324" ->"/cashier/rp/updateItemCategory"
                "352" ->"/biz/otherExpense/updateItemCategory"
                "363" ->"/biz/otherIncome/updateItemCategory"
                "360" ->"/biz/gd/updateItemCategory"
                "302" ,"304", "305", "309" ->"/biz/stmt/updateItemCategory"
                "371","372","373","374" ->"/biz/good/edit/category"
                "531", "532" -> "/manufactory/meterialCategory"
                "535", "536" -> "/scm/stockApply/updateCategory"
                "533" -> "/manufactory/finishedGoodCategory"
                "404" -> "/biz/payroll/edit/category"
                else ->""
            }
        }

        /**
         * 修改 类别
         */
        private fun getUpdateItemCategoryParams(bean: CategoryTaxBean, category: Category): HashMap<String, Any> {
            // An unmatched bizType returns an empty map.
            val map = HashMap<String, Any>()
            // For most types, bizId goes under a document key and itemId under an item key.
            // "205"/"316" and "371" to "374" send only itemId and categoryId.
            when (bean.bizType) {
                "205", "316" -> {
                    map["place_holder"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "324" -> {
                    map["rpId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "352" -> {
                    map["oropId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "363" -> {
                    map["oropId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "360" -> {
                    map["gdId"] = bean.bizId
                    map["directPayId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "302" ,"304", "305", "309"-> {
                    map["stmtId"] = bean.bizId
                    map["stmtItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }

                "371","372","373","374"-> {
                    map["goodItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
                "531", "532" -> {
                    // For "531"/"532", the item is wrapped as a one-element JsonArray holding
                    // categoryId and meterialItemId, next to the top-level meterialId.
                    map["meterialId"] = bean.bizId
                    val materialArray = JsonArray()
                    val member = JsonObject()
                    member.addProperty("categoryId", category.categoryId)
                    member.addProperty("meterialItemId", bean.itemId)
                    materialArray.add(member)
                    map["meterialItemList"] = materialArray

                }
                "533" -> {
                    // Same shape as the material case, but the document key is finishedGoodId and
                    // the list is costItemList with costItemId entries.
                    map["finishedGoodId"] = bean.bizId
                    val skuArray = JsonArray()
                    val member = JsonObject()
                    member.addProperty("categoryId", category.categoryId)
                    member.addProperty("costItemId", bean.itemId)
                    skuArray.add(member)
                    map["costItemList"] = skuArray

                }
                "535", "536" -> {
                    // Stock applications put stockApplyItemId entries in the list under the
                    // generic key "itemList".
                    map["stockApplyId"] = bean.bizId
                    val array = JsonArray()
                    val member = JsonObject()
                    member.addProperty("categoryId", category.categoryId)
                    member.addProperty("stockApplyItemId", bean.itemId)
                    array.add(member)
                    map["itemList"] = array
                }

                "404" -> { // 工资表
                    // The payroll type is flat, like the statement types, and it has no tax
                    // endpoint.
                    map["payrollInfoId"] = bean.bizId
                    map["payrollItemId"] = bean.itemId
                    map["categoryId"] = category.categoryId
                }
            }
            return map
        }

        /**
         * 修改税率
         */
        private fun getUpdateItemTaxUrl(bizType: String): String {
            // Only these six code groups have a tax-rate endpoint. Codes such as "371" or "531"
            // get an empty string here.
            return when (bizType) {
                "205", "316" ->  "/biz/expenseTaxRate"
                "324" ->"/cashier/rp/updateItemTaxRate"
                "360" ->"/biz/gd/updateItemTaxRate"
                "352" ->"/biz/otherExpense/updateItemTaxRate"
                "363" ->"/biz/otherIncome/updateItemTaxRate"
                "302" ,"304", "305", "309" ->"/biz/stmt/updateItemTaxRate"
                else -> ""
            }
        }

        /**
         * 修改税率 参数
         */
        private fun getUpdateItemTaxParams(bean: CategoryTaxBean, taxRate: String): HashMap<String, Any> {

            val map = HashMap<String, Any>()
            // Uses the same keys as the category parameters for each type, with taxRate (the
            // percent-stripped string) in place of categoryId. Any other code leaves the map
            // empty.
            when (bean.bizType) {
                "205", "316" -> {
                    map["place_holder"] = bean.itemId
                    map["taxRate"] = taxRate
                }
                "324" -> {
                    map["rpId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["taxRate"] = taxRate
                }
                "352" -> {
                    map["oropId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["taxRate"] = taxRate
                }
                "363" -> {
                    map["oropId"] = bean.bizId
                    map["oropItemId"] = bean.itemId
                    map["taxRate"] = taxRate
                }
                "360" -> {
                    map["gdId"] = bean.bizId
                    map["directPayId"] = bean.itemId
                    map["taxRate"] = taxRate
                }
                "302" ,"304", "305", "309"-> {
                    map["stmtId"] = bean.bizId
                    map["stmtItemId"] = bean.itemId
                    map["taxRate"] = taxRate
                }
            }
            return map
        }
    }
}
