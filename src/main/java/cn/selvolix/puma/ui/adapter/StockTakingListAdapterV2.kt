/*
 * Binds a sticky-header list of stock-taking records. Each PinnedHeaderEntity is either a header
 * row showing pinnedHeaderName or a data row wrapping a StockTakingBeanV2. addItemTypes maps each
 * view type to its layout and convert branches on the holder's view type, so the two must agree.
 * Data rows show the warehouse, formatted date, counter, department, project, status and the
 * formatted surplus and shortage counts.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class StockTakingListAdapterV2(data: List<PinnedHeaderEntity<StockTakingBeanV2>>) : BaseHeaderAdapter<PinnedHeaderEntity<StockTakingBeanV2>>(data) {

    override fun addItemTypes() {
        // 1: header, 0: body
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        // TYPE_DATA rows inflate the stock-taking layout, while the header layout is the same one
        // the purchase-plan list uses.
        addItemType(TYPE_DATA, R.layout.adapter_stock_taking_item_v2)
    }

    override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<StockTakingBeanV2>?) {
        when (helper.itemViewType) {
            TYPE_HEADER -> helper.setText(R.id.tv_head, item?.pinnedHeaderName)
            TYPE_DATA -> {
                val data = item?.data
                data?.let {
                    helper.setText(R.id.tv_warehouse, it.warehouseName)
                    helper.setText(R.id.tv_trade_time, "盘点日期：" + DateUtil.fmtDefaultDate(it.tradeTime))
                    helper.setText(R.id.tv_real_name, "盘点人：" + it.userName)
                    helper.setText(R.id.tv_dept, "部门：" + it.deptName.getFilterListTextValue())
                    helper.setText(R.id.tv_project, "项目：" + it.projectName.getFilterListTextValue())
                    // The colour and the status name are both derived from the status, and the
                    // name also depends on bizType.
                    helper.setTextColor(R.id.tv_status, BizTypeStatusUtil.getColorFromStatus(it.status))
                    helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromBizTypeStatus(it.bizType, it.status))
                    helper.setText(R.id.tv_profit_num, "盘盈数：" + FmtUtil.fmtNum(it.profitNum))
                    helper.setText(R.id.tv_loss_num, "盘亏数：" + FmtUtil.fmtNum(it.lossNum))
                }

            }

        }
    }

}
