/*
 * Hosts one stock-document product list view, chosen in init from the document's bizType, and
 * forwards each list call to it. init must run first. It builds the matching
 * BaseStockProductsView, hands it the launchers and calls its init. The host screen then passes
 * activity results, warehouse, trade time and product data through this group. The chosen view in
 * mIProducts is the only state. While it is null, most methods do nothing or return null, an empty
 * string, false or an empty LiveData.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.productItems

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.puma.ui.scm.adjustCost.podoItem.AdjustCostProductItemsView
import cn.selvolix.puma.ui.scm.allocation.podoItem.AllocationProductItemsView
import cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodProductItemsView
import cn.selvolix.puma.ui.scm.internalPick.podoItem.InternalPickStockProductItemView
import cn.selvolix.puma.ui.scm.otherstock.view.OtherStockProductItemsView
import cn.selvolix.puma.ui.scm.stockinout.view.StockInOutProductItemsView
import cn.selvolix.puma.ui.scm.stocktaking.view.StockTakingProductInOutItemsView
import cn.selvolix.puma.ui.scm.stocktaking.view.StockTakingProductItemsView
import cn.selvolix.puma.ui.scm.stocktakingV2.view.StockTakingProductInOutItemsViewV2
import cn.selvolix.puma.ui.scm.stocktakingV2.view.StockTakingProductItemsViewV2

import java.util.HashMap

/**
 * 单据商品明细，按单据类型选择对应的明细视图
 */
class StockProductsViewGroup(private val mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs), ItemRequiredInterface {
    /**
     * Only init sets this. It stays null when bizType matches no branch, and a later init with an
     * unmatched code keeps the earlier view.
     */
    var mIProducts: BaseStockProductsView? = null

    /**
     * All launchers are optional. The add and edit launchers go to every view's init, while the
     * two SN launchers reach only StockInOutProductItemsView.
     */
    fun init(
        paramsBean: ParamsBean, productAddLauncher: ActivityResultLauncher<Intent>? = null,
        productEditLauncher: ActivityResultLauncher<Intent>? = null,
        productSnLauncher: ActivityResultLauncher<Intent>? = null,
        mPickProductSnsLauncher: ActivityResultLauncher<Intent>? = null
    ) {

        // bizType is compared as a string, so each code must match exactly, and codes not listed
        // create no view.
        when (paramsBean.bizType) {
            "501", "505",
            "507", "506",
            "503", "502",
            "514", "515", "516",
            "542", "543"
            -> {
                // Only this branch passes paramsBean to the constructor and gets the SN launchers,
                // which onProductSnResult and onProductPickSnResult later rely on.
                mIProducts = StockInOutProductItemsView(mContext, paramsBean).apply {
                    this.setSnLauncher(productSnLauncher, mPickProductSnsLauncher)
                }
            }
            "512" -> {//盘点单
                // The company flag from UserInfo, read at init time, picks the V2 view or the
                // older one, and the 537/538 branch applies the same rule.
                mIProducts = if (UserInfo.getInstance().isNewCorp) StockTakingProductItemsViewV2(mContext) else StockTakingProductItemsView(mContext)
            }

            "531", //内部调拨出库单
            "532" -> {//内部调拨入库单
                mIProducts = InternalPickStockProductItemView(mContext)
            }
            "533" -> {
                mIProducts = FinishedGoodProductItemsView(mContext)
            }
            "535", "536" -> {//其他出入库单
                mIProducts = OtherStockProductItemsView(mContext)
            }
            "537", "538" -> {//盘盈盘亏单
                mIProducts = if (UserInfo.getInstance().isNewCorp) StockTakingProductInOutItemsViewV2(mContext) else StockTakingProductInOutItemsView(mContext)
            }
            "539" -> {//调拨单
                mIProducts = AllocationProductItemsView(mContext)
            }
            "508" -> {//调价保本价
                mIProducts = AdjustCostProductItemsView(mContext)
            }
            "547", "548" -> {
                mIProducts = StockTakingProductInOutItemsView(mContext)
            }
        }
        // This single init call after the when serves every branch, and the group passes itself as
        // the last argument.
        mIProducts?.init(paramsBean, productAddLauncher, productEditLauncher, this)
    }

    fun getProductList(): MutableList<Product>? = mIProducts?.getProductList()

    /**
     * 设置商品明细并刷新
     */
    fun setProductList(productList: List<Product>?) {
        mIProducts?.setProductList(productList)
        mIProducts?.notifyDataSetChanged()
    }

    fun setWarehouseItem(warehouseItem: WarehouseItem?) {
        mIProducts?.setWarehouse(warehouseItem)
    }

    fun setTradeTime(tradeTime: String?) {
        mIProducts?.setTradeTime(tradeTime)
    }

    fun notifyDataSetChanged() {
        mIProducts?.notifyDataSetChanged()
    }

    /*** 设置mProductMap值 */
    fun setProductMap(params: HashMap<String, Any>) {
        mIProducts?.setProductMap(params)
    }

    /**
     * 商品新增
     */
    fun onProductAddResult(result: ActivityResult?) {
        // The call is a safe call, so result!! is evaluated only when a view exists, and a null
        // result then throws.
        mIProducts?.onProductAddResult(result!!)
    }

    /**
     * 商品编辑新增
     */
    fun onProductEditResult(result: ActivityResult?) {
        mIProducts?.onProductEditResult(result!!)
    }

    /*** 商品明细编辑/添加sn码 */
    fun onProductSnResult(result: ActivityResult?) {
        // Other view types have no SN handling, so the result is dropped for them.
        if (mIProducts is StockInOutProductItemsView) {
            (mIProducts as StockInOutProductItemsView).onProductSnResult(result)
        }
    }

    /*** 商品明细编辑/添加sn码 */
    fun onProductPickSnResult(result: ActivityResult?) {
        if (mIProducts is StockInOutProductItemsView) {
            (mIProducts as StockInOutProductItemsView).onProductPickSnResult(result)
        }
    }

    fun getAmountChangeLv(): LiveData<Double>? {
        // With no view this returns a new MutableLiveData that holds no value, so observers
        // attached to it receive nothing.
        return if (mIProducts != null) mIProducts?.amountChangeLv else MutableLiveData()
    }

    fun getAddView(): View? {
        return mIProducts?.getAddView()
    }

    override fun isIntercept(): Boolean {
        mIProducts?.apply {
            // The return exits isIntercept itself, not just the apply block, so the inner view's
            // answer decides.
            if (this.isIntercept()) return true
        }
        return false
    }

    override fun emptyTip(): String {
        return if (mIProducts != null) mIProducts!!.emptyTip() else ""
    }

    fun getTotalAmount(): Double {
        // Needs a view with a non-null list, or !! throws. Amounts 2.5 and 4.0 sum to 6.5, and an
        // empty list gives 0.0.
        return getProductList()!!.sumByDouble { it.amount }
    }
}
