/*
 * Shows the payroll detail list inside a form and keeps its title, total amount and request fields
 * in step with the inherited mProductList. initView builds the views and must run before
 * notifyDataSetChanged, which reads the lateinit total-amount row. In ADD and EDIT modes,
 * addProduct and editProduct open the add and edit fragments through the base view's launchers.
 * notifyDataSetChanged refreshes rows, title and total, and setProductMap writes every product
 * into the request params.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.content.Context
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
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseBizProductsView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PayrollProductItemsView : BaseBizProductsView {

    private lateinit var mivTotalAmount: SuperMenuItemView

    constructor(context: Context) : super(context)

    override fun initView(viewGroup: ViewGroup?) {
        FrameLayout.inflate(mContext, R.layout.widget_payroll_product_view, viewGroup).apply {
            mTvTitleProduct = findViewById(R.id.tv_title_product)
            // The title is built from the business type, the current product count and the operate
            // mode, and notifyDataSetChanged recomputes it the same way.
            mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)

            findViewById<RecyclerView>(R.id.nested_rv).let {
                it.layoutManager = LinearLayoutManager(mContext)
                it.addItemDecoration(ItemDecoration(mContext, true))
                // The adapter is kept in mQuickAdapter so notifyDataSetChanged refreshes the same
                // instance that the RecyclerView shows.
                it.adapter = getAdapter().also { v -> mQuickAdapter = v }
            }

            mivTotalAmount = findViewById(R.id.miv_total_amount)
            mivTotalAmount.setCenterRightTextString("0")

            mTvAdd = findViewById(R.id.tv_add_mx)
            // Only editable modes wire up the add button's events, and any other mode hides the
            // button.
            when (mOperateType) {
                Constants.Operate.ADD,
                Constants.Operate.EDIT -> {
                    initEvent()
                }
                else -> {
                    mTvAdd?.visibility = View.GONE
                }
            }

            tvMoreProduct = findViewById(R.id.tv_more)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : PayrollProdItemAdapter(mProductList, mOperateType) {
            override fun getItemCount(): Int {
                // While showMoreProductBtn() is true, the list reports exactly 20 rows, so only
                // the first 20 products are drawn. Otherwise every product in mProductList is
                // shown.
                if (showMoreProductBtn()) {
                    return 20
                }
                return super.getItemCount()
            }
        }
    }

    override fun addProduct() {
        //校验添加限制
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) {
            return
        }
        ParamsBean().apply {
            bizType = mBizType
            // The add screen receives the business type and the current row count. The edit screen
            // instead receives the product itself.
            size = mProductList.size
            IntentUtil.getTransFragmentIntent(context, PayrollProdAddFragment::class.java, this).let {
                IntentUtil.launch(context, mAddProdLauncher, it)
            }
        }
    }

    override fun editProduct(product: Product) {
        ParamsBean().apply {
            this.product = product
            bizType = mBizType
            IntentUtil.getTransFragmentIntent(context, PayrollProdEditFragment::class.java, this).let {
                IntentUtil.launch(context, mEditProdLauncher, it)
            }
        }

    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)

        // Amounts are summed with MathUtil.add starting from 0.0. For example, rows of 1000.5 and
        // 200.25 give 1200.75, and an empty list gives 0.0.
        var amount = 0.0
        mProductList.forEach { product ->
            product.amount.let {
                amount = MathUtil.add(amount, it)
            }
        }
        mivTotalAmount.setCenterRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtAmount(amount)).setSize(23).create())

        // Observers of amountChangeLv receive the new total each time the list is refreshed.
        amountChangeLv.value = amount
    }

    override fun setProductMap(params: HashMap<String, Any>) {

        // Each product becomes one JSON object holding its ids, its remark and the seven payroll
        // amount fields. The array replaces any earlier payrollItemDTOList entry in params.
        val productList = JsonArray()
        mProductList.forEach {
            JsonObject().let { jsonObject ->
                jsonObject.addProperty("categoryId", it.categoryId)
                jsonObject.addProperty("userId", it.userId)
                jsonObject.addProperty("projectId", it.projectId)
                jsonObject.addProperty("deptId", it.deptId)
                jsonObject.addProperty("remark", it.remark)

                jsonObject.addProperty("payrollTotal", it.payrollTotal)
                jsonObject.addProperty("socialInsurancePerson", it.socialInsurancePerson)
                jsonObject.addProperty("accumulationFundPerson", it.accumulationFundPerson)
                jsonObject.addProperty("incomeTax", it.incomeTax)
                jsonObject.addProperty("socialInsuranceCorp", it.socialInsuranceCorp)
                jsonObject.addProperty("accumulationFundCorp", it.accumulationFundCorp)
                jsonObject.addProperty("payrollActual", it.payrollActual)

                it.customFieldList?.let { customFieldList ->
                    if (customFieldList.size > 0) {
                        // Custom fields are added under their bindField names after the fixed
                        // keys, so a field whose bindField equals a fixed key such as remark
                        // overwrites that value.
                        customFieldList.forEach { field ->
                            jsonObject.addProperty(field.bindField, field.bindFieldValue)
                        }
                    }
                }

                productList.add(jsonObject)
            }
        }
        params["payrollItemDTOList"] = productList
    }
}
