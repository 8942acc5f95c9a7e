/*
 * Cost-share section of a finished-good form, listing share lines held in mProductList. addProduct
 * counts these lines together with those of the linked stock-in view, checks the total against the
 * bizType limit, and opens the add fragment. editProduct opens the edit fragment for one line.
 * notifyDataSetChanged refreshes the rows, the count in the title and the summed total, and posts
 * the total to amountChangeLv. setProductMap writes every line into the request params. Without
 * setFinishedGoodInView the stock-in count is taken as 0.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.FinishedGoodProdItemAdapter
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.BaseStockProductsView
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class FinishedGoodProductItemsView(context: Context) : BaseStockProductsView(context) {

    private var stockInProdView: FinishedGoodStockInProdView? = null

    override fun addProduct() {

        val stockInProdList = stockInProdView?.getProductList()
        val stockInProdSize = stockInProdList?.size ?: 0

        // For example, 3 stock-in lines plus 2 share lines give 5; mxExceed then checks whether
        // adding 1 more goes past the configured limit.
        val curMxSize = stockInProdSize + mProductList.size
        if (BizConfigHelper.getInstance().mxExceed(mBizType, curMxSize, 1)) {
            return
        }
        val bean = ParamsBean()
        bean.bizType = mBizType
        bean.tradeTime = mTradeTime
        // Passes the combined line count, not just this section's, to the add fragment.
        bean.size = curMxSize
        var transFragmentIntent = IntentUtil.getTransFragmentIntent(context, FinishedGoodShareCostProdAddFragment::class.java, bean)
        IntentUtil.launch(context, mAddProdLauncher, transFragmentIntent)
    }


    override fun initView(viewGroup: ViewGroup?) {
        super.initView(viewGroup)

        mivTotal?.setCenterLeftTextString("金额合计")
        mTvTitleProduct?.text = "成本分摊（" + mProductList.size + "）"
        tvMoreProduct = viewGroup?.findViewById<View>(R.id.tv_more) as TextView?

        mTvAdd?.text = "添加分摊"
    }


    override fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder> {
        return object : FinishedGoodProdItemAdapter(mProductList, mOperateType) {

            override fun getItemCount(): Int {
                // While the more-products button applies, the adapter reports 20 rows whatever the
                // list size; otherwise it reports the real count.
                return if (showMoreProductBtn()) {
                    20
                } else super.getItemCount()
            }
        }
    }

    override fun editProduct(product: Product) {
        val bean = ParamsBean()
        bean.product = product
        bean.bizType = mBizType
        bean.tradeTime = mTradeTime
        val intent = IntentUtil.getTransFragmentIntent(context, FinishedGoodShareCostProdEditFragment::class.java, bean)
        IntentUtil.launch(context, mEditProdLauncher, intent)
    }

    override fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = "成本分摊（" + mProductList.size + "）"
        // Sums the amounts of all lines, for example 100.0 and 50.5 giving 150.5. The total is
        // shown at size 23 and posted to amountChangeLv; an empty list gives 0.0.
        var amount = 0.0
        for (product in mProductList) {
            amount += product.amount
        }
        val amountBuilder = SpannableUtils.getBuilder(FmtUtil.fmtAmountWithCostFuncs(amount))
                .setSize(23)
                .create()
        mivTotal?.setCenterRightTextString(amountBuilder)

        amountChangeLv.value = amount
    }


    override fun setProductMap(params: HashMap<String, Any>) {
        // Each line becomes one JSON object with six fields, all collected under
        // "costItemItemList"; an empty list still sends an empty array.
        val splitArray = JsonArray()
        for (product in mProductList) {
            val subJsonObject = JsonObject()
            subJsonObject.addProperty("amount", product.amount)
            subJsonObject.addProperty("beginAmount", product.beginAmount)
            subJsonObject.addProperty("categoryId", product.categoryId)
            subJsonObject.addProperty("drAmount", product.drAmount)
            subJsonObject.addProperty("endAmount", product.endAmount)
            subJsonObject.addProperty("remark", product.remark)
            splitArray.add(subJsonObject)
        }
        params["costItemItemList"] = splitArray
    }


    fun setFinishedGoodInView(finishedGoodInView: FinishedGoodStockInProdView?) {
        this.stockInProdView = finishedGoodInView
    }
}
