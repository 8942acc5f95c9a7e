/*
 * Binds each Product line of an internal pick form into a swipeable row showing its numbered name,
 * code, remark, quantity with unit and expense category. The constructor's operateType decides
 * whether rows are editable. Add and edit modes register click handlers and allow left swipe
 * unless the product is built in. Any other mode shows the full category name and disables
 * swiping.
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

/**
 * Description: productAdapter
 */
open class InternalPickProdItemAdapter(data: List<Product>?,
                                       private val bizType: String?,
                                       private val operateType: Int) :
        BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_internal_pick_prod, data) {

    override fun convert(helper: BaseViewHolder, item: Product) {

        val esm = helper.getView<EasySwipeMenuLayout>(R.id.esm)

        //商品名称
        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
        //商品编号
        helper.setText(R.id.tv_prod_no, item.productCode)
        // The product code view is visible only when productCode is non-empty, because a true flag
        // means visible.
        helper.setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.productCode))
        //备注
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
        //数量
        helper.setText(R.id.tv_top_right, BizDataUtil.getProductNum(FmtUtil.fmtNum(item.quantity), item.unit))

        //中间右侧文字清空
        helper.setText(R.id.tv_center_right, "")

        // tv_center_right was cleared just above. This branch picks categoryName for add and edit,
        // and fullCategoryName for every other operate type.
        when (operateType) {
            Constants.Operate.ADD, Constants.Operate.EDIT -> {
                helper.setText(R.id.tv_center_left, "支出类别：" + item.categoryName)
                helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
                // Built-in products cannot be swiped open, so their delete button stays hidden
                // even though its click is registered.
                esm.setCanLeftSwipe(!item.isBuildIn)
            }
            else -> {
                helper.setText(R.id.tv_center_left, "支出类别：" + item.fullCategoryName)
                esm.setCanLeftSwipe(false)
            }
        }
    }
}
