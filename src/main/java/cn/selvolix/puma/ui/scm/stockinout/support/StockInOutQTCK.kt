/*
 * Implements IStockInOut for an outbound document that shows the customer field. Unlike the other
 * two types, it fills a payee and an address from the response's good section. Source ids go out
 * under stockApplyId, from the list entry's bizId on add and the checked document's refBizId on
 * edit, while product lookups use place_holder. Items come from itemVOList, with the input
 * quantity prefilled from the outstanding balance. Getters return null or false for a missing
 * response or good section.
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

/**
 * @desc 其他出库单
 */
class StockInOutQTCK : IStockInOut {

    override fun getTitle(operateType: Int): CharSequence {
        // Any operate type other than EDIT shows the new-document title.
        return if (operateType == Constants.Operate.EDIT) "重做其他出库单"  else "新增其他出库单"
    }

    override fun getCustomerLab(): CharSequence {
        // Non-empty because getCustomerVisibility shows this row.
        return "往来单位"
    }

    override fun getWarehouseLab(): CharSequence {
        return "出库仓库"
    }

    override fun getTradeTimeLab(): CharSequence {
        return "出库日期"
    }

    override fun getUserLab(): CharSequence {
        return "业务员"
    }


    /**
     *  place_holder : bizId
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["place_holder"] = bean.bizId
        return map
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["stockApplyId"] = bean.bizId
        return map
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // Editing reads refBizId from the checked document, under the same key that add uses.
        map["stockApplyId"] = bean.refBizId
        return map
    }

    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        // Null when the response, good or itemVOList is missing, which skips the loop.
        val itemVOList = response?.good?.itemVOList?: null
        itemVOList?.forEach {
            // Prefills the entered quantity with balQuantity as received, e.g. a balance of 6
            // starts the input at 6; the balance itself is not recomputed here.
            it.inputQuantity = it.balQuantity
            // The !! is reached only when itemVOList is non-null, so response and good exist.
            it.enableField = response!!.good.enableField
        }

        return itemVOList
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // Returns a warehouse whenever good exists, even if its name or id is null; null only when
        // the response or good is missing.
        response?.good?.let {
            return WarehouseItem(it.warehouseName, it.warehouseId)
        }
        return null
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        val payeeId = response?.good?.payeeId
        // A null or empty payeeId gives no payee; project, staff and department below follow the
        // same rule.
        if (payeeId.isNullOrEmpty()) {
            return null
        }
        return Payee(response?.good?.payeeName, response?.good?.payeeId)
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        val projectId = response?.good?.projectId
        if (projectId.isNullOrEmpty()) {
            return null
        }
        return Project(response?.good?.projectName, response?.good?.projectId)
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        val userId = response?.good?.userId
        if (userId.isNullOrEmpty()) {
            return null
        }
        return Staff(response?.good?.userName, response?.good?.userId)
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        var deptId = response?.good?.deptId
        if (deptId.isNullOrEmpty()) {
            return null
        }
        return Department(response?.good?.deptName, response?.good?.deptId)
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        return bean.refBizNo
    }

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        // Copies the document-level enableField onto each line in place; a null list stays null.
        bean.podoItemList?.let {
            it.forEach {item ->
                item.enableField = bean.enableField
            }
        }

        return bean.podoItemList
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        return response?.good?.isOpenProject?:false
    }

    override fun getAddress(response: StockInOutAddProductBean?): String? {
        // The address comes from good.deliveryAddress, and is null when the response or good is
        // missing.
        return response?.good?.deliveryAddress
    }

    override fun getCustomerVisibility(): Int {
        return View.VISIBLE
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String?{
        // Always null; the address value is served by getAddress.
        return null
    }
}
