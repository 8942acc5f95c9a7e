/*
 * Adapts the shared IStockInOut stock-in screen to another document kind; this variant hides the
 * customer field and reads everything from the `meterial` object of the response. All three
 * request builders send the same "meterialId" key. Reference-data getters return an object only
 * when the id is non-empty, and the payee is always null. Product lines from either source are
 * changed in place to carry document-level flags.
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

class StockInOutTLRK : IStockInOut {
    override fun getCustomerVisibility(): Int {
        // Hidden, which matches the empty customer label returned below.
        return View.GONE
    }

    override fun getAddress(response: StockInOutAddProductBean?): String {
        return ""
    }

    override fun getTitle(operateType: Int): CharSequence {
        return if (operateType == Constants.Operate.EDIT) "重做退料入库单" else "新增退料入库单"
    }

    override fun getCustomerLab(): CharSequence {
        return ""
    }

    override fun getWarehouseLab(): CharSequence {
        return "入库仓库"
    }

    override fun getTradeTimeLab(): CharSequence {
        return "入库日期"
    }

    override fun getUserLab(): CharSequence {
        return "退料人"
    }

    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        // Product and add requests both send bizId; edit sends refBizId under the same key.
        map["meterialId"] = bean.bizId
        return map
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        map["meterialId"] = bean.bizId
        return map
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        map["meterialId"] = bean.refBizId
        return map
    }

    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        // Only enableField is copied; the quantities come back untouched. A non-null list means
        // response and meterial were non-null, so the !! below cannot throw.
        var goodItems = response?.meterial?.items
        if (goodItems != null) {
            for (product in goodItems) {
                product.enableField = response!!.meterial!!.enableField
            }
        }
        return goodItems
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // Requires a non-empty warehouseId, so a meterial without one gives null.
        if (!response?.meterial?.warehouseId.isNullOrEmpty()) {
            return WarehouseItem(response?.meterial?.warehouseName,response?.meterial?.warehouseId)
        }
        return null
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return null
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        if (!response?.meterial?.projectId.isNullOrEmpty()) {
            return Project(response?.meterial?.projectName,response?.meterial?.projectId)
        }
        return null
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        if (!response?.meterial?.userId.isNullOrEmpty()) {
            return Staff(response?.meterial?.userName,response?.meterial?.userId)
        }
        return null
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        if (!response?.meterial?.deptId.isNullOrEmpty()) {
            return Department(response?.meterial?.deptName,response?.meterial?.deptId)
        }
        return null
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? {
        // Returns an empty string, not null, for the delivery address.
        return ""
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        // Edit mode shows docuNo as the related document.
        return bean.docuNo
    }

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        bean.podoItemList?.run {
            forEach {
                // Replaces each line's serial-number list with a new empty list, dropping any
                // entries already present.
                it.podoItemSnList = ArrayList()
                it.enableField = bean.enableField
                // Also copies hasRefDocu from the bean, so every line carries the document's
                // reference state.
                it.hasRefDocu = bean.hasRefDocu
            }
        }
        return bean.podoItemList
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // False when response or meterial is null, or when isOpenProject is null.
        return response?.meterial?.isOpenProject ?: false
    }
}
