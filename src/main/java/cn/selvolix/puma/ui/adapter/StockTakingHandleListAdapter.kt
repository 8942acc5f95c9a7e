/*
 * Binds stock-taking handling records, showing type, date, handler and department, and
 * highlighting records whose quantity is not positive.
 */
package cn.selvolix.puma.ui.adapter

import android.graphics.Color

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseViewHolder

class StockTakingHandleListAdapter(data: MutableList<StockTakingBeanV2>) : QuickAdapter<StockTakingBeanV2>(data, R.layout.adapter_stock_taking_handle_item) {

    override fun convert(helper: BaseViewHolder, bean: StockTakingBeanV2?) {
        bean?.let {
            helper.setText(R.id.tv_type_name, it.bizTypeName)
            helper.setText(R.id.tv_trade_time, "处理日期：" + it.tradeTime)
            helper.setText(R.id.tv_real_name, "处理人：" + it.userName)
            helper.setText(R.id.tv_dept, "部门：" + it.deptName.getFilterListTextValue())
            // The quantity string is parsed to choose the styling. A value above 0.0, such as "3",
            // gets plain text. Zero, a negative such as "-2", or anything else that parses to 0.0
            // or less gets the red variant.
            if (FmtUtil.parseDouble(it.quantity) > 0.0) {
                helper.setText(R.id.tv_num, "数量：" + it.quantity)
                helper.setText(R.id.tv_amount, "金额：" + FmtUtil.fmtAmount(it.amount))
            } else {
                // Both labels are built as spans with a red foreground colour, and the quantity is
                // shown as given rather than formatted.
                helper.setText(R.id.tv_num, SpannableUtils.getBuilder("数量：").append(it.quantity.toString()).setForegroundColor(Color.RED).create())
                helper.setText(R.id.tv_amount, SpannableUtils.getBuilder("金额：").append(FmtUtil.fmtAmount(it.amount)).setForegroundColor(Color.RED).create())
            }
        }
    }

}
