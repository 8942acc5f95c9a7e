/*
 * Supplies the sales stock-out variant of IStockInOut, built like the sales-return class: fixed
 * labels, "goodId" parameter maps and null-safe extraction from response?.good. It differs in two
 * ways. Both address getters return the response's deliveryAddress, which may be null. Redone
 * product lines keep their existing serial lists and hasRefDocu, and only enableField is copied
 * onto them.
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

class StockInOutXSCK : IStockInOut {

    // operateType 1 means redoing an existing document
    override fun getTitle(operateType: Int): CharSequence = if (operateType == Constants.Operate.EDIT) "重做销售出库单" else "新增销售出库单"

    override fun getCustomerLab(): CharSequence = "客户"

    override fun getWarehouseLab(): CharSequence = "出库仓库"

    override fun getTradeTimeLab(): CharSequence = "出库日期"

    override fun getUserLab(): CharSequence = "业务员"

    override fun getProductParams(bean: ListBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.bizId }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.bizId }

    /**
     * Editing uses the checked document's refBizId, while the other two parameter maps use the
     * list item's bizId.
     */
    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> = HashMap<String, Any?>().also { it["goodId"] = bean.refBizId }

    override fun getGoodItems(response: StockInOutAddProductBean?): MutableList<Product>? {
        // Each product in the response's list is mutated in place with the response-level
        // enableField, which defaults to 0 when absent.
        return response?.good?.goodItems?.apply { forEach { it.enableField = response?.good?.enableField ?: 0 } }
    }

    /**
     * This returns null when the response, good or deliveryAddress is missing.
     */
    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? = response?.good?.deliveryAddress

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // A reference object is built only when its id is non-empty, so an id of "" gives null.
        // The same rule holds for payee, project, staff and department.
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

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        // Unlike the return variant, this only copies enableField onto each item in place. The
        // podoItemSnList and hasRefDocu values already on each item are left as they were.
        return bean.podoItemList?.apply {
            forEach {
                it.enableField = bean.enableField
            }
        }
    }

    /**
     * The result is false when the response, good or isOpenProject is null.
     */
    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean = response?.good?.isOpenProject ?: false

    /**
     * This returns the same value as getDeliveryAddress.
     */
    override fun getAddress(response: StockInOutAddProductBean?): String? = response?.good?.deliveryAddress

    override fun getCustomerVisibility(): Int = View.VISIBLE
}
