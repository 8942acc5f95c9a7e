/*
 * Implements IStockInOut for a stock-out document built from a source record held in the
 * response's good field. It supplies labels, a title chosen by operateType, and the params for
 * product, add and edit requests. Source items are converted to their remaining, not yet shipped
 * quantities before display. Warehouse, project, staff and department are read from good using the
 * same null-or-empty id rule. Edits key on refBizId and show refBizNo as the related number.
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

import java.util.HashMap

class StockInOutDBCK : IStockInOut {
    override fun getTitle(operateType: Int): CharSequence =
        if (operateType == Constants.Operate.EDIT) "重做调拨出库单" else "新增调拨出库单"

    override fun getCustomerLab(): CharSequence = ""
    override fun getWarehouseLab(): CharSequence = "出库仓库"
    override fun getTradeTimeLab(): CharSequence = "出库日期"
    override fun getUserLab(): CharSequence = "调拨人"
    /**
     * Product loading sends bizId under the key place_holder, while add and edit send refBizId.
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        return hashMapOf(
            "place_holder" to bean.bizId
        )
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        return hashMapOf(
            "refBizId" to bean.bizId
        )
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        return hashMapOf(
            "refBizId" to bean.refBizId
        )
    }

    /**
     * Returns the response's own item list after changing it in place. It returns null when
     * response, good or itemList is null.
     */
    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        val list = response?.good?.itemList
        list?.forEach {
            // balQuantity must be set before quantity is overwritten. With quantity 10 and
            // quantityOut 4, both become 6; in the reverse order balQuantity would end up as 2.
            it.balQuantity = it.quantity - it.quantityOut
            it.quantity = it.quantity - it.quantityOut
            // The !! cannot throw here, because the loop runs only when good and its itemList are
            // non-null.
            it.enableField = response!!.good!!.enableField
        }
        return list
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        val warehouseId = response?.good?.warehouseId
        // A missing good record and an empty warehouseId both give null, so no item with a blank
        // id reaches the caller.
        return if (warehouseId.isNullOrEmpty()) {
            null
        } else {
            WarehouseItem(response?.good?.warehouseName, warehouseId)
        }
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        val projectId = response?.good?.projectId
        return if (projectId.isNullOrEmpty()) {
            null
        } else {
            Project(response?.good?.projectName, projectId)
        }
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        val userId = response?.good?.userId
        return if (userId.isNullOrEmpty()) {
            null
        } else {
            Staff(response?.good?.userName, userId)
        }
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        val deptId = response?.good?.deptId
        return if (deptId.isNullOrEmpty()) {
            null
        } else {
            Department(response?.good?.deptName, deptId)
        }
    }

    override fun getAddress(response: StockInOutAddProductBean?): String {
        return ""
    }

    override fun getCustomerVisibility(): Int = View.GONE
    /**
     * This returns null, while the stock-in variant returns an empty string.
     */
    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? {
        return null
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return null
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // Detail-level projects follow good.isOpenProject and default to false when the response
        // or good is missing.
        return response?.good?.isOpenProject ?: false
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        return bean.refBizNo
    }

    /**
     * Stamps each saved item with the document's enableField in place. A null podoItemList passes
     * through as null.
     */
    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        val list = bean.podoItemList
        list?.forEach {
            it.enableField = bean.enableField
        }
        return list
    }
}
