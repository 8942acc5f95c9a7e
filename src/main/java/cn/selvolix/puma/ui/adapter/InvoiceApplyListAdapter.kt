/*
 * Renders a grouped invoice-application list whose header rows and data rows both come from
 * PinnedHeaderEntity items. Header rows show the group's pinnedHeaderName. Data rows show the
 * formatted amount, payee, application date, a status label colored by BizTypeStatusUtil, and an
 * invoice-type icon. The two row layouts are registered in init through addItemTypes, and convert
 * picks the binding from the holder's item view type.
 */
package cn.selvolix.puma.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class InvoiceApplyListAdapter(data: MutableList<PinnedHeaderEntity<ListBean>>?,private val mPage : String?) :
    BaseHeaderAdapter<PinnedHeaderEntity<ListBean>>(data) {
    /**
     * Registers both layouts at construction, so each view type has a layout before the first row
     * is bound.
     */
    init {
        addItemTypes()
    }

    override fun addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.invoice_apply_list_adapter_item_body)
    }

    override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<ListBean>?) {
        if (item == null) return
        when (helper.itemViewType) {
            TYPE_HEADER -> {
                helper.setText(
                    R.id.tv_head,
                    item.pinnedHeaderName
                )
            }
            TYPE_DATA -> {
                val bodyItem = item.data ?: return
                val viewById = helper.itemView.findViewById<TextView>(R.id.tv_amount)
                // Both branches set a color because rows are recycled; without one of them a red
                // amount could carry over to a row whose isRed is not "1".
                if (TextUtils.equals("1", bodyItem.isRed)) {
                    viewById.setTextColor(ViewUtil.getColor(R.color.text_red))
                } else {
                    viewById.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                }
                viewById.text = FmtUtil.fmtAmount(bodyItem.amount)
                helper.setText(R.id.tv_payeeName, bodyItem.payeeName)
                helper.setText(
                    R.id.tv_tradeTime,
                    "申请日期：${DateUtil.fmtDefaultDate(bodyItem.tradeTime)}"
                )
                val tvStatus = helper.itemView.findViewById<TextView>(R.id.tv_status)
                // Status "6" replaces the status name with a fixed label followed by the formatted
                // balAmount, while the color still comes from the status.
                if(TextUtils.equals(bodyItem.status, "6")){
                    tvStatus.text = "待开票 ${FmtUtil.fmtAmount(bodyItem.balAmount)}"
                }else{
                    tvStatus.text =  BizTypeStatusUtil.getNameFromStatus(bodyItem.status)
                }
                tvStatus.setTextColor(  BizTypeStatusUtil.getColorFromStatus(bodyItem.status))

                //发票类型 2、5 用专票图标，其余按 isE 选普票图标
                val invoiceType =  bodyItem.invoiceType
                val iv_icon = helper.itemView.findViewById<ImageView>(R.id.iv_icon)
                // Every branch sets an image, so a recycled row never keeps the previous icon; any
                // isE other than "0", null included, picks icon_pu_piao_e.
                if(invoiceType == "2" || invoiceType == "5"){
                    iv_icon.setImageResource(R.drawable.icon_zhuan_piao)
                }else{
                    if(TextUtils.equals(bodyItem.isE,"0")){
                        iv_icon.setImageResource(R.drawable.icon_pu_piao)
                    }else{
                        iv_icon.setImageResource(R.drawable.icon_pu_piao_e)
                    }
                }
            }
        }
    }
}
