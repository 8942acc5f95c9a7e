/*
 * Binds each Product row of an other stock-in or stock-out list. Each row shows the name with its
 * list position, the product code, an amount or quantity, a category and a remark. bizType "535"
 * always shows the amount quantity × costPrice, for example 3 × 2.5 gives a formatted 7.5. bizType
 * "536" shows that amount only when OtherStockUtil.isShowHxCostPrice() is true, and otherwise
 * shows the quantity plus the unit. In BaseQuickAdapter, setGone(id, true) makes a view visible
 * and false hides it. Swipe-to-delete and click listeners are active only in ADD or EDIT mode.
 */
package cn.selvolix.puma.ui.scm.otherstock

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 其他出入库商品列表item
 */
open class OtherStockProdItemAdapter(data: List<Product>, private val mOperateType: Int, private val mBizType: String)
    : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_stock_other_prod, data) {
    override fun convert(helper: BaseViewHolder, item: Product) {
        val easySwipeMenuLayout = helper.getView<EasySwipeMenuLayout>(R.id.esm)
        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
                .setVisible(R.id.tv_no, true).setText(R.id.tv_no, item.productCode)
        if (mBizType == "536" && !UserInfo.getInstance().isAverageFlag && !BizConfigHelper.getInstance().isAutoOtherStockOut) {
        }
        // Center-right text reads like "3" + unit + " * " + the formatted cost price, and it is
        // shown only while the amount is shown.
        if (mBizType == "535") {
            helper.setText(R.id.tv_top_right, FmtUtil.fmtAmountWithCostFuncs(item.quantity * item.costPrice))
            helper.setText(R.id.tv_center_right, FmtUtil.fmtNum(item.quantity) + item.unit + " * " + FmtUtil
                    .fmtCostPriceWithFuncs(item.costPrice))
            helper.setGone(R.id.tv_center_right, true)
        } else if (mBizType == "536") {
            if (OtherStockUtil.isShowHxCostPrice()) {
                helper.setText(R.id.tv_top_right, FmtUtil.fmtAmountWithCostFuncs(item.quantity * item.costPrice))
                helper.setText(R.id.tv_center_right, FmtUtil.fmtNum(item.quantity) + item.unit + " * " + FmtUtil
                        .fmtCostPriceWithFuncs(item.costPrice))
                helper.setGone(R.id.tv_center_right, true)
            } else {
                helper.setText(R.id.tv_top_right, FmtUtil.fmtNum(item.quantity) + item.unit)
                helper.setGone(R.id.tv_center_right, false)
            }
        }
        // The category prefix differs by type: "536" gets the expense label and "535" the income
        // label, and other types leave tv_category as it is.
        if (mBizType == "536") {
            helper.setText(R.id.tv_category, "支出类别：" + item.categoryName.getFilterListTextValue())
        } else if (mBizType == "535") {
            helper.setText(R.id.tv_category, "收入类别：" + item.categoryName.getFilterListTextValue())
        }
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
        // Any mode other than ADD or EDIT disables the left swipe and hides the right arrow.
        if (mOperateType != Constants.Operate.ADD && mOperateType != Constants.Operate.EDIT) {
            easySwipeMenuLayout.setCanLeftSwipe(false)
            helper.setGone(R.id.icon_right, false)
        } else {
            easySwipeMenuLayout.setCanLeftSwipe(true)
            // These clicks reach the adapter's child-click listener, where the hosting screen
            // handles delete and edit.
            helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
        }
    }


}
