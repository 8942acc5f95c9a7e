/*
 * Manages a list of product detail rows on a host activity, opening add and edit screens for
 * results and keeping the shown total and tax in step with the list. initView must run before
 * initEvent or any other call, since the views are lateinit. Add results arrive through the shared
 * ParamsBean.sProducts list and edit results through the returned Intent; both redraw the list and
 * recalculate the total, which getParams later reads back.
 */
package cn.selvolix.puma.support.helper

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdAddFragment
import cn.selvolix.puma.ui.fragment.component.productItem.OtherProdEditFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountTotalTaxSelect
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOtherProductView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * getExtraParams is called for each add or edit, and its result carries the bizType, size and
 * product set here to the opened screen.
 */
class ProductMxHelper(private val activity: Activity, private val bizType: String, private val getExtraParams: () -> ParamsBean) {
    private var mListProduct: MutableList<Product> = mutableListOf()
    private lateinit var itemOtherProductView: ItemOtherProductView
    private lateinit var mTvAddMx: AddMxView
    private lateinit var mivAmountTotal: ItemAmountTotalTaxSelect
    /**
     * Item and index captured by editProduct and used by onEditResult; they keep their values
     * until the next edit.
     */
    private var mProductClick: Product? = null
    private var mProductClickPosition: Int = 0
    fun initView() {
        itemOtherProductView = activity.findViewById(R.id.item_other_product_view)
        mTvAddMx = activity.findViewById(R.id.tv_add_mx)
        mTvAddMx.init(bizType)
        mivAmountTotal = activity.findViewById(R.id.miv_amount_total)
    }

    fun initEvent() {
        itemOtherProductView.setListener(
                { v: View -> deleteProduct() },
                { t: Int? -> editProduct(t!!) }
        )
        mTvAddMx.setOnClickListener { addProduct() }
        mivAmountTotal.setListener { calculateTotal() }
    }

    fun onAddResult() {
        // Takes the products left in the static sProducts list and clears it so a later result
        // does not add them twice.
        mListProduct.addAll(ParamsBean.sProducts)
        ParamsBean.sProducts.clear()
        itemOtherProductView.setProductList(mListProduct, bizType)
        calculateTotal()
    }

    fun onEditResult(edit: Intent?) {
        edit?.let {
            // A missing operateType gives -1, which matches neither case, yet the list is still
            // redrawn and the total recalculated.
            when (it.getIntExtra("operateType", -1)) {
                // edited item replaces the clicked one
                Constants.Operate.SAVE ->
                    (edit.getSerializableExtra("data") as? Product)?.let { product ->
                        mListProduct.removeAt(mProductClickPosition)
                        mListProduct.add(mProductClickPosition, product)
                    }
                // clicked item was deleted
                Constants.Operate.DELETE -> mProductClick?.let { mListProduct.remove(it) }
            }

            itemOtherProductView.setProductList(mListProduct, bizType)
            calculateTotal()

        }
    }

    private fun addProduct() {
        val paramsBean = getExtraParams()
        paramsBean.bizType = bizType
        paramsBean.size = mListProduct.size
        paramsBean.setOperateType(Constants.Operate.ADD)
        // Returns without opening the add screen when mxExceedHx is true for one more row on top
        // of the current size.
        if (BizConfigHelper.getInstance().mxExceedHx(bizType, mListProduct.size, 1)) {
            return
        }
        val intent = IntentUtil.getTransFragmentIntent(activity, OtherProdAddFragment::class.java, paramsBean)
        IntentUtil.startActivityForResult(activity, intent, Constants.Request.Other_MOREPRODUCT)
    }

    private fun editProduct(position: Int) {
        val paramsBean = getExtraParams()
        mProductClick = mListProduct[position]
        mProductClickPosition = position
        paramsBean.bizType = bizType
        paramsBean.setTaxType(mivAmountTotal.includeTax)
        paramsBean.setProduct(mProductClick)
        paramsBean.setOperateType(Constants.Operate.EDIT)
        val intent = IntentUtil.getTransFragmentIntent(activity, OtherProdEditFragment::class.java, paramsBean)

        IntentUtil.startActivityForResult(activity, intent, Constants.Request.Other_MOREPRODUCT_EDIT)
    }

    /**
     * Only recalculates the total from mListProduct; it removes nothing from the list itself.
     */
    private fun deleteProduct() {
        calculateTotal()
    }

    /**
     * Sums subAmount and each row's tax from BizDataUtil; e.g. rows of 100 and 50 give totalCost
     * 150, so with includeTax "1" the top line shows 150, otherwise 150 plus the summed tax, and
     * the centre line always shows the tax.
     */
    private fun calculateTotal() {
        var totalCost = 0.0
        var totalTax = 0.0
        for (bean in mListProduct) {
            totalCost = MathUtil.add(totalCost, bean.subAmount)
            val tax = BizDataUtil.calculateTaxAmount(bean.subAmount, 100.0, bean.taxRate, mivAmountTotal.includeTax)
            totalTax = MathUtil.add(totalTax, tax)
        }
        if (TextUtils.equals(mivAmountTotal.includeTax, "1")) {
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmountNoTs(totalCost))
        } else {
            mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmountNoTs(totalCost + totalTax))
        }

        mivAmountTotal.setCenterRightTextString("税：" + FmtUtil.fmtAmountNoTs(totalTax))
    }

    fun getParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        val jsonArray = JsonArray()

        mListProduct.indices.forEach { i ->
            val jsonObject = JsonObject()
            val product = mListProduct[i]
            jsonObject.addProperty("categoryId", product.categoryId)
            jsonObject.addProperty("taxRate", "" + product.taxRate)
            jsonObject.addProperty("subAmount", "" + product.subAmount)
            jsonObject.addProperty("remark", product.remark)
            jsonObject.addProperty("deptId", product.deptId)
            jsonObject.addProperty("projectId", product.projectId)
            jsonArray.add(jsonObject)
        }
        params["directPayItems"] = jsonArray
        // Amount is taken from the displayed total text through FmtUtil.removeTs, so it reflects
        // the last calculateTotal or setTotalAmount.
        val amount = FmtUtil.removeTs(mivAmountTotal.topRightTextString)
        params["amount"] = amount
        val includeTax = mivAmountTotal.includeTax
        params["includeTax"] = includeTax

        return params
    }

    /**
     * Returns the backing list itself rather than a copy.
     */
    val productList: List<Product>?
        get() = mListProduct

    fun setProduct(productList: List<Product>?) {
        // A null list leaves the current rows and totals unchanged.
        if (productList == null) return
        mListProduct.clear()
        mListProduct.addAll(productList)
        itemOtherProductView.setProductList(mListProduct, bizType)
        calculateTotal()
    }

    fun getTotalAmount(): Double {
        val totalStr = mivAmountTotal.topRightTextString
        return FmtUtil.parseDouble(totalStr)
    }

    /**
     * Only overwrites the shown total; the next calculateTotal replaces it.
     */
    fun setTotalAmount(amount: Double) {
        mivAmountTotal.setTopRightTextString(FmtUtil.fmtAmountNoTs(amount))
    }


}
