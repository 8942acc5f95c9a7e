/*
 * A form block that lists the products of a cost adjustment and lets the user add or edit them.
 * Adding and editing each open a fragment screen through IntentUtil on its own launcher, passing
 * the business type, warehouse and trade time in a ParamsBean. notifyDataSetChanged refreshes both
 * the list and the title count. setProductMap turns mProductList into the itemList request
 * parameter.
 */
package cn.selvolix.puma.ui.scm.adjustCost.podoItem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.AdjustCostProdItemAdapter
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap

/**
 * Description: 创建成本调整-商品/服务
 */

class AdjustCostProductItemsView(context: Context) : BaseStockProductsView(context) {

    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        // While the more-items button is shown, the list reports exactly 20 rows; otherwise it
        // reports the full list size.
        return object : AdjustCostProdItemAdapter(mProductList, mOperateType) {
            // 判断是否展示更多明细按钮
            override fun getItemCount(): Int =
                    if (showMoreProductBtn()) 20 else super.getItemCount()
        }
    }

    /**
     *  初始化布局
     * */
    override fun initView(viewGroup: ViewGroup?) {
        // Passing viewGroup as root attaches the inflated layout to it, so rootView is that
        // parent.
        val rootView = FrameLayout.inflate(mContext, R.layout.widget_stock_adjust_cost_product_view, viewGroup)
        mTvTitleProduct = rootView.findViewById(R.id.tv_title_product)
        val mRvHeader = rootView.findViewById<View>(R.id.nested_rv) as RecyclerView
        mRvHeader.layoutManager = LinearLayoutManager(mContext)
        mRvHeader.addItemDecoration(ItemDecoration(mContext, true))
        mQuickAdapter = getAdapter()
        mRvHeader.adapter = mQuickAdapter
        tvMoreProduct = rootView.findViewById(R.id.tv_more)
        mTvAdd = rootView.findViewById(R.id.tv_add_mx)
        // Only add and edit modes get click handling; any other mode hides the add button.
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            initEvent()
        } else {
            mTvAdd?.visibility = View.GONE
        }
        // In add mode the title is drawn at once, so an empty list shows the count 0.
        if (mOperateType == Constants.Operate.ADD) {
            notifyDataSetChanged()
        }
    }

    override fun addProduct() {
        // A warehouse must be chosen before products can be added.
        if (mWarehouseItem == null) {
            ToastUtil.toast("请先选择仓库")
            return
        }
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) return
        val paramsBean = ParamsBean()
        paramsBean.bizType = mBizType
        paramsBean.warehouseItem = mWarehouseItem
        // The current count goes along, for example 3 when three items are already listed.
        paramsBean.size = mProductList.size
        paramsBean.tradeTime = mTradeTime
        IntentUtil.launch(context, mAddProdLauncher,
                IntentUtil.getTransFragmentIntent(context, AdjustCostProdAddFragment::class.java, paramsBean))
    }

    override fun editProduct(product: Product) {
        val paramsBean = ParamsBean()
        paramsBean.product = product
        paramsBean.bizType = mBizType
        paramsBean.warehouseItem = mWarehouseItem
        // Unlike adding, editing passes the product itself and the "1" flag, but no size.
        paramsBean.isEdit = "1"
        paramsBean.tradeTime = mTradeTime
        IntentUtil.launch(context, mEditProdLauncher,
                IntentUtil.getTransFragmentIntent(context, AdjustCostProdEditFragment::class.java, paramsBean))
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        // Builds a red asterisk followed by the count, for example *产品服务（2） for two items.
        mTvTitleProduct?.text = SpannableUtils
                .getBuilder("*")
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("产品服务（${mProductList.size}）")
                .create()
    }

    // 成本调整需要传递多param
    override fun setProductMap(params: HashMap<String, Any>) {
        // Each product becomes one JSON object with categoryId, productId, costPrice, cost and
        // remark. Two products give a two-element array, which replaces any earlier itemList
        // entry.
        val itemList = JsonArray()
        mProductList.forEach {
            val item = JsonObject()
            item.addProperty("categoryId", it.categoryId)
            item.addProperty("productId", it.productId)
            item.addProperty("costPrice", it.costPrice)
            item.addProperty("cost", it.cost)
            item.addProperty("remark", it.remark)
            itemList.add(item)
        }
        params["itemList"] = itemList
    }
}
