/*
 * Binds a pinned-header list of other-inbound stock documents. Header rows show the group name,
 * and data rows show payee, trade date, salesperson, department, project, total quantity and a
 * colored status. The adapter's mBizType, fixed at construction, is used for every row's status
 * name instead of a per-item type. The init block registers a layout per view type, and convert
 * then chooses the views by the holder's view type.
 */
package cn.selvolix.puma.ui.adapter.scm

import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.otherstock.StockOtherItem
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Description: 其他入库列表适配器
 */
class StockOtherInListAdapter(data: List<PinnedHeaderEntity<StockOtherItem>>,
                              private val mBizType: String?,
                              private val mPage: String?) : BaseHeaderAdapter<PinnedHeaderEntity<StockOtherItem>>(data) {

    init {
        // Runs during construction so both view types have layouts before the first bind.
        addItemTypes()
    }

    override fun addItemTypes() {
        //1：头部，0：内容
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.adapter_stock_other_in_item_body)
    }

    /**
     * item is nullable. For a header row a null item sends null as the header text, and for a data
     * row it skips binding entirely through the safe calls.
     */
    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<StockOtherItem>?) {
        when (holder.itemViewType) {
            TYPE_HEADER -> holder.setText(R.id.tv_head, item?.pinnedHeaderName)

            TYPE_DATA -> {
                val mItem = item?.let { item.data }
                mItem?.let {
                    holder.setText(R.id.tv_company, it.payeeName.getFilterListTextValue())
                    holder.setText(R.id.tv_tradeTime, "日期：" + it.tradeTime.getFilterListTextValue())
                    holder.setText(R.id.tv_staffName, "业务员：" + it.userName.getFilterListTextValue())
                    holder.setText(R.id.tv_dept, "部门：" + it.deptName.getFilterListTextValue())
                    holder.setText(R.id.tv_project, "项目：" + it.projectName.getFilterListTextValue())
                    holder.setText(R.id.tv_num, "数量：" + FmtUtil.fmtNum(it.totalQuantity))
                    val tvStatus = holder.getView<TextView>(R.id.tv_status)
                    // The color is set before either text branch, so both status branches share
                    // the same color from status.
                    tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(it.status))
                    if (it.status == "6") {
                        // Unlike the internal pick list, status "6" appends the balance even when
                        // it is zero. A balQuantity of 0.0 still produces the status name followed
                        // by the formatted zero in parentheses.
                        tvStatus.text = BizTypeStatusUtil.getNameFromBizTypeStatus(mBizType, it.status).toString() + "(" + FmtUtil.fmtNum(it.balQuantity) + ")"
                    } else {
                        tvStatus.text = BizTypeStatusUtil.getNameFromBizTypeStatus(mBizType, it.status)
                    }
                }
            }
        }

    }
}
