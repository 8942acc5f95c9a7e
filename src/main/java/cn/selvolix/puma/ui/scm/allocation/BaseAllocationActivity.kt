/*
 * Adds allocation specific behaviour to the stock add and edit screen: a second warehouse picker
 * for the receiving warehouse, request params that carry both warehouses under allocation keys,
 * and a warning before saving serial numbered products when stock out is automatic. Picking an in
 * warehouse forwards the result to its view and fetches the workflow data again, whose map
 * includes both warehouse ids.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWarehouseView

open class BaseAllocationActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>() {

    protected var mLauncherWarehouseIn: ActivityResultLauncher<Intent>? = null
    protected var mivWarehouseIn: ItemWarehouseView? = null

    override fun initLauncher() {
        super.initLauncher()
        // initView passes this launcher to mivWarehouseIn, so it must be registered before
        // initView runs.
        mLauncherWarehouseIn = IntentUtil.registerForActivityResult(this) {
            mivWarehouseIn?.onActivityResult(it)
            triggerGetWorkflowData()
        }
    }

    override fun initView() {
        super.initView()
        mivWarehouseIn = findViewById(R.id.miv_warehouse_in)
        mivWarehouseIn?.init(ParamsBean().setBizType(mBizType), mLauncherWarehouseIn)
    }

    override fun initData() {
        super.initData()
        mivTradeTime.setTopLeftTextString("调拨日期")
        mivUser.setTopLeftTextString("调拨人")

    }

    /**
     * 序列号判断提示
     */
    fun serialJudge(callback: () -> Unit): Boolean {
        // Returns true once the first serial numbered product triggers the dialog, leaving
        // callback to run from the dialog's click handler; returns false when automatic stock out
        // is off or no product has serial numbers, so the caller continues without waiting.
        if (BizConfigHelper.getInstance().isAutoAllocationStockOut) {
            val stockProductList = mItemStockProductsView?.getProductList()
            if (stockProductList != null) {
                for (product in stockProductList) {
                    if (product.isSerialNum()) {
                        DialogUtil.showTwo(
                                mActivity, ViewUtil.getString(R.string.tips), "序列号产品不支持自动出库，即审批通过后不会自动出库，保存后请在待出库列表手动操作出库"
                        ) { dialog, which ->
                            callback.invoke()
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getParamsMap(): HashMap<String, Any?>? {
        // Returns null to stop the save when an item intercepts or both warehouses share an id,
        // for example out 5 and in 5 shows a toast and returns null; otherwise the base key podoNo
        // is renamed to stockAllocationNo.
        if (ViewUtil.itemIsIntercept(mivNo, mivWarehouse, mivWarehouseIn, mItemStockProductsView)) return null
        val paramsMap = super.getParamsMap()
        val stockAllocationNo = paramsMap["podoNo"]
        paramsMap.remove("podoNo")
        paramsMap["stockAllocationNo"] = stockAllocationNo

        val warehouseBeanOutWarehouse = mivWarehouse.value
        val warehouseBeanInWarehouse = mivWarehouseIn?.value

        if (warehouseBeanOutWarehouse != null && warehouseBeanInWarehouse != null && warehouseBeanOutWarehouse.warehouseId == warehouseBeanInWarehouse.warehouseId) {
            ToastUtil.toast("调出仓库和调入仓库不可相同")
            return null
        }
        // mateWarehouseId is added only when an in warehouse is chosen.
        warehouseBeanInWarehouse?.also {
            paramsMap["mateWarehouseId"] = it.warehouseId
        }

        return paramsMap
    }

    override fun getWorkflowMap(): HashMap<String, Any?> {
        val paramsMap = super.getWorkflowMap()

        // Missing warehouses are sent as empty strings rather than null.
        paramsMap["inWarehouseId"] = mivWarehouseIn?.getValue()?.warehouseId ?: ""
        paramsMap["outWarehouseId"] = mivWarehouse?.getValue()?.warehouseId ?: ""

        return paramsMap
    }


}
