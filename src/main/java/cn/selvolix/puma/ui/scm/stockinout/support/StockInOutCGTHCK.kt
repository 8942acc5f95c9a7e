/*
 * Supplies the IStockInOut behaviour for an outbound stock document: outbound labels and titles,
 * goodId request maps, and converters from the loaded good block into warehouse, Payee, project,
 * staff and department selections, each null when its id is null or empty. It follows the same
 * pattern as StockInOutCGRK except for its labels and titles, how edit items are prepared, and
 * that both address getters return the response's deliveryAddress. Item lists are returned as the
 * bean's own objects after being changed in place.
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

class StockInOutCGTHCK: IStockInOut {
    override fun getCustomerLab(): CharSequence? = "供应商"
    override fun getWarehouseLab(): CharSequence = "出库仓库"
    override fun getTradeTimeLab(): CharSequence? = "出库日期"
    override fun getUserLab(): CharSequence? = "业务员"

    override fun getTitle(operateType: Int): CharSequence? {
        // Constants.Operate.EDIT selects the redo title; 2 and any other value fall back to the
        // add title.
        return when (operateType) {
            2 -> {
                "新增采购退货出库单"
            }
            Constants.Operate.EDIT -> {
                "重做采购退货出库单"
            }
            else -> {
                "新增采购退货出库单"
            }
        }
    }
    // 根据列表的item去获取参数 一般每个单据是所略不同的
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // The list item's bizId is sent under goodId, the same key and source that getAddParams
        // uses.
        map.put("goodId", bean.getBizId())
        return map
    }

    // 新增发送的参数 一般每个单据是有些不同的
    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map.put("goodId", bean.getBizId())
        return map
    }

    // 重做发送的参数 一般每个单据是有些不同的
    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Edits key the request on the check bean's refBizId instead of a list item's bizId.
        map.put("goodId", bean.getRefBizId())
        return map
    }

    // 选取产品后返回落单商品信息的列表
    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        val goodItems = response?.good?.goodItems
        if (null != goodItems) {
            for (p in goodItems) {
                // The !! cannot throw: a non-null goodItems means response and good were both
                // non-null when read above.
                p.enableField = response!!.good.enableField
            }
        }

        return goodItems
    }

    // 重做商品的列表
    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        val podoItemList = bean.podoItemList
        if (null != podoItemList) {
            for (p in podoItemList) {
                // Every edit item gets a fresh empty podoItemSnList, dropping any list the loaded
                // item held, and takes enableField and hasRefDocu from the document level.
                p.podoItemSnList = ArrayList()
                p.enableField = bean.enableField
                p.hasRefDocu = bean.hasRefDocu
            }
        }

        return podoItemList
    }
    //仓库
    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // For example a null response, a null good or warehouseId "" all give null; only a
        // non-empty id builds the item, whose name may still be null.
        return if (response?.good?.warehouseId.isNullOrEmpty()) {
            null
        } else {
            WarehouseItem(response?.good?.warehouseName, response?.good?.warehouseId)
        }
    }

    //供应商
    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        // Same rule as the warehouse: an empty or missing payeeId gives null, so no Payee is
        // preselected.
        return if (response?.good?.payeeId.isNullOrEmpty()) {
            null
        } else {
            Payee(response?.good?.payeeName, response?.good?.payeeId)
        }

    }

    //项目
    override fun getProject(response: StockInOutAddProductBean?): Project? {
        return if (response?.good?.projectId.isNullOrEmpty()) {
            null
        } else {
            Project(response?.good?.projectName, response?.good?.projectId)
        }
    }

    //业务员
    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        return if (response?.good?.userId.isNullOrEmpty()) {
            null
        } else {
            Staff(response?.good?.userName, response?.good?.userId)
        }
    }

    //部门
    override fun getDept(response: StockInOutAddProductBean?): Department?  {
        return if (response?.good?.deptId.isNullOrEmpty()) {
            null
        } else {
            Department(response?.good?.deptName, response?.good?.deptId)
        }

    }

    override fun getAddress(response: StockInOutAddProductBean?): String? {
        // This and getDeliveryAddress both return good.deliveryAddress, or null when response or
        // good is null.
        return response?.good?.deliveryAddress
    }
    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // A missing response or good reads as false.
        return response?.good?.isOpenProject ?: false
    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        // The related document for an edit is the check bean's docuNo.
        return bean.docuNo
    }
    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? {
        return response?.good?.deliveryAddress

    }

    override fun getCustomerVisibility(): Int {
        // The customer field is always shown for this type.
        return View.VISIBLE
    }
}
