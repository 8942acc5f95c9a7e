/*
 * Adapts the shared IStockInOut stock-in screen to one document kind by returning its labels,
 * title and request parameters, and by reading header data and product lines out of the `good`
 * object of a StockInOutAddProductBean response. Every reference-data getter (payee, project,
 * staff, department) builds its object only when the matching id is non-null and non-empty, and
 * otherwise returns null. The product getters change the returned Product objects in place before
 * the screen receives them.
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

class StockInOutQTRK : IStockInOut {
    override fun getCustomerVisibility(): Int {
        return View.VISIBLE
    }

    override fun getAddress(response: StockInOutAddProductBean?): String {
        return ""
    }

    override fun getTitle(operateType: Int): CharSequence {
        // The title depends only on whether operateType equals Constants.Operate.EDIT; every other
        // value gets the add title.
        return if (operateType == Constants.Operate.EDIT) "重做其他入库单" else "新增其他入库单"
    }

    override fun getCustomerLab(): CharSequence {
        return "往来单位"
    }

    override fun getWarehouseLab(): CharSequence {
        return "入库仓库"
    }

    override fun getTradeTimeLab(): CharSequence {
        return "入库日期"
    }

    override fun getUserLab(): CharSequence {
        return "业务员"
    }

    /**
     * Sends bizId under the key "place_holder", while the add and edit requests send stockApplyId.
     */
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        map["place_holder"] = bean.bizId
        return map
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        map["stockApplyId"] = bean.bizId
        return map
    }

    /**
     * Edit mode takes refBizId, the referenced document's id, rather than bizId.
     */
    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        var map = HashMap<String,Any?>()
        map["stockApplyId"] = bean.refBizId
        return map
    }

    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product>? {
        // Null when response, good or itemVOList is null; the same list instance is returned after
        // its items are changed in place.
        var goodItems = response?.good?.itemVOList
        // A non-null list means response and good were non-null, so the !! assertions below cannot
        // throw.
        if (goodItems != null) {
            for (product in goodItems) {
                // Prefills the entry quantity with the balance, e.g. balQuantity 5 shows 5 as the
                // input quantity.
                product.inputQuantity = product.balQuantity
                product.enableField = response!!.good!!.enableField
            }
        }
        return goodItems
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        // Built whenever good exists, without checking warehouseId, so it may hold null or empty
        // name and id.
        if (response?.good != null) {
            return WarehouseItem(response.good!!.warehouseName,response.good!!.warehouseId)
        }
        return null
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        // An empty payeeId counts as absent, so "" gives null rather than a Payee with a blank id.
        if (!response?.good?.payeeId.isNullOrEmpty()) {
            return Payee(response?.good?.payeeName,response?.good?.payeeId)
        }
       return null
    }

    override fun getProject(response: StockInOutAddProductBean?): Project? {
        if (!response?.good?.projectId.isNullOrEmpty()) {
            return Project(response?.good?.projectName,response?.good?.projectId)
        }
        return null
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        if (!response?.good?.userId.isNullOrEmpty()) {
            return Staff(response?.good?.userName,response?.good?.userId)
        }
        return null
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        if (!response?.good?.deptId.isNullOrEmpty()) {
            return Department(response?.good?.deptName,response?.good?.deptId)
        }
        return null
    }

    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String? {
        return null
    }

    /**
     * The related document shown in edit mode is refBizNo.
     */
    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        return bean.refBizNo
    }

    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        // Gives every line the document-level enableField and returns the same list; null when
        // podoItemList is null.
        bean.podoItemList?.run {
            forEach {
                it.enableField = bean.enableField
            }
        }
        return bean.podoItemList
    }

    /**
     * False when response or good is null, or when isOpenProject is null.
     */
    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        return response?.good?.isOpenProject ?: false
    }
}
