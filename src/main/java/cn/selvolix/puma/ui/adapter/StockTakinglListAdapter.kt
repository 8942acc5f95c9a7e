/*
 * Binds the rows of the older stock-taking list, showing number, date, counter, the surplus and
 * shortage counts, and a status label.
 */
package cn.selvolix.puma.ui.adapter

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBean

import com.chad.library.adapter.base.BaseViewHolder

class StockTakinglListAdapter(data: MutableList<StockTakingBean>?) : QuickAdapter<StockTakingBean>(data, R.layout.adapter_stock_taking_item) {

    override fun convert(helper: BaseViewHolder, bean: StockTakingBean) {
        helper.setText(R.id.tv_no, "编号：" + bean.stockTakingNo)
        // tradeTime is parsed to a Date and reformatted with the yyyy-MM-dd pattern, so only the
        // day part is shown.
        helper.setText(R.id.tv_trade_time, "日期：" + DateUtil.fmtDate(DateUtil.getStringToDate(bean.tradeTime), "yyyy-MM-dd"))
        helper.setText(R.id.tv_real_name, "盘点人：" + bean.realName)
        // profitNum and lossNum are concatenated as they are, without FmtUtil formatting.
        helper.setText(R.id.tv_profit_num, "盘盈数：" + bean.profitNum)
        helper.setText(R.id.tv_loss_num, "盘亏数：" + bean.lossNum)

        // Only "6" and "8" set tv_status. Any other status clears the text left from the
        // row's last use.
        when(bean.status){
            "6"->{
                // Status "6" shows this label in the text_org colour, and status "8" shows its
                // label in text_green.
                helper.setText(R.id.tv_status, "待过账")
                helper.setTextColor(R.id.tv_status, ViewUtil.getColor(R.color.text_org))
            }
            "8"->{
                helper.setText(R.id.tv_status, "已过账")
                helper.setTextColor(R.id.tv_status, ViewUtil.getColor(R.color.text_green))
            }
            else -> helper.setText(R.id.tv_status, "")
        }
    }

}
