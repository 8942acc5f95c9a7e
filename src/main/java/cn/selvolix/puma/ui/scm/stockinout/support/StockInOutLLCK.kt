/*
 * Implements IStockInOut for an outbound document whose source data comes from the response's
 * meterial section rather than good. Requests always carry the source id under meterialId. Add and
 * product lookups take it from the list entry's bizId, and edit takes it from refBizId. Line items
 * are passed through with only enableField set, and no quantity is derived. Every getter returns
 * null or false when the response or its meterial part is absent, the customer row is hidden, and
 * no payee is produced.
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
 * @desc 领料出库单
 */
class StockInOutLLCK : IStockInOut {

    override fun getTitle(operateType: Int): CharSequence {
        // Any operate type other than EDIT shows the new-document title.
        return if (operateType == Constants.Operate.EDIT) "重做领料出库单"  else "新增领料出库单"
    }

    override fun getCustomerLab(): CharSequence {
        return ""
    }

    override fun getWarehouseLab(): CharSequence {
        return "出库仓库"
    }

    override fun getTradeTimeLab(): CharSequence {
        return "出库日期"
    }

    override fun getUserLab(): CharSequence {
        return "领料人"
    }


    /**
     *  meterialId : 领料单id
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // Product lookup and add send the same key and the same bizId value.
        map["meterialId"] = bean.bizId
        return map
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["meterialId"] = bean.bizId
        return map
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        // Editing reads refBizId from the checked document instead of a list entry's bizId.
        map["meterialId"] = bean.refBizId
        return map
    }

    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        // Null when the response, meterial or items is missing, which skips the loop.
        val items = response?.meterial?.items?: null
        items?.forEach {
            // The !! is reached only when items is non-null, so response and meterial exist.
            it.enableField = response!!.meterial.enableField
        }

        return items
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        val warehouseId = response?.meterial?.warehouseId
        // A null or empty warehouseId yields null; project, staff and department below check their
        // ids the same way.
        if (warehouseId.isNullOrEmpty()) {
            return null
        }
        return WarehouseItem(response?.meterial?.warehouseName, response?.meterial?.warehouseId)
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return null
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        val projectId = response?.meterial?.projectId
        if (projectId.isNullOrEmpty()) {
            return null
        }
        return Project(response?.meterial?.projectName,response?.meterial?.projectId)
    }

   override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        val userId = response?.meterial?.userId
        if (userId.isNullOrEmpty()) {
            return null
        }
        return Staff(response?.meterial?.userName,response?.meterial?.userId)
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        var deptId = response?.meterial?.deptId
        if (deptId.isNullOrEmpty()) {
            return null
        }
        return Department(response?.meterial?.deptName, response?.meterial?.deptId)
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        // Edit mode links to docuNo, whereas the other document types use refBizNo or
        // secondRefBizNo.
        return bean.docuNo
    }

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        // Copies the document-level enableField onto each line in place; a null list stays null.
        bean.podoItemList?.let {
            it.forEach {item->
                item.enableField = bean.enableField
            }
        }

        return bean.podoItemList
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // False when the response, meterial or the flag is null.
        return response?.meterial?.isOpenProject?:false
    }

    override fun getAddress(response: StockInOutAddProductBean?): String? {
        return ""
    }

    override fun getCustomerVisibility(): Int {
        return View.GONE
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String?{
        // Returns an empty string here, as getAddress does.
        return ""
    }
}
