/*
 * Shows the product lines of a stocktaking document, with a title, a list of products and rows for
 * total quantity, total surplus and total shortage, and changes what is visible by operate type.
 * Adding or editing a product opens a fragment screen through one of two launchers. Each result
 * writes into mProductList and then calls notifyDataSetChanged, which recomputes the title and
 * totals from the list and refreshes the adapter. setProductMap reads the surplus and shortage
 * totals back from the displayed rows, so it depends on notifyDataSetChanged having run after the
 * last list change. Changing the trade time empties the list.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.StockTakingProdItemAdapter
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdAddFragmentV2
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingProdEditFragmentV2
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class StockTakingProductItemsViewV2(
    context: Context

) : BaseStockProductsView(context) {
    private lateinit var mivTotalProfit: SuperMenuItemView
    private lateinit var mivTotalLoss: SuperMenuItemView

    /**
     * The title is set from the list size at inflation time. EDIT wires events and keeps the total
     * rows. ADD also wires events but hides all three total rows. Any other operate type hides the
     * add button and wires no events.
     */
    override fun initView(viewGroup: ViewGroup?) {
        val view = FrameLayout.inflate(mContext, R.layout.widget_stock_taking_product_view_new, viewGroup)
        mTvTitleProduct = view.findViewById(R.id.tv_title_product)
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        val nestRecyclerView = view.findViewById<RecyclerView>(R.id.nested_rv)
        nestRecyclerView.layoutManager = LinearLayoutManager(mContext)
        nestRecyclerView.addItemDecoration(ItemDecoration(mContext, true))
        mQuickAdapter = getAdapter()
        nestRecyclerView.adapter = mQuickAdapter
        mivTotal = view.findViewById(R.id.miv_total)
        mivTotalProfit = view.findViewById(R.id.miv_total_profit)
        mivTotalLoss = view.findViewById(R.id.miv_total_loss)
        mTvAdd = view.findViewById(R.id.tv_add_mx)
        tvMoreProduct = view.findViewById(R.id.tv_more)
        if (mOperateType == Constants.Operate.EDIT) {
            initEvent()
        } else if (mOperateType == Constants.Operate.ADD) {
            mivTotal?.visibility = View.GONE
            mivTotalProfit.visibility = View.GONE
            mivTotalLoss.visibility = View.GONE
            initEvent()
        } else {
            mTvAdd?.visibility = View.GONE
        }
    }

    /**
     * When showMoreProductBtn() returns true, the adapter reports 20 rows whatever the list size,
     * so only the first 20 products are bound. Otherwise the adapter's own count is used.
     */
    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : StockTakingProdItemAdapter(mProductList, mOperateType) {
            override fun getItemCount(): Int {
                return if (showMoreProductBtn()) 20 else super.getItemCount()
            }
        }
    }

    /**
     * A warehouse must be chosen first. mxExceed is asked whether the current size plus one more
     * line is allowed, and the method returns silently when it is not. The current size and trade
     * time go to the add screen in the ParamsBean.
     */
    override fun addProduct() {
        if (mWarehouseItem == null) {
            ToastUtil.toast("请选择盘点仓库")
            return
        }
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) {
            return
        }
        val bean = ParamsBean()
        bean.bizType = mBizType
        bean.warehouseItem = mWarehouseItem
        bean.size = mProductList.size
        bean.tradeTime = mTradeTime
        IntentUtil.launch(context, mAddProdLauncher, IntentUtil.getTransFragmentIntent(context, StockTakingProdAddFragmentV2::class.java, bean))
    }

    /**
     * Only RESULT_OK is handled. A returned product is appended and the totals are recomputed. If
     * the "again" flag is set, the add screen is opened again through addProduct, so the warehouse
     * and line-limit checks run again.
     */
    override fun onProductAddResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let { intent ->
                val again = intent.getBooleanExtra("again", false)
                val serializable = intent.getSerializableExtra("data") as Product?
                if (serializable != null) {
                    mProductList.add(serializable)
                    notifyDataSetChanged()
                }
                if (again) {
                    addProduct()
                }
            }
        }
    }

    override fun editProduct(product: Product) {
        val bean = ParamsBean()
        bean.product = product
        bean.bizType = mBizType
        bean.warehouseItem = mWarehouseItem
        bean.tradeTime = mTradeTime
        IntentUtil.launch(context, mEditProdLauncher, IntentUtil.getTransFragmentIntent(context, StockTakingProdEditFragmentV2::class.java, bean))
    }

    /**
     * Unlike the add result, "again" launches the add screen before the edited row is replaced.
     * The replacement still runs right after, because launching does not block. It relies on
     * itemPosition still pointing at the row that was opened for editing.
     */
    override fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let { intent ->
                val again = intent.getBooleanExtra("again", false)
                if (again) {
                    addProduct()
                }
                val serializable = intent.getSerializableExtra("data") as Product?
                if (serializable != null) {
                    mProductList.removeAt(itemPosition)
                    mProductList.add(itemPosition, serializable)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The profit and loss figures are the formatted strings shown on the total rows, not values
     * recomputed from the list. Each product becomes one JSON object with six fields.
     */
    override fun setProductMap(params: HashMap<String, Any>) {
        params["profitNum"] = mivTotalProfit.centerRightTextString
        params["lossNum"] = mivTotalLoss.centerRightTextString

        val jsonArray = JsonArray()
        for (product in mProductList) {
            val obj = JsonObject()
            obj.addProperty("productId", product.productId)
            obj.addProperty("quantity", product.quantity)
            obj.addProperty("realQuantity", product.realQuantity)
            obj.addProperty("quantityDiff", product.quantityDiff)
            obj.addProperty("remark", product.remark)
            obj.addProperty("unit", product.unit)
            jsonArray.add(obj)
        }

        params["itemList"] = jsonArray
    }

    /**
     * Positive quantityDiff adds to profit and anything else adds to loss, so zero falls into loss
     * harmlessly. For diffs 3, -2 and 0, profit is 3, loss is -2 and the shortage row shows 2
     * through Math.abs. Total rows stay hidden in ADD mode on every refresh.
     */
    override fun notifyDataSetChanged() {

        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        var totalQuantity = 0.0
        var profit = 0.0//盘盈
        var loss = 0.0//盘亏
        for (product in mProductList) {
            totalQuantity = MathUtil.add(totalQuantity, product.quantity)
            val quantityDiff = product.quantityDiff
            if (quantityDiff > 0) {
                profit = MathUtil.add(profit, quantityDiff)
            } else {
                loss = MathUtil.add(loss, quantityDiff)
            }
        }
        mivTotal?.apply {
            visibility = if (mOperateType == Constants.Operate.ADD) View.GONE else View.VISIBLE
            centerRightTextString = FmtUtil.fmtNumNoTs(totalQuantity)
        }
        mivTotalProfit.apply {
            centerRightTextString = FmtUtil.fmtNumNoTs(profit)
            visibility = if (mOperateType == Constants.Operate.ADD) View.GONE else View.VISIBLE
        }
        mivTotalLoss.apply {
            centerRightTextString = FmtUtil.fmtNumNoTs(Math.abs(loss))
            visibility = if (mOperateType == Constants.Operate.ADD) View.GONE else View.VISIBLE
        }
        mQuickAdapter?.notifyDataSetChanged()
    }


    /**
     * Any call, even with the same value, discards all products and resets the title and totals.
     */
    override fun setTradeTime(tradeTime: String?) {
        super.setTradeTime(tradeTime)
        mProductList.clear()
        notifyDataSetChanged()
    }


    override fun emptyTip(): String = "请先添加产品"
}
