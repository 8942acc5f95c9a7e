/*
 * Binds each Meterial to one row of the item_pick_internal_picking layout, filling the picker,
 * quantity, number, date and project text and setting the tv_tui_liao view's visibility flag from
 * the item's bizType.
 */
package cn.selvolix.puma.ui.scm.internalPick.adapter

import android.text.TextUtils

import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.Meterial
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickMeterialAdapter(data: List<Meterial>) : BaseQuickAdapter<Meterial, BaseViewHolder>(R.layout.item_pick_internal_picking, data) {


    override fun convert(baseViewHolder: BaseViewHolder, bean: Meterial) {
        when {
            // The flag passed to setGone is true only when bizType equals "532" exactly, and any
            // other value, null included, passes false.
            TextUtils.equals(bean.bizType, "532") -> baseViewHolder.setGone(R.id.tv_tui_liao,true)
            else -> baseViewHolder.setGone(R.id.tv_tui_liao,false)
        }



        baseViewHolder.setText(R.id.tv_picking_person,"领料人:${bean.userName.getFilterListTextValue()}")
        baseViewHolder.setText(R.id.tv_number,"领用数量")
        // The quantity is formatted by FmtUtil.fmtNum, while the tv_number label is fixed text.
        baseViewHolder.setText(R.id.tv_state, FmtUtil.fmtNum(bean.quantity))
        baseViewHolder.setText(R.id.tv_no, bean.meterialNo)
        baseViewHolder.setText(R.id.tv_date, "单据日期：${DateUtil.fmtDefaultDate(bean.tradeTime)}")
        baseViewHolder.setText(R.id.tv_project,"项目：${bean.projectName.getFilterListTextValue()}")

    }

}
