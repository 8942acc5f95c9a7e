/*
 * Implements IStockInOut for one stock-in document type. It supplies the screen title and field
 * labels, and builds request maps keyed by the source record's ids. It also maps the good section
 * of a StockInOutAddProductBean into product lines, warehouse, project, staff and department.
 * Callers build requests with the param methods, then pass the returned response through the
 * getters. Every getter tolerates a null response and yields null or false instead of throwing,
 * and no payee or customer is produced.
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
 * @desc 调拨入库单
 */
class StockInOutDBRK : IStockInOut {

    override fun getTitle(operateType: Int): CharSequence {
    // Only Constants.Operate.EDIT selects the redo title; any other operate type gets the
    // new-document title.
    return  if (operateType == Constants.Operate.EDIT) "重做调拨入库单"  else "新增调拨入库单"
    }

    override fun getCustomerLab(): CharSequence {
        // Empty because the customer row is hidden, see getCustomerVisibility.
        return ""
    }

    override fun getWarehouseLab(): CharSequence {
        return "入库仓库"
    }

    override fun getTradeTimeLab(): CharSequence {
        return "入库日期"
    }

    override fun getUserLab(): CharSequence {
        return "调拨人"
    }


    /**
     *  place_holder : bizId
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // The list entry's bizId is sent under the literal key place_holder.
        map["place_holder"] = bean.bizId
        return map
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // Add takes the list entry's bizId, while edit below takes the checked document's own
        // bizId, both under refBizId.
        map["refBizId"] = bean.bizId
        return map
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["refBizId"] = bean.bizId
        return map
    }

    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        // Null when the response, its good section or the item list is missing, which skips the
        // loop.
        val itemList = response?.good?.itemList?: null
        itemList?.forEach {
            // The outstanding quantity is what went out minus what already came in, e.g. 10 out
            // and 4 in gives 6, which also prefills quantity; items are changed in place.
            it.balQuantity = it.quantityOut - it.quantityIn
            it.quantity = it.balQuantity
           // The !! is reached only when itemList is non-null, which means response and good both
           // exist.
           it.enableField = response!!.good.enableField
        }

        return itemList
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        val mateWarehouseId = response?.good?.mateWarehouseId
        // A null or empty mateWarehouseId yields null rather than a warehouse with a blank id;
        // project, staff and department below follow the same rule.
        if (mateWarehouseId.isNullOrEmpty()) {
            return null
        }
        return WarehouseItem(response?.good?.mateWarehouseName, response?.good?.mateWarehouseId)
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return null
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        val projectId = response?.good?.projectId
        if (projectId.isNullOrEmpty()) {
            return null
        }
        return Project(response?.good?.projectName,response?.good?.projectId)
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        val userId = response?.good?.userId
        if (userId.isNullOrEmpty()) {
            return null
        }
        return Staff(response?.good?.userName,response?.good?.userId)
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        var deptId = response?.good?.deptId
        if (deptId.isNullOrEmpty()) {
            return null
        }
        return Department(response?.good?.deptName, response?.good?.deptId)
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        return bean.secondRefBizNo
    }

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        // Copies the document-level enableField onto each line in place; a null list is returned
        // as null.
        bean.podoItemList?.let {
           it.forEach {item->
               item.enableField = bean.enableField
           }
        }

        return bean.podoItemList
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // False when the response, good or the flag itself is null.
        return response?.good?.isOpenProject?:false
    }

    override fun getAddress(response: StockInOutAddProductBean?): String? {
        // Returns an empty string, while getDeliveryAddress returns null.
        return ""
    }

    override fun getCustomerVisibility(): Int {
        return View.GONE
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String?{
        return null
    }
}
