/*
 * Lists purchase plans with the plan name, the plan number passed through getFilterListTextValue,
 * and the quantity formatted by FmtUtil.fmtNum.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class ProjectPurchasePlanListAdapter(data: MutableList<PurchasPlanInfoBean>) :
    QuickAdapter<PurchasPlanInfoBean>(data,R.layout.item_line_two_arrow){

    override fun convert(helper: BaseViewHolder, bean: PurchasPlanInfoBean?) {
       if(bean == null){
           return
       }

        // The row layout's root view must be a SuperMenuItemView, or this cast throws
        // ClassCastException.
        val itemView = helper.itemView as SuperMenuItemView
        itemView.setCenterLeftTextString(bean?.purchasePlanName)
        itemView.setBottomLeftTextString(bean?.purchasePlanNo.getFilterListTextValue())
        itemView.setCenterRightTextString(FmtUtil.fmtNum(bean?.quantity))

    }
}
