/*
 * Binds each stock-taking product row: a position-numbered title, the product code, the surplus or
 * shortage, the book and counted quantities with the item's unit, and the remark. The operateType
 * given at construction applies to every row and decides whether left swipe and the delete and row
 * click listeners are enabled and whether the right arrow is shown.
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

open class StockTakingProdItemAdapter(data: List<Product>, operateType: Int) :
    BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_stock_taking_prod, data) {

    private val operateType: Int

    init {
        this.operateType = operateType
    }

    override fun convert(helper: BaseViewHolder, item: Product) {
        val esm = helper.getView<EasySwipeMenuLayout>(R.id.esm)
        helper.setText(
            R.id.tv_title,
            BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
        helper.setText(R.id.tv_prod_no, item.productCode)
        // In BaseQuickAdapter, setGone's flag means visible, so the product code line shows only
        // when productCode is non-empty.
        helper.setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.productCode))
        // A zero difference counts as a surplus. A negative one is shown under the shortage label
        // as its absolute value, so -3 is rendered as 3 followed by the unit.
        if (item.quantityDiff >= 0) {
            helper.setText(R.id.tv_diff_num, "盘盈：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.quantityDiff), item.unit))
        } else {
            helper.setText(R.id.tv_diff_num, "盘亏：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(Math.abs(item.quantityDiff)), item.unit))
        }

        helper.setText(R.id.tv_quantity, "账面数：" + BizDataUtil.getProductNum(
            FmtUtil.fmtNum(item.quantity), item.unit))

        helper.setText(R.id.tv_real_quantity, "实盘数：" + BizDataUtil.getProductNum(
            FmtUtil.fmtNum(item.realQuantity), item.unit))
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())

        // Only operate types 7 and 1 allow swiping to delete
        when (operateType) {
            // ADD and EDIT allow left swipe, register clicks on the delete button and the row, and
            // show the arrow. Every other type disables swipe and hides the arrow.
            Constants.Operate.ADD, Constants.Operate.EDIT -> {
                helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
                esm.setCanLeftSwipe(true)
                helper.setGone(R.id.iv_right, true)
            }
            else -> {
                esm.setCanLeftSwipe(false)
                helper.setGone(R.id.iv_right, false)
            }
        }

    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

}
