/*
 * Binds the product lines of a purchase plan into swipeable rows. operateType is fixed at
 * construction and decides whether rows can be swiped to delete and whether the more-actions icon
 * stays. Clicks on the delete and item views reach the adapter's child-click listener.
 */
package cn.selvolix.puma.ui.adapter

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
 *  采购计划商品列表适配器
 */
open class PurchasPlanProdItemAdapter( data: List<Product>?,private val operateType: Int) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.adapter_item_procurement_plan_prod,data) {



    override fun convert(helper: BaseViewHolder, item: Product) {

        val eSwipe = helper.getView<EasySwipeMenuLayout>(R.id.esm)
        // The row's current adapter position is passed along with the name and spec to build the
        // title.
        helper.setText(R.id.tv_top_left, BizDataUtil.getProductNameWithPosition(helper.adapterPosition,item.productName,item.spec))
        helper.setText(R.id.tv_no, item.productCode)
        helper.setText(R.id.tv_remark, "备注：" + item.remark.getFilterListTextValue())
        helper.setText(R.id.tv_top_right,  FmtUtil.fmtNum(item.quantity) + item.unit)
        //控制金额
        helper.setGone(R.id.tv_center_right,BizConfigHelper.getInstance().purchasesePlanDetailAmountIsOpen)
        helper.setText(R.id.tv_center_right, FmtUtil.fmtAmount(item.amount))


        when(operateType){
            Constants.Operate.ADD,Constants.Operate.EDIT->{
                helper.addOnClickListener(R.id.tv_delete, R.id.miv_item)//添加滑动删除
                eSwipe.setCanLeftSwipe(true)
            }
            else->{
                helper.setGone(R.id.icon_right,false)//隐藏更多操作
                eSwipe.setCanLeftSwipe(false)
            }
        }


    }
}
