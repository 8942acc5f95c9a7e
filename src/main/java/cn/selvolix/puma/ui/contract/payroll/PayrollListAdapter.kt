/*
 * Binds a list of payrolls with pinned headers, using one layout for header rows and another for
 * payroll rows. Each header row shows its header name. Each payroll row shows the period as a
 * month, the creation date, the number, the department, the project, the amount and a status line
 * colored by status.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.widget.TextView

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayrollTaxBonusBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class PayrollListAdapter(data: List<PinnedHeaderEntity<PayrollTaxBonusBean>>) : BaseHeaderAdapter<PinnedHeaderEntity<PayrollTaxBonusBean>>(data) {
    override fun addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head)
        addItemType(TYPE_DATA, R.layout.adapter_payroll_item_body)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<PayrollTaxBonusBean>?) {
        val bean = item?.data
        // The row type decides which layout's views get filled, so a header row never reads the
        // payroll data.
        when (holder.itemViewType) {
            TYPE_DATA -> {
                bean?.let {
                    holder.setText(R.id.tv_month, PeriodUtil.getDateFromPeriod(it.period))
                    holder.setText(R.id.tv_tradeTime, "创建日期：${DateUtil.fmtDefaultDate(it.createTime)}")
                    holder.setText(R.id.tv_no, "编号：${it.payrollNo}")
                    // Department and project names go through getFilterListTextValue before they
                    // are shown.
                    holder.setText(R.id.tv_dept, "部门：${it.deptName.getFilterListTextValue()}")
                    holder.setText(R.id.tv_project, "项目：${it.projectName.getFilterListTextValue()}")
                    holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(it.amount))
                    val statusView = holder.getView<TextView>(R.id.tv_status)
                    // Status "6" shows the awaiting-payment label with the formatted balAmount
                    // instead of the name looked up from bizType and status.
                    if (it.status == "6") {
                        statusView.text = "待发放(${FmtUtil.fmtAmount(it.balAmount)})"
                    } else {
                        statusView.text = BizTypeStatusUtil.getNameFromBizTypeStatus(it.bizType, it.status)
                    }
                    // The color depends only on the status, so a status "6" row gets the same
                    // color whether or not its label shows a balance.
                    statusView.setTextColor(BizTypeStatusUtil.getColorFromStatus(it.status))
                }
            }
            TYPE_HEADER -> {
                holder.setText(R.id.tv_head,item?.pinnedHeaderName)
            }
        }
    }
}
