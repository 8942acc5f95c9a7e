/*
 * Binds each Transfer to a row showing its source and destination account names, transfer date,
 * remark and amount, each text with a Chinese prefix, plus a status label. The colour always comes
 * from the status code. The text depends on which status code the item has.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.Transfer;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountTransfersListAdapter extends BaseQuickAdapter<Transfer, BaseViewHolder> {

    private Context mContext;

    public AccountTransfersListAdapter(List<Transfer> data) {
        super(R.layout.adapter_account_transfers_list_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Transfer item) {

        helper.setText(R.id.tv_from_account, "转出账户：" + item.getFromAccountName());
        helper.setText(R.id.tv_to_account, "转入账户：" + item.getToAccountName());
        helper.setText(R.id.tv_date, "调拨日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
        helper.setText(R.id.tv_remark, "备注：" + item.getRemark());

        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));

        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
        // getStatus() must not be null: the colour lookup receives it first, and a switch on a
        // null String throws NullPointerException.
        tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(item.getStatus()));
        // Statuses "0", "2" and "4" show the status name supplied with the item. Every other
        // status shows the fixed text "已完成".
        switch (item.getStatus()) {
            case "0":
            case "2":
            case "4":
                helper.setText(R.id.tv_status, item.getStatusName());
                break;
            default:
                helper.setText(R.id.tv_status, "已完成");
                break;

        }


    }
}
