/*
 * Describes one business type's strategy for the stock in/out screen. It gives the title for an
 * operate type, whether the customer field is shown, and field labels, builds the parameter maps
 * for add, product and edit requests, and pulls document fields such as warehouse, department,
 * payee, items, staff, addresses and project out of an add-product response or an edit bean.
 * BaseStockInOutAddEditActivity gets one from StockInOutHelper by mBizType and reads the title,
 * customer visibility and four labels from it in initView.
 */
package cn.selvolix.puma.ui.scm.stockinout

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutAddProductBean

interface IStockInOut {
    fun getTitle(operateType: Int): CharSequence?

    /**
     * @return  View.VISIBLE or View.Gone
     */
    fun getCustomerVisibility(): Int

    fun getAddParams(bean: ListBean): HashMap<String, Any?>


    fun getProductParams(bean: ListBean): HashMap<String, Any?>

    fun getEditParams(bean: BaseBusinessCheckBean): HashMap<String, Any?>

    /**
     * The response-based getters below take a nullable response, so each implementation must
     * decide what to return when there is none.
     */
    fun getEditProductList(mBean: BaseBusinessCheckBean): List<Product>?

    fun getWarehouseItem(response: StockInOutAddProductBean?): WarehouseItem?
    fun getCustomerLab(): CharSequence?
    fun getWarehouseLab(): CharSequence
    fun getTradeTimeLab(): CharSequence?
    fun getUserLab(): CharSequence?
    fun getDept(response: StockInOutAddProductBean?): Department?
    fun getPayee(response: StockInOutAddProductBean?): Payee?
    fun getGoodItems(response: StockInOutAddProductBean?): List<Product>?
    fun hasMxProject(response: StockInOutAddProductBean?): Boolean
    fun getStaff(response: StockInOutAddProductBean?): Staff?
    fun getAddress(response: StockInOutAddProductBean?): String?
    fun getDeliveryAddress(response: StockInOutAddProductBean?): String?
    fun getProject(response: StockInOutAddProductBean?): Project?
    fun getEditRelatedDanJu(bean: BaseBusinessCheckBean): String?
}
