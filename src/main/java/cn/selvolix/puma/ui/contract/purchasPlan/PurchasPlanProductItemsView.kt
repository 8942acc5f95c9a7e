/*
 * Builds the product section of a plan form: a title, a product list, totals and an add button.
 * The add and edit screens are launched through the launchers from the base view. After
 * mProductList changes, notifyDataSetChanged refreshes the adapter, the title and both totals, and
 * it pushes the raw amount to amountChangeLv. setProductMap writes mProductList into the request
 * params as a JSON array. Totals stay "0" until notifyDataSetChanged first runs. Adding is wired
 * only for the ADD and EDIT operate types.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.PurchasPlanProdItemAdapter
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseBizProductsView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * des: 铺货商品view 以及修改数据逻辑
 */
class PurchasPlanProductItemsView(context: Context) : BaseBizProductsView(context) {


    private lateinit var mivTotalNum: SuperMenuItemView
    private lateinit var mivTotalAmount: SuperMenuItemView

    override fun initView(container: ViewGroup?) {
        val view = FrameLayout.inflate(mContext, R.layout.widget_procurement_plan_product_view, container)
        mTvTitleProduct = view.findViewById<TextView>(R.id.tv_title_product)
        // The title is derived from the business type, the current product count and the operate
        // type, and it is recomputed in notifyDataSetChanged.
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        val nestedRv = view.findViewById<View>(R.id.nested_rv) as RecyclerView
        nestedRv.layoutManager = LinearLayoutManager(mContext)
        nestedRv.addItemDecoration(ItemDecoration(mContext, true))
        mQuickAdapter = getAdapter()
        nestedRv.adapter = mQuickAdapter

        mivTotalNum = view.findViewById(R.id.miv_total_num)
        mivTotalAmount = view.findViewById(R.id.miv_total_amount)
        mivTotalNum.centerRightTextString = "0"
        mivTotalAmount.centerRightTextString = "0"
        // This config flag only hides the amount row. notifyDataSetChanged still computes and
        // publishes the total amount either way.
        val hasPrice = BizConfigHelper.getInstance().purchasesePlanDetailAmountIsOpen
        if (hasPrice) {
            mivTotalAmount.visibility = View.VISIBLE
        } else {
            mivTotalAmount.visibility = View.GONE
        }

        mTvAdd = view.findViewById<AddMxView>(R.id.tv_add_mx)

        // For any operate type other than ADD or EDIT, the add button is hidden and initEvent is
        // never called.
        if (mOperateType != Constants.Operate.ADD && mOperateType != Constants.Operate.EDIT) {
            mTvAdd?.visibility = View.GONE
        } else {
            initEvent()
        }

        /**
         * 查看更多对应按钮显示逻辑
         */
        tvMoreProduct = view.findViewById(R.id.tv_more)
    }

    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : PurchasPlanProdItemAdapter(mProductList, mOperateType) {
            /**
             * While showMoreProductBtn() is true, the adapter reports a fixed 20 rows. Otherwise
             * it reports the full list size.
             */
            override fun getItemCount(): Int {
                //最多展示20条
                return if (showMoreProductBtn()) {
                    20
                } else {
                    super.getItemCount()
                }
            }
        }
    }

    override fun addProduct() {
        // The add screen does not open if one more product would exceed the configured limit for
        // this business type.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) return
        val paramsBean = ParamsBean()
        paramsBean.bizType = mBizType
        // The add screen receives the current product count through size.
        paramsBean.size = mProductList.size
        IntentUtil.launch(context, mAddProdLauncher,
                IntentUtil.getTransFragmentIntent(context, PurchasPlanProdAddFragment::class.java, paramsBean))
    }

    override fun editProduct(product: Product) {
        val paramsBean = ParamsBean()
        paramsBean.product = product
        paramsBean.bizType = mBizType
        // The edit screen gets the product itself plus the business type. It returns either the
        // edited product or a delete flag.
        IntentUtil.launch(context, mEditProdLauncher,
                IntentUtil.getTransFragmentIntent(context, PurchasPlanProdEditFragment::class.java, paramsBean))
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        // Sums quantity and amount over all products. For example, amounts 10 and 5.5 give a
        // totalAmount of 15.5.
        var totalNum = 0.0
        var totalAmount = 0.0
        for (product in mProductList) {
            totalNum = MathUtil.add(totalNum, product.quantity)
            totalAmount = MathUtil.add(totalAmount, product.amount)
        }
        // The total amount is formatted and then enlarged to text size 23 through a span.
        val amountStr = SpannableUtils.getBuilder(FmtUtil.fmtAmount(totalAmount))
                .setSize(23).create()
        mivTotalNum.centerRightTextString = FmtUtil.fmtNum(totalNum)
        mivTotalAmount.setCenterRightTextString(amountStr)
        // Observers get the unformatted total, not the displayed text.
        amountChangeLv.value = totalAmount
    }

    /**
     * Each product becomes an object with seven fields in list order, and the list is written
     * under "itemList". An empty list writes an empty array, and any earlier "itemList" is
     * replaced.
     */
    override fun setProductMap(params: HashMap<String, Any>) {
        val array = JsonArray()
        mProductList.forEach {
            val `object` = JsonObject()
            `object`.addProperty("productId", it.productId)
            `object`.addProperty("amount", it.amount)
            `object`.addProperty("quantity", it.quantity)
            `object`.addProperty("price", it.price)
            `object`.addProperty("spec", it.spec)
            `object`.addProperty("unit", it.unit)
            `object`.addProperty("remark", it.remark)
            array.add(`object`)
        }
        params["itemList"] = array
    }
}
