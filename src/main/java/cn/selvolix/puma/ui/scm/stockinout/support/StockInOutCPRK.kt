/*
 * Implements IStockInOut for one kind of stock-in document. It turns a StockInOutAddProductBean,
 * whose finishedGoods record holds the source data, into the screen's product list, warehouse,
 * project, staff and department. It also supplies fixed labels and a title that depends on whether
 * operateType equals Constants.Operate.EDIT. Product, add and edit requests all send a single
 * finishedGoodId key, taken from ListBean.bizId for new documents and from refBizId for edits. The
 * class holds no state, so its methods can be called in any order.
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
import cn.selvolix.puma.bean.FinishedGoodsBean
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutAddProductBean
import cn.selvolix.puma.ui.scm.stockinout.IStockInOut

import java.util.ArrayList
import java.util.HashMap

/**
 * 产成品入库
 */
class StockInOutCPRK : IStockInOut {


    /**
     * Only Constants.Operate.EDIT selects the redo title; every other value, including unknown
     * ones, gets the new-document title.
     */
    override fun getTitle(operateType: Int): CharSequence =
        if (operateType == Constants.Operate.EDIT) "重做产成品入库单" else "新增产成品入库单"

    /**
     * The label is empty, which matches the customer row being hidden by getCustomerVisibility.
     */
    override fun getCustomerLab(): CharSequence = ""
    override fun getWarehouseLab(): CharSequence = "入库仓库"
    override fun getTradeTimeLab(): CharSequence = "入库日期"
    override fun getUserLab(): CharSequence = "业务员"
    override fun getProductParams(bean: ListBean): HashMap<String, Any?> {
        return hashMapOf(
            "finishedGoodId" to bean.bizId
        )
    }

    override fun getAddParams(bean: ListBean): HashMap<String, Any?> {
        return hashMapOf(
            "finishedGoodId" to bean.bizId
        )
    }

    override fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?> {
        return hashMapOf(
            "finishedGoodId" to bean.refBizId
        )
    }

    /**
     * Builds at most one Product from finishedGoods. A null response or a null finishedGoods
     * yields an empty list, never null.
     */
    override fun getGoodItems(response: StockInOutAddProductBean?): List<Product> {
        val finishedGoodsBean: FinishedGoodsBean? = response?.finishedGoods
        val data = ArrayList<Product>()
        if (finishedGoodsBean != null) {
            val product = Product()
            // Both quantity and balQuantity start from the record's balQuantity, so a remaining
            // balance of 8 pre-fills an entered quantity of 8.
            product.quantity = finishedGoodsBean.balQuantity
            product.costPrice = finishedGoodsBean.costPrice
            product.amount = finishedGoodsBean.amount
            product.productId = finishedGoodsBean.productId
            product.productName = finishedGoodsBean.productName
            product.spec = finishedGoodsBean.spec
            product.unit = finishedGoodsBean.unit
            product.productCode = finishedGoodsBean.productCode
            product.sns = finishedGoodsBean.sns
            product.balQuantity = finishedGoodsBean.balQuantity
            // New documents always get enableField 0 here, while getEditProductList copies the
            // value from the saved document.
            product.enableField = 0
            product.setIsSerialNum(finishedGoodsBean.isSerialNum)
            data.add(product)
        }
        return data
    }

    override fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem? {
        val warehouseId = response?.finishedGoods?.warehouseId
        // isNullOrEmpty treats a missing record and an empty id alike, so the caller gets null
        // rather than a WarehouseItem with a blank id.
        return if (warehouseId.isNullOrEmpty()) {
            null
        } else {
            WarehouseItem(response?.finishedGoods?.warehouseName, warehouseId)
        }
    }

    /**
     * Follows the same null-or-empty id rule as the warehouse lookup; staff and department below
     * do too.
     */
    override fun getProject(response: StockInOutAddProductBean?): Project? {
        val projectId = response?.finishedGoods?.projectId
        return if (projectId.isNullOrEmpty()) {
            null
        } else {
            Project(response?.finishedGoods?.projectName, projectId)
        }
    }

    override fun getStaff(response: StockInOutAddProductBean?): Staff? {
        val userId = response?.finishedGoods?.userId
        return if (userId.isNullOrEmpty()) {
            null
        } else {
            Staff(response?.finishedGoods?.userName, userId)
        }
    }

    override fun getDept(response: StockInOutAddProductBean?): Department? {
        val deptId = response?.finishedGoods?.deptId
        return if (deptId.isNullOrEmpty()) {
            null
        } else {
            Department(response?.finishedGoods?.deptName, deptId)
        }
    }

    override fun getAddress(response: StockInOutAddProductBean?): String {
        return ""
    }

    override fun getCustomerVisibility(): Int = View.GONE
    override fun getDeliveryAddress(response: StockInOutAddProductBean?): String {
        return ""
    }

    override fun getPayee(response: StockInOutAddProductBean?): Payee? {
        return null
    }

    override fun hasMxProject(response: StockInOutAddProductBean?): Boolean {
        return false
    }


    /**
     * When editing, the document's own docuNo is shown as the related document number.
     */
    override fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String? {
        return bean.docuNo
    }

    /**
     * Changes the items of bean.podoItemList in place, setting each one's enableField to the
     * document's value. A null list is returned as null.
     */
    override fun getEditProductList(bean: BaseBusinessCheckBean): List<Product>? {
        val list = bean.podoItemList
        list?.forEach {
            it.enableField = bean.enableField
        }
        return list
    }
}
