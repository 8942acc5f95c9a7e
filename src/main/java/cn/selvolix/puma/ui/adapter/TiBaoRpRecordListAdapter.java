/*
 * Fills one row layout per HeXiaoHistoryListBean.HXBean with its formatted amount, its date plus
 * business-type name, and its document number.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TiBaoRpRecordListAdapter extends BaseQuickAdapter<HeXiaoHistoryListBean.HXBean, BaseViewHolder> {


    public TiBaoRpRecordListAdapter(List<HeXiaoHistoryListBean.HXBean> data) {
        super(R.layout.contract_he_xiao_history_item_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeXiaoHistoryListBean.HXBean HXBean) {

        // The amount is converted to a Double before FmtUtil formats it.
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(HXBean.getAmount())));

        // Date and type share one TextView, joined by two spaces, giving text like "<formatted
        // date>  <type name>".
        helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(HXBean.getTradeTime()) + "  " + BizTypeStatusUtil.getNameFromBizType(HXBean.getBizType()));

        helper.setText(R.id.tv_no, HXBean.getDocuNo());

    }
}
