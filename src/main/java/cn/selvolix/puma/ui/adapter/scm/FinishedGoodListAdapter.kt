/*
 * Binds a sticky-header list of finished-goods records. Header rows show a group name; data rows
 * show the product, quantity, completion date, salesperson, department, project and a coloured
 * status. Item types are registered in init, before binding, so TYPE_HEADER and TYPE_DATA resolve
 * to their layouts. The status uses the name and colour from BizTypeStatusUtil for bizType and
 * status. Only status "6" can add a bracketed balance quantity.
 */
package cn.selvolix.puma.ui.adapter.scm

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodItem
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class FinishedGoodListAdapter(data: List<PinnedHeaderEntity<FinishedGoodItem>>) :
        BaseHeaderAdapter<PinnedHeaderEntity<FinishedGoodItem>>(data) {
    /**
     * addItemTypes runs in init, so each layout is mapped before the first holder is created.
     */
    init {
        addItemTypes()
    }

    override fun addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.adapter_finished_good_item_body)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<FinishedGoodItem>) {
        val data = item.data
        when (holder.itemViewType) {
            TYPE_DATA -> {
                // The product line combines productName and spec through BizDataUtil.
                holder.setText(R.id.tv_product, BizDataUtil.getProductName(data.productName, data.spec))
                        .setText(R.id.tv_quantity, "数量：${FmtUtil.fmtNum(data.quantity)}")
                        .setText(R.id.tv_tradeTime, "完工日期：${DateUtil.fmtDefaultDate(data.tradeTime)}")
                        .setText(R.id.tv_user, "业务员：${data.userName.getFilterListTextValue()}")
                        .setText(R.id.tv_dept, "部门：${data.deptName.getFilterListTextValue()}")
                        .setText(R.id.tv_project, "项目：${data.projectName.getFilterListTextValue()}")
                // Every other status shows the coloured name only.
                if (data.status == "6") {
                    // balQuantity is compared exactly against 0.0 and -1.0; either value drops the
                    // brackets. For example, 2.5 gives the status name followed by the fmtNum form
                    // of 2.5 in brackets, while -1.0 shows the name alone.
                    val fourStr = if (data.balQuantity != 0.0 && data.balQuantity != -1.0) "(${FmtUtil.fmtNum(data.balQuantity)})" else ""
                    holder.setText(R.id.tv_status, SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString())
                            .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status))
                            .append(fourStr).create())
                } else {
                    holder.setText(R.id.tv_status,
                            SpannableUtils.getBuilder(BizTypeStatusUtil.getNameFromBizTypeStatus(data.bizType, data.status).toString())
                                    .setForegroundColor(BizTypeStatusUtil.getColorFromStatus(data.status)).create())
                }

            }
            // Header rows set only tv_head from the entity's pinned header name.
            TYPE_HEADER -> {
                holder.setText(R.id.tv_head, item.getPinnedHeaderName())
            }

        }

    }
}
