/*
 * Binds ListBean rows into the stock in/out list item layout, taking its labels from the mType
 * passed at construction. convert fills every text view in one chained call for each type.
 * getPayeeName picks which name field goes on the first line, based on bizType. Only "stock_in"
 * and "stock_out" are handled; for any other mType, including null, convert sets nothing on the
 * holder. Clicks on tv_chu_ku and cl_item are both registered, so the host's child-click listener
 * can tell the action button from the row itself.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.support.ext.getFilterListTextValue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UnStockListAdapter(data: List<ListBean>, private val mType: String?) : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.adapter_stock_in_out_item_body, data) {
    override fun convert(helper: BaseViewHolder, bean: ListBean?) {
        // Null rows return before the holder is touched.
        if (bean == null) {
            return
        }
        // The two branches differ only in the labels before the biz name and warehouse and in the
        // button text. All other fields are bound the same way, so a change to one branch usually
        // belongs in both.
        when (mType) {
            "stock_in" -> {
                // moneyStateName is set as is, without getFilterListTextValue, unlike the other
                // text fields here.
                helper.setText(R.id.tv_payee_name, getPayeeName(bean))
                        .setText(R.id.tv_trade_time, "日期：${DateUtil.fmtDefaultDate(bean.tradeTime)}")
                        .setText(R.id.tv_biz_name, "入库类型：${BizTypeStatusUtil.getNameFromBizType(bean.bizType)}")
                        .setText(R.id.tv_no, "业务单号：${bean.docuNo.getFilterListTextValue()}")
                        .setText(R.id.tv_project, "项目：${bean.projectName.getFilterListTextValue()}")
                        .setText(R.id.tv_warehouse, "入库仓库：${bean.warehouseName.getFilterListTextValue()}")
                        .setText(R.id.tv_dai_fu, bean.moneyStateName)
                        .setText(R.id.tv_chu_ku, "入库")
                        .addOnClickListener(R.id.tv_chu_ku, R.id.cl_item)
            }
            "stock_out" -> {
                helper.setText(R.id.tv_payee_name, getPayeeName(bean))
                        .setText(R.id.tv_trade_time, "日期：${DateUtil.fmtDefaultDate(bean.tradeTime)}")
                        .setText(R.id.tv_biz_name, "出库类型：${BizTypeStatusUtil.getNameFromBizType(bean.bizType)}")
                        .setText(R.id.tv_no, "业务单号：${bean.docuNo.getFilterListTextValue()}")
                        .setText(R.id.tv_project, "项目：${bean.projectName.getFilterListTextValue()}")
                        .setText(R.id.tv_warehouse, "出库仓库：${bean.warehouseName.getFilterListTextValue()}")
                        .setText(R.id.tv_dai_fu, bean.moneyStateName)
                        .setText(R.id.tv_chu_ku, "出库")
                        .addOnClickListener(R.id.tv_chu_ku, R.id.cl_item)
            }
        }
    }

    /**
     * bizType "531", "532" or "539" shows userName; any other bizType, including an empty one,
     * falls through to payeeName. For example, bizType "532" shows userName and "530" shows
     * payeeName. Both paths go through getFilterListTextValue.
     */
    private fun getPayeeName(bean: ListBean): CharSequence? {
        if (bean.bizType.isNotEmpty()) {
            when (bean.bizType) {
                "531",
                "532",
                "539" ->
                    return bean.userName.getFilterListTextValue()
            }
        }
        return bean.payeeName.getFilterListTextValue()
    }
}
