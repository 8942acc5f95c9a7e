/*
 * Binds rows of a stock-in or stock-out list, where mType, fixed at construction, picks the field
 * labels. Both branches fill the same views with the same bean fields and differ only in the
 * inbound or outbound wording of the date, type, number and warehouse labels. The business type
 * name comes from BizTypeStatusUtil using podoBizType.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockedListAdapter(data: List<ListBean>?, private val mType: String) : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.adapter_stock_in_out_item_body,data) {
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        bean?.let {
            // tv_chu_ku and tv_dai_fu are removed from the layout on every bind, before either
            // branch runs.
            helper.setGone(R.id.tv_chu_ku, false).setGone(R.id.tv_dai_fu, false)
            // Only the exact strings "stock_in" and "stock_out" fill the row; any other mType sets
            // no text.
            when (mType) {
                "stock_in" -> {
                    // Payee, number, project and warehouse pass through getFilterListTextValue
                    // before display, and the date goes through DateUtil.fmtDefaultDate.
                    helper.setText(R.id.tv_payee_name, bean.payeeName.getFilterListTextValue())
                            .setText(R.id.tv_trade_time, "入库日期：" + DateUtil.fmtDefaultDate(bean.tradeTime))
                            .setText(R.id.tv_biz_name, "入库类型：" + BizTypeStatusUtil.getNameFromBizType(bean.podoBizType))
                            .setText(R.id.tv_no, "入库单号：" + bean.podoNo.getFilterListTextValue())
                            .setText(R.id.tv_project, "项目：" + bean.projectName.getFilterListTextValue())
                            .setText(R.id.tv_warehouse, "入库仓库：" + bean.warehouseName.getFilterListTextValue())
                }
                "stock_out" -> {
                    helper.setText(R.id.tv_payee_name, bean.payeeName.getFilterListTextValue())
                            .setText(R.id.tv_trade_time, "出库日期：" + DateUtil.fmtDefaultDate(bean.tradeTime))
                            .setText(R.id.tv_biz_name, "出库类型：" + BizTypeStatusUtil.getNameFromBizType(bean.podoBizType))
                            .setText(R.id.tv_no, "出库单号：" + bean.podoNo.getFilterListTextValue())
                            .setText(R.id.tv_project, "项目：" + bean.projectName.getFilterListTextValue())
                            .setText(R.id.tv_warehouse, "出库仓库：" + bean.warehouseName.getFilterListTextValue())
                }
            }

        }

    }
}
