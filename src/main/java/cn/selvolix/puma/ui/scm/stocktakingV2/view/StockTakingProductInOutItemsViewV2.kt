/*
 * Shows stock-taking gain or loss line items in a list with quantity and amount totals, and opens
 * a separate screen to edit each row. setProductList normalizes quantities and, when editing,
 * fills default categories asynchronously. notifyDataSetChanged redraws the rows, the title and
 * both totals, and setProductMap writes the list and the displayed total into request params.
 * initView must run before setProductList or setTradeTime, because both use the lateinit one-key
 * view. An edit result replaces the product at itemPosition and can copy its category onto every
 * row.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.ui.adapter.scm.StockTakingInOutProdItemAdapterV2
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockTakingInOutProdFragmentV2
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.ItemOneKeyHeSuanView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 盘盈、盘亏明细
 */
class StockTakingProductInOutItemsViewV2(context: Context) : BaseStockProductsView(context) {
    /**
     * Lateinit and assigned only in initView; any method that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemOneKeyHeSuanView: ItemOneKeyHeSuanView
    private lateinit var mivTotalNum: SuperMenuItemView
    /**
     * Sent to the edit screen in editProduct and overwritten by each successful edit result, so
     * the edit screen receives the flag from the most recent edit.
     */
    private var mCategoryTipDoNotShow = false

    /**
     * Binds every view first and calls initEvent last, so event setup can see the title, list,
     * totals and the more button.
     */
    override fun initView(parentView: ViewGroup?) {
        val rootView = FrameLayout.inflate(
            context,
            R.layout.widget_stock_taking_in_out_product_view_v2,
            parentView
        )
        mTvTitleProduct = rootView.findViewById(R.id.tv_title_product)

        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)

        val mRv = rootView.findViewById<View>(R.id.nested_rv) as RecyclerView

        mRv.layoutManager = LinearLayoutManager(context)
        mRv.addItemDecoration(ItemDecoration(context, true))

        mQuickAdapter = getAdapter()
        mRv.adapter = mQuickAdapter

        mivTotal = rootView.findViewById(R.id.miv_total)
        mivTotalNum = rootView.findViewById(R.id.miv_total_num)
        mItemOneKeyHeSuanView = rootView.findViewById(R.id.item_one_key_he_suan)

        // One-key accounting is only offered for operate types 7 and 1
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            if (UserInfo.getInstance().isAverageFlag) {
                mItemOneKeyHeSuanView.visibility = View.INVISIBLE
            } else {
                mItemOneKeyHeSuanView.visibility = View.VISIBLE
                mItemOneKeyHeSuanView.setListener {
                    notifyDataSetChanged()
                }
            }
        } else {
            mItemOneKeyHeSuanView.visibility = View.INVISIBLE
        }

        //盘亏盘盈判断
        if (TextUtils.equals(mBizType, "538")) {
            mivTotalNum.setCenterLeftTextString("盘亏数合计")
            mivTotal?.setCenterLeftTextString("盘亏金额合计")
        } else {
            mivTotalNum.setCenterLeftTextString("盘盈数合计")
            mivTotal?.setCenterLeftTextString("盘盈金额合计")
        }

        // When the average flag is set, the amount total is hidden. setProductMap still reads its
        // text, and notifyDataSetChanged still sets it.
        if (UserInfo.getInstance().isAverageFlag) {
            mivTotal?.visibility = View.GONE
        }

        tvMoreProduct = rootView.findViewById(R.id.tv_more)

        initEvent()
    }

    /**
     * When showMoreProductBtn() is true, the adapter reports exactly 20 rows whatever the list
     * size, so only the first 20 products are bound. Otherwise every product is shown.
     */
    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object :
            StockTakingInOutProdItemAdapterV2(mProductList, mBizType, mOperateType) {
            override fun getItemCount(): Int {
                return if (showMoreProductBtn())
                    20
                else
                    super.getItemCount()
            }
        }
    }

    /**
     * Builds the edit request from the tapped product: its own warehouse, the view's bizType and
     * operate type, and the trade time from mParamsBean if present. The request is launched
     * through mEditProdLauncher.
     */
    override fun editProduct(product: Product) {
        val paramsBean = ParamsBean()
        paramsBean.product = product
        paramsBean.bizType = mBizType
        paramsBean.warehouseItem = WarehouseItem(product.warehouseName, product.warehouseId)
        paramsBean.operateType = mOperateType
        paramsBean.tradeTime = mParamsBean?.tradeTime
        paramsBean.categoryTipDoNotShow = mCategoryTipDoNotShow
        IntentUtil.launch(
            context, mEditProdLauncher,
            IntentUtil.getTransFragmentIntent(
                context,
                StockTakingInOutProdFragmentV2::class.java, paramsBean
            )
        )
    }

    override fun onProductAddResult(result: ActivityResult) {
    }

    override fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.run {
                // "again" calls addProduct, which does nothing in this class.
                if (getBooleanExtra("again", false)) {
                    addProduct()
                }
                // 更新产品信息
                val editProduct = getSerializableExtra("data") as Product?
                editProduct?.let {
                    // Replaces the product in place at itemPosition, so the row keeps its order.
                    // itemPosition must still be a valid index into mProductList.
                    mProductList.removeAt(itemPosition)
                    mProductList.add(itemPosition, it)
                    // With categoryApplyAll, the edited product's category overwrites every row,
                    // including rows edited earlier.
                    if (getBooleanExtra("categoryApplyAll", false)) {
                        for (product in mProductList) {
                            product.categoryId = it.categoryId
                            product.categoryName = it.categoryName
                        }
                    }
                    notifyDataSetChanged()
                }
                // Read even when no product came back. A missing extra resets the flag to false.
                mCategoryTipDoNotShow = getBooleanExtra("categoryTipDoNotShow", false)
            }
        }
    }

    override fun addProduct() {
    }

    override fun setProductMap(params: HashMap<String, Any>) {
        // The total is taken from the displayed text rather than recomputed, so
        // notifyDataSetChanged must have run after the last list change.
        params["amount"] = mivTotal?.centerRightTextString ?: ""

        val itemList = JsonArray()
        for (i in mProductList.indices) {
            val product = mProductList[i]
            val productJson = JsonObject()

            // The per-item amount uses the signed quantity, unlike the totals. In ADD and EDIT it
            // is already non-negative because setProductList stores the absolute difference.
            productJson.addProperty(
                "amount",
                FmtUtil.fmtAmount(
                    MathUtil.mul(
                        product.quantity,
                        product.costPrice
                    )
                )
            )
            productJson.addProperty("categoryId", product.categoryId)
            productJson.addProperty("costPrice", product.costPrice)
            productJson.addProperty("productCode", product.productCode)
            productJson.addProperty("productId", product.productId)
            productJson.addProperty("quantity", product.quantity)
            productJson.addProperty("stockTakingId", product.stockTakingId)
            productJson.addProperty("stockTakingItemId", product.stockTakingItemId)
            productJson.addProperty("unit", product.unit)
            productJson.addProperty("projectId", product.projectId)
            productJson.addProperty("warehouseId", product.warehouseId)
            productJson.addProperty("remark", product.remark)

            // The serial string is split on commas and each piece is sent as is. For example,
            // "A,B" gives ["A","B"]. The key is left out when the string is empty or null.
            if (!TextUtils.isEmpty(product.sns)) {
                val array = product.sns.split(",".toRegex()).toTypedArray()
                val snArray = JsonArray()
                for (sn in array) {
                    snArray.add(sn)
                }
                productJson.add("snList", snArray)
            }
            itemList.add(productJson)
        }
        params["itemList"] = itemList
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)

        // Both totals use absolute quantities, so negative rows still count. For example, quantity
        // -3 at cost 2.5 adds 3 to the count and 7.5 to the amount. Each row's amount is formatted
        // before it is summed.
        var totalNum = 0.0
        var totalAmount = 0.0

        for (product in mProductList) {
            totalAmount = MathUtil.add(
                totalAmount,
                fmtAmount(
                    MathUtil.mul(
                        Math.abs(product.quantity),
                        product.costPrice
                    )
                )
            )
            totalNum = MathUtil.add(totalNum, Math.abs(product.quantity))
        }

        mivTotal?.setCenterRightTextString(FmtUtil.fmtAmount(totalAmount))
        mivTotalNum.setCenterRightTextString(FmtUtil.fmtNum(totalNum))
    }

    override fun getProductList(): MutableList<Product> {
        return super.getProductList()
    }

    /**
     * In ADD and EDIT, quantity is overwritten with |quantityDiff|, so a difference of -4 becomes
     * 4.0. Categories are requested before the list is handed to super, and the one-key view gets
     * the stored list afterwards.
     */
    override fun setProductList(productList: List<Product>?) {
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            productList?.let {
                for (product in it) {
                    // Quantity is taken from the absolute stock difference
                    product.quantity = Math.abs(product.quantityDiff.toDouble())
                }
            }
        }

        if (mOperateType == Constants.Operate.EDIT) {
            setProductDefCategory(productList)
        }
        super.setProductList(productList)

        mItemOneKeyHeSuanView.setProductList(mProductList, mBizType)
    }

    /**
     * The lookup finishes later in a callback. The callback changes the same product objects it
     * was given and then refreshes rows and totals. A null list still triggers the request, but no
     * product is changed.
     */
    private fun setProductDefCategory(list: List<Product>?) {
        BizDataHelper.getProductCategoryWithBizType(
            mContext,
            mBizType,
            list,
            null
        ) { resultList ->
            list?.forEach {
                setDefCategory(it, resultList)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The first category whose productId matches wins and ends the search. Without a match, the
     * last category flagged isDefault "1" is used. Without either, or with a null list, the
     * product is left unchanged.
     */
    private fun setDefCategory(product: Product, categoryList: List<Category?>?) {
        //查询匹配产品的类别
        val id = product.productId
        if (categoryList == null) {
            return
        }

        var categoryL: Category? = null
        for (category in categoryList) {
            if (TextUtils.equals(category?.productId, id)) {
                product.categoryName = category?.categoryName
                product.categoryId = category?.categoryId
                return
            }

            //找不到类别，记录下默认
            if (TextUtils.equals("1", category?.isDefault)) {
                categoryL = category
            }
        }

        //设成默认类别
        if (categoryL != null) {
            product.categoryName = categoryL.categoryName
            product.categoryId = categoryL.categoryId
        }
    }

    /**
     * Keeps the one-key view on the same trade time as this view. It needs initView to have run
     * first.
     */
    override fun setTradeTime(tradeTime: String?) {
        super.setTradeTime(tradeTime)
        mItemOneKeyHeSuanView.run {
            setTradeTime(tradeTime)
        }
    }
}
