/*
 * Shows the product lines of an other-stock apply in a list with quantity and amount totals, and
 * turns those lines into request fields. The shared state, such as mProductList, mBizType,
 * mOperateType, mWarehouseItem and mParamsBean, comes from BaseStockProductsView. initView wires
 * the widgets, and addProduct and editProduct open a product fragment through the base class
 * launchers. notifyDataSetChanged refreshes the list, the title and the totals. setProductMap
 * copies the lines as they stand when it is called.
 */
package cn.selvolix.puma.ui.scm.otherstock.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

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
import cn.selvolix.puma.ui.scm.otherstock.OtherStockProdItemAdapter
import cn.selvolix.puma.ui.scm.otherstock.OtherStockUtil
import cn.selvolix.puma.ui.scm.otherstock.prod.OtherStockInProdAddFragment
import cn.selvolix.puma.ui.scm.otherstock.prod.OtherStockInProdEditFragment
import cn.selvolix.puma.ui.scm.otherstock.prod.OtherStockOutProdAddFragment
import cn.selvolix.puma.ui.scm.otherstock.prod.OtherStockOutProdEditFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** *
 * 功能描述：其他出入库产品项
 */

class OtherStockProductItemsView(context: Context) : BaseStockProductsView(context) {

    /**
     * Footer rows for the summed amount and the summed quantity; they stay null until initView
     * runs and are filled by notifyDataSetChanged.
     */
    private var mivTotalAmount: SuperMenuItemView? = null
    private var mivTotalNum: SuperMenuItemView? = null

    override fun initView(viewGroup: ViewGroup?) {
         // Inflating with viewGroup as root attaches the layout to it, and the lookups below run
         // on the returned root view.
         FrameLayout.inflate(context, R.layout.widget_stock_other_in_out_product_view, viewGroup).run {
             mTvTitleProduct = findViewById(R.id.tv_title_product)
             // The title starts from a count of 0; notifyDataSetChanged rewrites it with the real
             // count.
             mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, 0, mOperateType)
             findViewById<RecyclerView>(R.id.nested_rv).also {
                 it.layoutManager = LinearLayoutManager(context)
                 it.addItemDecoration(ItemDecoration(context, true))
                 mQuickAdapter = getAdapter()
                 it.adapter = mQuickAdapter
             }
             mivTotalNum = findViewById(R.id.miv_total_num)
             mivTotalAmount = findViewById(R.id.miv_total_amount)
             // For bizType "536" the amount total is hidden unless
             // OtherStockUtil.isShowHxCostPrice() returns true; no other bizType hides it.
             if (TextUtils.equals(mBizType, "536") && !OtherStockUtil.isShowHxCostPrice()) {
                 mivTotalAmount?.visibility = View.GONE
             }
             mTvAdd = findViewById(R.id.tv_add_mx)
             if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
                 // 仅这两种操作类型可以新增商品
                 initEvent()
             } else {
                 mTvAdd?.visibility = View.GONE
             }
             tvMoreProduct = findViewById(R.id.tv_more)
        }
    }

    override fun addProduct() {
        // A warehouse must be chosen first, because it is handed to the product fragment.
        if (mWarehouseItem == null) {
            ToastUtil.toast("请先选择仓库")
            return
        }
        // The fragment opens only when mxExceed, given the current line count and 1, returns
        // false. mParamsBean must be non-null here because tradeTime is read with !!. A bizType
        // other than "535" or "536" builds the bean but launches nothing.
        if (!BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) {
            ParamsBean().run {
                bizType = mBizType
                warehouseItem = mWarehouseItem
                department = mParamsBean?.department
                tradeTime = mParamsBean!!.tradeTime
                size = mProductList.size
                when (mBizType) {
                    "536" -> {
                        IntentUtil.launch(context, mAddProdLauncher, IntentUtil.getTransFragmentIntent(context, OtherStockOutProdAddFragment::class.java, this))
                    }
                    "535" -> {
                        IntentUtil.launch(context, mAddProdLauncher, IntentUtil.getTransFragmentIntent(context, OtherStockInProdAddFragment::class.java, this))
                    }
                }
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : OtherStockProdItemAdapter(mProductList, mOperateType, mBizType) {
            override fun getItemCount(): Int {
                // While showMoreProductBtn() is true the list reports a fixed 20 rows, so 35 lines
                // show as positions 0 to 19. Otherwise every line is shown.
                return if (showMoreProductBtn()) {
                    // 显示更多按钮时只展示20条
                    20
                } else {
                    super.getItemCount()
                }
            }
        }
    }

    override fun editProduct(product: Product) {
        // Unlike addProduct, this sends no department or size and marks the bean with isEdit =
        // "1". It reads tradeTime with a safe call, so a null mParamsBean gives a null tradeTime
        // instead of throwing.
        ParamsBean().run {
            this.product = product
            warehouseItem = mWarehouseItem
            bizType = mBizType
            isEdit = "1"
            tradeTime = mParamsBean?.tradeTime
            when (mBizType) {
                "536" -> {
                    IntentUtil.launch(context, mEditProdLauncher, IntentUtil.getTransFragmentIntent(context, OtherStockOutProdEditFragment::class.java, this))
                }
                "535" -> {
                    IntentUtil.launch(context, mEditProdLauncher, IntentUtil.getTransFragmentIntent(context, OtherStockInProdEditFragment::class.java, this))
                }
            }
        }
    }

    override fun setProductMap(params: HashMap<String, Any>) {
        // Becomes true once any line is a serial-number product, so hasSerialProduct reports
        // whether at least one line carried an snList.
        var containSn = false
        JsonArray().run {
            /// 拼接项目列表
            params["itemNum"] = "${mProductList.size}"  // 项目数量
            // Each line becomes one JSON object, in list order; itemNum is sent as text, so three
            // lines give "3".
            for (i in 0 until mProductList.size) {
                mProductList[i].run {
                    JsonObject().apply {
                        addProperty("productId", productId) // 商品id
                        addProperty("categoryId", categoryId)   // 商品目录id
                        addProperty("remark", remark)   // 备注
                        addProperty("spec", spec)   // 规格
                        addProperty("unit", unit)   // 单位
                        addProperty("quantity", quantity)   // 数量
                        addProperty("costPrice", costPrice) // 单价
                        // cost is derived for each line from MathUtil.mul(costPrice, quantity) and
                        // is not read from the product.
                        addProperty("cost", MathUtil.mul(costPrice, quantity))
                        if (isSerialNum()) {
                            add("snList", BizDataUtil.snsStringToArray(sns))
                            containSn = true
                        }
                    }
                }.let {
                    add(it)
                }
            }
            // The JsonArray itself is stored, so the params map holds a Gson element rather than a
            // string.
            params["itemList"] = this
            params["hasSerialProduct"] = containSn  // 是否包含带序列号的商品
        }
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        var totalAmount = 0.0
        var totalAmountNum = 0.0
        for (item in mProductList) {
            // Each line amount, quantity times cost price, passes through fmtAmount before it is
            // added, so the total is the sum of formatted line amounts. Quantities are summed
            // without formatting.
            totalAmount = MathUtil.add(totalAmount, fmtAmount(MathUtil.mul(item.quantity,  item.costPrice)))
            totalAmountNum = MathUtil.add(totalAmountNum, item.quantity)
        }
        mivTotalAmount?.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(totalAmount))
        mivTotalNum?.setCenterRightTextString(FmtUtil.fmtNum(totalAmountNum))
    }

}
