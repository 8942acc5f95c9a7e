/*
 * Shows the product lines of a stock allocation and sends adding and editing to separate transit
 * fragments through the base class's launchers. addProduct and editProduct both pack the business
 * type, the source warehouse and the trade time into a ParamsBean. notifyDataSetChanged redraws
 * the list, title and quantity total from mProductList. setProductMap serializes that same list
 * into the itemList request parameter.
 */
package cn.selvolix.puma.ui.scm.allocation.podoItem

import android.content.Context
import android.view.ViewGroup

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.AllocationProdItemAdapter
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * @description:调拨 产品明细
 */
class AllocationProductItemsView : BaseStockProductsView {
    constructor(context: Context) : super(context)

    override fun initView(viewGroup: ViewGroup?) {
        super.initView(viewGroup)
        mivTotal?.setCenterLeftTextString("数量合计")
    }

    override fun addProduct() {
        // A source warehouse must be chosen first, because it is forwarded to the add screen.
        if (mWarehouseItem == null) {
            ToastUtil.toast("请选择调出仓库")
            return
        }
        // Returns early with no further action whenever BizConfigHelper.mxExceed returns true for
        // this business type, the current line count and 1.
        if (BizConfigHelper.getInstance().mxExceed(mBizType, mProductList.size, 1)) return
        val bean = ParamsBean()
        bean.bizType = mBizType
        bean.warehouseItem = mWarehouseItem
        bean.tradeTime = mParamsBean?.tradeTime
        bean.size = mProductList.size
        IntentUtil.launch(
            context, mAddProdLauncher,
            IntentUtil.getTransFragmentIntent(context, AllocationProdAddFragment::class.java, bean)
        )
    }

    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return AllocationProdItemAdapter(mProductList, mOperateType)
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)

        // Sums the quantities of all lines. For example, quantities 2 and 3.5 give a total of 5.5,
        // shown through FmtUtil.fmtNum as size 23 gray text.
        var amount = 0.0
        var quantity = 0.0
        for (product in mProductList) {
            amount =
                MathUtil.add(amount, fmtAmount(MathUtil.mul(product.quantity, product.costPrice)))
            quantity = MathUtil.add(quantity, product.quantity)
        }

        val builder = SpannableUtils.getBuilder(FmtUtil.fmtNum(quantity))
            .setSize(23)
            .setForegroundColor(ViewUtil.getColor(R.color.gray_10)).create()

        mivTotal?.setCenterRightTextString(builder)
    }

    /**
     * 编辑产品
     */
    override fun editProduct(product: Product) {
        val bean = ParamsBean()
        // This product is what AllocationProdEditFragment reads back from its params bean in
        // onCreate to prefill its fields.
        bean.product = product
        bean.bizType = mBizType
        bean.warehouseItem = mWarehouseItem
        bean.setIsEdit("1")
        bean.tradeTime = mParamsBean?.tradeTime
        IntentUtil.launch(
            context,
            mEditProdLauncher,
            IntentUtil.getTransFragmentIntent(context, AllocationProdEditFragment::class.java, bean)
        )
    }

    override fun setProductMap(params: HashMap<String, Any>) {
        val jsonArray = JsonArray()
        // Builds one JSON object per line, in list order. costPrice is left out when it is -1.0,
        // and stockAllocationItemId is left out when it is null. A new line with costPrice -1.0
        // therefore sends only productId, quantity, unit, spec and remark.
        for (i in mProductList.indices) {
            val product = mProductList[i]
            val proObject = JsonObject()
            if (product.costPrice != -1.0) {
                proObject.addProperty("costPrice", product.costPrice)
            }
            if (product.stockAllocationItemId != null) {
                proObject.addProperty("stockAllocationItemId", product.stockAllocationItemId)
            }
            proObject.addProperty("productId", product.productId)
            proObject.addProperty("quantity", product.quantity)
            proObject.addProperty("unit", product.unit)
            proObject.addProperty("spec", product.spec)
            proObject.addProperty("remark", product.remark)
            jsonArray.add(proObject)
        }
        // Assigning replaces any itemList already in the map rather than merging with it.
        params["itemList"] = jsonArray
    }

    override fun emptyTip(): String {
        return "请添加产品"
    }
}
