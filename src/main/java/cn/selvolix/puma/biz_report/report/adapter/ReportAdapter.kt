/*
 * Drives a two-level expandable report list. Type 1 rows are ReportLevel0Item headers with an
 * icon, a title and an arrow showing whether they are expanded. Type 0 rows are CommonItemBean
 * entries with a name and an optional icon. Clicking a header toggles it, and with isOnlyExpandOne
 * set, every expanded entry is collapsed first so only the clicked group opens.
 */
package cn.selvolix.puma.biz_report.report.adapter

import cn.selvolix.commonbiz.bean.common.CommonItemBean
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.biz_report.report.bean.ReportLevel0Item

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReportAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemAdapter<MultiItemEntity>(data) {
    /**
     * When true, opening one group closes the others; when false, any number of groups may stay
     * open.
     */
    var isOnlyExpandOne = false

    init {
        addItemType(
            1,
            R.layout.item_expandable_report_lv0
        )
        addItemType(
            0,
            R.layout.item_expandable_report_lv1
        )
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (holder.itemViewType) {
            1 -> {
                val lv0 = item as ReportLevel0Item
                holder.setImageResource(R.id.iv_category_icon, lv0.icon)
                    .setText(R.id.tv_category_name, lv0.title)
                    .setImageResource(
                        R.id.iv_arrow,
                        if (lv0.isExpanded) R.drawable.icon_expend_arrow_up else R.drawable.icon_expend_arrow_down
                    )

                holder.itemView.setOnClickListener(ClickProxy {
                    // The position is read when the click happens, not at bind time, because
                    // expanding and collapsing shift rows after the bind.
                    val pos = holder.adapterPosition
                    if (lv0.isExpanded) {
                        collapse(pos)
                    } else {
                        if (isOnlyExpandOne) {
                            //点击item 对应item对象
                            val clickEntity = data[pos]
                            //遍历当前数据list，把已经展开的item对象载入收缩
                            var x = headerLayoutCount
                            // data.size is re-read on each pass because collapsing removes
                            // children from data. The clicked entity was captured beforehand so it
                            // can be found again with indexOf after it moves. Each entry the loop
                            // reaches is cast to IExpandable.
                            while (x < data.size) {
                                val needCloseEntity = data[x] as IExpandable<*>
                                if (needCloseEntity.isExpanded) {
                                    collapse(x)
                                }
                                x++
                            }
                            //展开该展开的item
                            expand(data.indexOf(clickEntity) + headerLayoutCount)
                        } else {
                            expand(pos)
                        }
                    }
                })
            }
            0 -> {
                val common = item as CommonItemBean
                holder.setText(R.id.tv_category_name, common.name)

                // An icon of 0 skips the call, so the view keeps whatever image it already holds.
                if (common.icon != 0) {
                    holder.setImageResource(R.id.iv_category_icon, common.icon)
                }
            }
        }
    }
}
