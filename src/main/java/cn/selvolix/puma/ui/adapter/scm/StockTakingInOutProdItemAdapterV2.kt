/*
 * Binds each Product of a stock-taking inbound or outbound form into a row showing its numbered
 * name, stock-taking number, warehouse, project, category, remark and either quantity or cost. The
 * constructor's bizType selects income or expense wording, and operateType selects editability.
 * The user-wide average flag from UserInfo decides whether amounts are shown at all. Two passes
 * shape the cost area: the first fills the texts, and the second `when` settles which of tv_cost,
 * tv_cost_total and tv_no_hesuan stay visible.
 */
package cn.selvolix.puma.ui.adapter.scm

import android.text.TextUtils

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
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
open class StockTakingInOutProdItemAdapterV2(data: List<Product>?,
                                             private val bizType: String, private val operateType: Int) :
        BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_stock_taking_in_out_prod_new, data) {

    override fun convert(helper: BaseViewHolder, item: Product) {
        val esm = helper.getView<EasySwipeMenuLayout>(R.id.esm)
        //商品名称
        helper.setText(R.id.tv_title, BizDataUtil.getProductNameWithPosition(helper.adapterPosition, item.productName, item.spec))
        //盘点单号
        helper.setText(R.id.tv_prod_no, "盘点单号：" + item.stockTakingNo)
        // The stock-taking number view is visible only when stockTakingNo is non-empty.
        helper.setGone(R.id.tv_prod_no, !TextUtils.isEmpty(item.stockTakingNo))
        //盘点仓库
        helper.setText(R.id.tv_warehouse, "盘点仓库：" + item.warehouseName.getFilterListTextValue())
        //项目
        helper.setText(R.id.tv_dept, "项目：" + item.projectName.getFilterListTextValue())
        // Only "537" labels the category as income and only "538" as expense. Other bizType values
        // leave tv_type untouched.
        when (bizType) {
            "537" -> {
                helper.setText(R.id.tv_type, "收入类别：" + item.categoryName.getFilterListTextValue())
            }
            "538" -> {
                helper.setText(R.id.tv_type, "支出类别：" + item.categoryName.getFilterListTextValue())
            }
        }
        // 备注
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
        val quantity = item.quantity
        // With the average flag set, the total view shows only quantity plus unit. Otherwise it
        // shows costPrice times quantity. For example, quantity 3 and costPrice 2 show "3<unit> *
        // 2" in tv_cost and MathUtil.mul(2, 3) = 6 in tv_cost_total, each formatted by FmtUtil.
        if (UserInfo.getInstance().isAverageFlag) {
            //数量
            helper.setText(R.id.tv_cost_total, FmtUtil.fmtNum(quantity) + item.unit)
            helper.setGone(R.id.tv_cost, false)
        } else {
            //金额
            helper.setText(R.id.tv_cost_total, FmtUtil.fmtAmount(MathUtil.mul(item.costPrice, quantity)))
            helper.setText(R.id.tv_cost, "" + FmtUtil.fmtNum(quantity) + item.unit + " * " + FmtUtil.fmtAmount(item.costPrice))
            helper.setGone(R.id.tv_cost, true)
        }

        //是否核算阻断
        when {
            // This block runs after the texts are set and has the final say on visibility. Its
            // branches are tried in order, so the average flag overrides isHeSuan and operateType.
            UserInfo.getInstance().isAverageFlag -> {
                helper.setGone(R.id.tv_cost_total, true)
                helper.setGone(R.id.tv_cost, false)
                helper.setGone(R.id.tv_no_hesuan, false)
            }
            // Outside CHECK mode, an item with isHeSuan false hides both cost views and shows
            // tv_no_hesuan instead. In CHECK mode the same item falls through to show both cost
            // views.
            operateType != Constants.Operate.CHECK && !item.isHeSuan -> {
                //不参与核算
                helper.setGone(R.id.tv_cost_total, false)
                helper.setGone(R.id.tv_cost, false)
                helper.setGone(R.id.tv_no_hesuan, true)
            }
            else -> {
                //显示全部
                helper.setGone(R.id.tv_cost, true)
                helper.setGone(R.id.tv_cost_total, true)
                helper.setGone(R.id.tv_no_hesuan, false)
            }
        }

        when (operateType) {
            // Both branches disable left swipe. Add and edit differ only by registering delete and
            // item clicks and by showing iv_right.
            Constants.Operate.ADD, Constants.Operate.EDIT -> {
                //可操作状态
                helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)
                esm.setCanLeftSwipe(false)
                helper.setGone(R.id.iv_right, true)
            }
            else -> {
                esm.setCanLeftSwipe(false)
                helper.setGone(R.id.iv_right, false)
            }
        }
    }
}
