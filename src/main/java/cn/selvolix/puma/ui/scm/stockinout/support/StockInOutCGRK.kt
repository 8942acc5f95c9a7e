/*
 * Supplies the IStockInOut behaviour for one stock-in document type: fixed labels and titles,
 * request maps for loading products, adding and editing, and converters from the good block of a
 * loaded StockInOutAddProductBean into warehouse, Payee, project, staff and department selections.
 * Each converter returns null unless its id is non-empty, so a partly filled response yields only
 * the selections it can build. Product lists are the same objects the bean holds, with enableField
 * copied onto each item, so the beans are changed in place.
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

class StockInOutCGRK : IStockInOut {
    override fun getCustomerLab(): CharSequence? = "供应商"
    override fun getWarehouseLab(): CharSequence = "入库仓库"
    override fun getTradeTimeLab(): CharSequence? = "入库日期"
    override fun getUserLab(): CharSequence? = "业务员"

    override fun getTitle(operateType: Int): CharSequence? {
        // Constants.Operate.EDIT yields the redo title; 2 and every other value yield the add
        // title.
        return when (operateType) {
            2 -> {
                "新增采购入库单"
            }
            Constants.Operate.EDIT -> {
                "重做采购入库单"
            }
            else -> {
                "新增采购入库单"
            }
        }
    }

    // 根据列表的item去获取参数 一般每个单据是所略不同的
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Products are requested by the list item's bizId under the goodId key; getAddParams
        // builds the identical map.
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
        // Editing reads refBizId from the check bean rather than a list item's bizId.
        map.put("goodId", bean.getRefBizId())
        return map
    }

    // 选取产品后返回落单商品信息的列表
    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        val goodItems = response?.good?.goodItems
        if (null != goodItems) {
            for (p in goodItems) {
                // The !! cannot throw here: goodItems is non-null only when response and
                // response.good were both non-null on the read above.
                p.enableField = response!!.good.enableField
            }
        }
        return goodItems
    }

    //仓库
    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // isNullOrEmpty covers a null response, a null good and an empty id alike: warehouseId ""
        // or a null response gives null, while warehouseId "12" builds
        // WarehouseItem(warehouseName, "12"), whose name may still be null.
        return if (response?.good?.warehouseId.isNullOrEmpty()) {
            null
        } else {
            WarehouseItem(response?.good?.warehouseName, response?.good?.warehouseId)
        }
    }

    //供应商
    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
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
    override fun getDept(response: StockInOutAddProductBean?): Department? {
        return if (response?.good?.deptId.isNullOrEmpty()) {
            null
        } else {
            Department(response?.good?.deptName, response?.good?.deptId)
        }

    }

    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        // The related document shown when editing is the check bean's own docuNo.
        return bean.docuNo
    }

    // 重做商品的列表
    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        val podoItemList = bean.podoItemList
        if (null != podoItemList) {
            for (p in podoItemList) {
                // Each edit item takes the document-level enableField, overwriting whatever value
                // the item carried.
                p.enableField = bean.enableField
            }
        }

        return podoItemList
    }

    override fun getAddress(response: StockInOutAddProductBean?): String? {
        // Both address getters here return an empty string, never null, whatever the response
        // holds.
        return ""
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        // A null response or good counts as no project detail and gives false.
        return response?.good?.isOpenProject ?: false
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? {
        return "";
    }

    override fun getCustomerVisibility(): Int {
        // The customer field is always shown for this document type.
        return View.VISIBLE
    }
}
