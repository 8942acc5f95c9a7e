/*
 * Lists the products of a cost-adjustment document. operateType chooses between an editable row
 * for ADD and EDIT and a read-only row for every other value. convert first binds the fields
 * common to both modes, then the mode branch sets the category, the center-right cost text and the
 * swipe state. The class is open, so subclasses can change the binding.
 */
package cn.selvolix.puma.ui.adapter.scm

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class AdjustCostProdItemAdapter(data: List<Product>?, private val operateType: Int)
    : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_allocation_prod, data) {

    override fun convert(helper: BaseViewHolder, item: Product) {
        val esm =helper.getView<EasySwipeMenuLayout>(R.id.esm)
        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
        helper.setText(R.id.tv_center_left, "备注：${item.remark.getFilterListTextValue()}")
        // Visibility of tv_category follows categoryName even in the read-only branch, which fills
        // it with fullCategoryName.
        helper.setGone(R.id.tv_category,!TextUtils.isEmpty(item.categoryName))
        helper.setText(R.id.tv_prod_no,item.productCode)
        // The product code is set first and then hidden when empty, so the view never shows a
        // blank line.
        helper.setGone(R.id.tv_prod_no,!TextUtils.isEmpty(item.productCode))
        helper.setText(R.id.tv_top_right, "调后成本价：${FmtUtil.fmtCostPriceWithFuncs(item.costPrice)}")
        // Each branch sets swipe explicitly, because holders are reused between rows of either
        // state.
        when (operateType) {
            Constants.Operate.ADD,
            Constants.Operate.EDIT -> {

                // Editable mode shows categoryName and the current cost from pCostPrice, and
                // registers the delete and row clicks.
                helper.setText(R.id.tv_category, "收入类别：${item.categoryName}")
                helper.setText(R.id.tv_center_right, "当前成本价：${FmtUtil.fmtCostPriceWithFuncs(item.pCostPrice)}")
                helper.addOnClickListener(R.id.tv_delete,
                        R.id.miv_item)
                esm.setCanLeftSwipe(true)
            }
            else -> {
                // Read-only mode shows the adjustment cost from item.cost and hides icon_right,
                // since setGone with false hides the view.
                helper.setText(R.id.tv_center_right, "调整成本：${FmtUtil.fmtCostPriceWithFuncs(item.cost)}")
                helper.setText(R.id.tv_category, "收入类别：${item.fullCategoryName}")
                esm.setCanLeftSwipe(false)
                helper.setGone(R.id.icon_right,false)
            }
        }

    }
}
