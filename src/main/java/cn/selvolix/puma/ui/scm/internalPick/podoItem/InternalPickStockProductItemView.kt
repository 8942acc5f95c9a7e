/*
 * Shows the product lines of an internal pick document as a list with a count title and a quantity
 * total. initView inflates the layout and binds an InternalPickProdItemAdapter to mProductList. It
 * turns on add and edit events only in ADD or EDIT mode. addProduct and editProduct choose a
 * fragment by bizType and launch it through mAddProdLauncher or mEditProdLauncher.
 * notifyDataSetChanged recomputes the title, the quantity total and the amount total, which it
 * posts to amountChangeLv, and refreshes the adapter. setProductMap serializes the same list into
 * the request parameters under "meterialItemList".
 */
package cn.selvolix.puma.ui.scm.internalPick.podoItem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.launchBottomIn
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.InternalPickProdItemAdapter
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap

class InternalPickStockProductItemView(context: Context) :
    BaseStockProductsView(context) {

    /**
     * In any mode other than ADD or EDIT, initEvent is never called and the add button is hidden,
     * so the list is read-only.
     */
    override fun initView(viewGroup: ViewGroup?) {
        val view = inflate(mContext, R.layout.widget_internal_pick_product_view, viewGroup)
        mTvTitleProduct = view.findViewById(R.id.tv_title_product)
        val rv = view.findViewById<RecyclerView>(R.id.nested_rv)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.addItemDecoration(ItemDecoration(mContext, true))
        mQuickAdapter = getAdapter()
        rv.adapter = mQuickAdapter as BaseQuickAdapter<Product, BaseViewHolder>?
        mivTotal = view.findViewById(R.id.miv_total)
        mivTotal?.setCenterLeftTextString("数量合计")
        mTvAdd = view.findViewById(R.id.tv_add_mx)
        tvMoreProduct = view.findViewById(R.id.tv_more)
        if (mOperateType == Constants.Operate.ADD
            || mOperateType == Constants.Operate.EDIT
        ) {
            initEvent()
        } else {
            if (mTvAdd != null) mTvAdd?.visibility = View.GONE
        }
        // In ADD mode an initial refresh sets the title and total even while the list is empty.
        if (mOperateType == Constants.Operate.ADD) {
            notifyDataSetChanged()
        }
    }

    /**
     * Each product becomes one JSON object in list order, and the array replaces any existing
     * "meterialItemList" entry in params.
     */
    override fun setProductMap(params: HashMap<String, Any>) {
        val jsonArray = JsonArray()
        for (product in mProductList) {
            val obj = JsonObject()
            obj.addProperty("categoryId", product.categoryId)
            obj.addProperty("productId", product.productId)
            obj.addProperty("quantity", product.quantity)
            obj.addProperty("unit", product.unit)
            obj.addProperty("remark", product.remark)
            obj.addProperty("spec", product.spec)
            if (product.isBuildIn) {
                // A built-in line with an empty refMeterialItemId sends its meterialItemId as
                // refMeterialItemId and sends no meterialItemId. Otherwise both ids are sent
                // unchanged; for example, ref "A" with item "B" yields refMeterialItemId "A" and
                // meterialItemId "B".
                if (product.refMeterialItemId.isNullOrEmpty()) {
                    obj.addProperty("refMeterialItemId", product.meterialItemId)
                } else {
                    obj.addProperty("refMeterialItemId", product.refMeterialItemId)
                    obj.addProperty("meterialItemId", product.meterialItemId)
                }
            }
            jsonArray.add(obj)
        }
        params["meterialItemList"] = jsonArray
    }


    override fun notifyDataSetChanged() {
        mTvTitleProduct?.text = BizMxUtil.getTitle(
            mBizType,
            mProductList.size,
            mOperateType
        )
        // The amount total adds each line's quantity times costPrice, passed through fmtAmount
        // before summing; quantity 2 at costPrice 3.5 adds 7.0.
        var amountTotal = 0.0
        var quantityTotal = 0.0
        for (product in mProductList) {
            amountTotal = MathUtil.add(
                amountTotal,
                fmtAmount(MathUtil.mul(product.quantity, product.costPrice))
            )
            quantityTotal = MathUtil.add(quantityTotal, product.quantity)

        }
        // Only the quantity total is displayed here; the amount total is published through
        // amountChangeLv instead.
        val builder = SpannableUtils.getBuilder(FmtUtil.fmtNum(quantityTotal))
            .setSize(23)
            .setForegroundColor(ViewUtil.getColor(R.color.gray_10))
            .create()
        if (mivTotal != null) mivTotal?.setCenterRightTextString(builder)
        amountChangeLv.value = amountTotal
        if (mQuickAdapter != null) {
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

    override fun addProduct() {
        // When mxExceed reports that one more line would pass the configured limit for this
        // bizType, nothing is launched.
        if (BizConfigHelper.getInstance().mxExceed(
                mBizType,
                mProductList.size,
                1
            )
        ) {
            return
        }
        val bean = ParamsBean()
        bean.bizType = mBizType
        bean.warehouseItem = mWarehouseItem
        bean.tradeTime = mParamsBean?.tradeTime
        bean.department = mParamsBean?.department
        // The new-product screen receives the current line count.
        bean.size = mProductList.size
        // Both "531" and "532" open InternalPickProdAddFragment with the same bean; any other
        // bizType launches nothing.
        when (mBizType) {
            "531" ->
                IntentUtil.launch(
                    context, mAddProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        InternalPickProdAddFragment::class.java,
                        bean
                    )
                )
            "532" ->
                IntentUtil.launch(
                    context, mAddProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        InternalPickProdAddFragment::class.java,
                        bean
                    )
                )
        }
    }

    /**
     * The anonymous subclass changes only the row count and keeps all other behaviour of
     * InternalPickProdItemAdapter.
     */
    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : InternalPickProdItemAdapter(mProductList, mBizType, mOperateType) {
            override fun getItemCount(): Int {
                // While showMoreProductBtn() is true the adapter reports exactly 20 rows;
                // otherwise the count comes from the list.
                if (showMoreProductBtn()) {
                    return 20
                }
                return super.getItemCount()
            }
        }
    }



    /**
     * For "531" every line opens InternalPickProdEditFragment through IntentUtil.launch. For
     * "532", built-in lines open InternalPickRefProdEditFragment and other lines open
     * InternalPickProdEditFragment, both through FragmentTransContainerActivity with
     * launchBottomIn. Any other bizType opens nothing.
     */
    override fun editProduct(product: Product) {
        val paramsBean = ParamsBean()
        paramsBean.product = product
        paramsBean.warehouseItem = mWarehouseItem
        paramsBean.bizType = mBizType
        when (mBizType) {
            "531" ->
                IntentUtil.launch(
                    context,
                    mEditProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        InternalPickProdEditFragment::class.java,
                        paramsBean
                    )
                )
            "532" -> if (product.isBuildIn) {
                // The fragment class goes by canonical name under "fragment". The Bundle key
                // "paramsBean" matches the key InternalPickRefProdEditFragment.onCreate reads, and
                // if mEditProdLauncher is null the safe call skips the launch.
                mEditProdLauncher?.launchBottomIn(
                    context,
                    Intent(
                        context,
                        FragmentTransContainerActivity::class.java
                    )
                        .putExtra(
                            "bundle",
                            Bundle().apply { putSerializable("paramsBean", paramsBean) })
                        .putExtra(
                            "fragment",
                            InternalPickRefProdEditFragment::class.java.canonicalName
                        )
                )
            } else {
                mEditProdLauncher?.launchBottomIn(
                    context,
                    Intent(
                        context,
                        FragmentTransContainerActivity::class.java
                    )
                        .putExtra(
                            "bundle",
                            Bundle().apply { putSerializable("paramsBean", paramsBean) })
                        .putExtra(
                            "fragment",
                            InternalPickProdEditFragment::class.java.canonicalName
                        )
                )
            }
        }
    }

    /**
     * The message returned for an empty product list.
     */
    override fun emptyTip(): String {
        return "产品服务不能为空"
    }


}
