/*
 * Binds each Product of a stock-taking gain or loss form into a swipeable row. The row shows its
 * numbered name, code, cost price, line total, signed-free quantity, category and remark. The
 * constructor's bizType selects the gain or loss wording. Every row is editable: clicks are
 * registered and left swipe is enabled.
 */
package cn.selvolix.puma.ui.adapter.scm

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.math.abs

/**
 * Description: productAdapter
 */
class StockTakingInOutProdItemAdapter(data: List<Product>?, private val bizType: String) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_stock_taking_in_out_prod, data) {

    override fun convert(helper: BaseViewHolder, item: Product) {
        val esm = helper.getView<EasySwipeMenuLayout>(R.id.esm)

        helper.setText(R.id.tv_title, BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
        helper.setText(R.id.tv_prod_no, item.productCode)
        // The code view is visible only when productCode is non-empty.
        helper.setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.productCode))
        helper.setText(R.id.tv_cost, "成本价：" + FmtUtil.fmtAmount(item.costPrice))
        // The sign of quantityDiff is dropped. For example, a diff of -4 with costPrice 2.5 gives
        // quantity 4 and a total of MathUtil.mul(2.5, 4) = 10, formatted by fmtAmount.
        val quantity = abs(item.quantityDiff)
        helper.setText(R.id.tv_cost_total, FmtUtil.fmtAmount(MathUtil.mul(item.costPrice, quantity)))

        // Only "547" labels the count as a gain with an income category, and only "548" labels it
        // as a loss with an expense category. Any other bizType leaves tv_num_info and tv_type
        // untouched.
        when (bizType) {
            "547" -> {
                helper.setText(R.id.tv_num_info, "盘盈：" + FmtUtil.fmtNumNoTs(quantity))
                helper.setText(R.id.tv_type, "收入类别：" + item.categoryName.getFilterListTextValue())
            }
            "548" -> {
                helper.setText(R.id.tv_num_info, "盘亏：" + FmtUtil.fmtNumNoTs(quantity))
                helper.setText(R.id.tv_type, "支出类别：" + item.categoryName.getFilterListTextValue())
            }
        }
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
        // Delete and item clicks are registered and swipe is enabled for every row, whatever the
        // product data.
        helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
        esm.setCanLeftSwipe(true)

    }
}
