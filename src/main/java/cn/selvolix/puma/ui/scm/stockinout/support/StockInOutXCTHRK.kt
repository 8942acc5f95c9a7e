/*
 * Supplies the sales-return stock-in variant of IStockInOut: fixed title and field labels, request
 * parameter maps, and extraction of form values from a StockInOutAddProductBean response or from a
 * BaseBusinessCheckBean being redone. Each lookup goes through response?.good, so a null response
 * or null good yields null, or false for hasMxProject, rather than throwing. Reference fields such
 * as warehouse, payee, project, staff and department are built only when their id is non-empty.
 * Both address getters return empty strings here.
 */
package cn.selvolix.puma.ui.scm.stockinout.support

import android.view.View
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutAddProductBean
import cn.selvolix.puma.ui.scm.stockinout.IStockInOut

class StockInOutXCTHRK : IStockInOut {

    // operateType 1 means redoing an existing document
    override fun getTitle(operateType: Int): CharSequence = if (operateType == Constants.Operate.EDIT) "重做销售退货入库单" else "新增销售退货入库单"

    override fun getCustomerLab(): CharSequence = "客户"

    override fun getWarehouseLab(): CharSequence = "入库仓库"

    override fun getTradeTimeLab(): CharSequence = "入库日期"

    override fun getUserLab(): CharSequence = "业务员"

    /**
     * getProductParams and getAddParams both put the list item's bizId under "goodId".
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.bizId }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.bizId }

    /**
     * Editing sends the checked document's refBizId under the same "goodId" key, not a bizId.
     */
    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.refBizId }

    override fun getGoodItems(response: StockInOutAddProductBean?): MutableList<Product>? {
        // apply mutates the response's own list in place and returns that same list. Every product
        // gets the response-level enableField, or 0 when that field is absent. A null goodItems
        // returns null, and an empty list comes back empty.
        return response?.good?.goodItems?.apply { forEach { it.enableField = response?.good?.enableField ?: 0 } }
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // The id check decides the result, but the name may still be null. For example, a
        // warehouseId of "" or null gives null, while "w1" with no name gives WarehouseItem(null,
        // "w1"). The four getters that follow use the same rule.
        return if (response?.good?.warehouseId.isNullOrEmpty()) null else WarehouseItem(response?.good?.warehouseName, response?.good?.warehouseId)
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return if (response?.good?.payeeId.isNullOrEmpty()) null else Payee(response?.good?.payeeName, response?.good?.payeeId)
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        return if (response?.good?.projectId.isNullOrEmpty()) null else Project(response?.good?.projectName, response?.good?.projectId)
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        return if (response?.good?.userId.isNullOrEmpty()) null else Staff(response?.good?.userName, response?.good?.userId)
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        return if (response?.good?.deptId.isNullOrEmpty()) null else Department(response?.good?.deptName, response?.good?.deptId)
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? = bean.docuNo

    /**
     * Items are changed in place on the bean's own list. Each item's podoItemSnList is replaced
     * with a fresh empty list, which drops any serial entries it held, and the document-level
     * enableField and hasRefDocu are copied onto it. A null list is returned as null.
     */
    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        val list = bean.podoItemList
        list?.forEach {
            it.podoItemSnList = ArrayList()
            it.enableField = bean.enableField
            it.hasRefDocu = bean.hasRefDocu
        }

        return list
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        return response?.good?.isOpenProject ?: false
    }

    /**
     * An empty string is returned rather than null, unlike the stock-out variant, which reads the
     * address from the response.
     */
    override fun getAddress(response: StockInOutAddProductBean?): String = ""

    override fun getCustomerVisibility(): Int = View.VISIBLE

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String = ""
}
