/*
 * Binds a sticky-header list of allocation records. Header rows show a group name; data rows show
 * dates, both warehouses, project, quantity and a coloured status. Item types are registered in
 * init, so each itemViewType maps to its layout before any holder is made. The status text is
 * built with SpannableUtils from the name and colour that BizTypeStatusUtil gives for bizType and
 * status. Statuses "6" and "7" add a bracketed quantity after it.
 */
package cn.selvolix.puma.ui.adapter.scm

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AllocationItem
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class AllocationListAdapter(data: List<PinnedHeaderEntity<AllocationItem>>) :
        BaseHeaderAdapter<PinnedHeaderEntity<AllocationItem>>(data) {
    /**
     * addItemTypes must run here, because convert relies on TYPE_HEADER and TYPE_DATA already
     * mapping to layouts.
     */
    init {
        addItemTypes()
    }

    override fun addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.item_allocation_list)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<AllocationItem>) {
        // data is read for every row, but only the TYPE_DATA branch uses it.
        val data = item.data
        when (holder.itemViewType) {
            TYPE_DATA -> {
                holder.setText(R.id.tv_tradeTime, DateUtil.fmtDefaultDate(data.tradeTime).getFilterListTextValue())
                        .setText(R.id.tv_warehouseOut, "调出仓库：${data.warehouseName.getFilterListTextValue()}")
                        .setText(R.id.tv_warehouseIn, "调入仓库：${data.mateWarehouseName.getFilterListTextValue()}")
                        .setText(R.id.tv_projectOut, "项目：${data.projectName.getFilterListTextValue()}")
                        .setText(R.id.tv_quantity, "数量：${FmtUtil.fmtNum(data.quantity)}")

                // Status "6" appends toQuantityOut and status "7" appends toQuantityIn, each only
                // when not null or empty. For example, status "7" with toQuantityIn "5" gives the
                // status name followed by "(5)" as formatted by fmtNum. With an empty quantity the
                // status name stands alone.
                val statusBuilder = when (data.status) {
                    "6" -> {
                        val fourStr = data.run {
                            if (toQuantityOut.isNullOrEmpty()) "" else "(${FmtUtil.fmtNum(this.toQuantityOut)})"
                        }
                        SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString())
                                .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status))
                                .append(fourStr)
                    }
                    "7" -> {
                        val fourStr = data.run {
                            if (toQuantityIn.isNullOrEmpty()) "" else "(${FmtUtil.fmtNum(this.toQuantityIn)})"
                        }
                        SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString())
                                .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status))
                                .append(fourStr)
                    }
                    else -> {
                        SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString())
                                .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status))

                    }
                }
                // Each of the three branches yields a builder, so create() is called once here for
                // all statuses.
                holder.setText(R.id.tv_status, statusBuilder.create())
            }

            // Header rows set only tv_head from the entity's pinned header name.
            TYPE_HEADER -> {
                //头布局
                holder.setText(R.id.tv_head, item.getPinnedHeaderName())
            }
        }


    }

}
