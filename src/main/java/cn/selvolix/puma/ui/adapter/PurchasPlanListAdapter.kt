/*
 * Binds a sticky-header list of purchase plans. Each PinnedHeaderEntity is either a header row
 * showing its pinnedHeaderName or a data row wrapping a PurchasPlanInfoBean. The init block
 * registers one layout per view type, and convert branches on the holder's view type, so the types
 * added in addItemTypes must match the TYPE_HEADER and TYPE_DATA values the entities carry. Both
 * the colour and the name of the status come from BizTypeStatusUtil.
 */
package cn.selvolix.puma.ui.adapter

import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class PurchasPlanListAdapter(data: List<PinnedHeaderEntity<PurchasPlanInfoBean>>) : BaseHeaderAdapter<PinnedHeaderEntity<PurchasPlanInfoBean>>(data) {
    init {
        // Registers the two row layouts during construction, so each view type has a layout before
        // any row is bound.
        addItemTypes()
    }

    override fun addItemTypes() {
        // 1: header, 0: body
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.adapter_procurement_plan_item_body)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<PurchasPlanInfoBean>?) {
        when (holder.itemViewType) {
            TYPE_HEADER -> holder.setText(R.id.tv_head, item?.pinnedHeaderName)
            TYPE_DATA -> {
                val data = item?.data
                data?.let {
                    holder.setText(R.id.tv_plan, it.purchasePlanName)
                    holder.setText(R.id.tv_tradeTime, "创建日期：" + DateUtil.fmtDefaultDate(it.createTime))
                    holder.setText(R.id.tv_no, "编号：" + it.purchasePlanNo)
                    holder.setText(R.id.tv_staffName, "业务员：" + it.userName)
                    holder.setText(R.id.tv_dept, "部门：" + it.deptName.getFilterListTextValue())
                    holder.setText(R.id.tv_project, "项目：" + it.projectName.getFilterListTextValue())
                    holder.setText(R.id.tv_quantity, FmtUtil.fmtNum(it.quantity))

                    //获取状态
                    val tvStatus = holder.getView<TextView>(R.id.tv_status)
                    tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(it.status))
                    // Status "6" appends the formatted toQuantityIn in parentheses: for a name N
                    // and a toQuantityIn that formats to 5, the text is N(5). toString() turns the
                    // looked-up name into a String so it can be concatenated.
                    if (it.status == "6") {
                        tvStatus.text = BizTypeStatusUtil.getNameFromBizTypeStatus(it.bizType, it.status).toString() + "(" + FmtUtil.fmtNum(it.toQuantityIn) + ")"
                    } else
                        tvStatus.text = BizTypeStatusUtil.getNameFromBizTypeStatus(it.bizType, it.status)
                }

            }

        }
    }


}
