/*
 * Binds each Account entry to a row in a list grouped by day, showing its trade date,
 * business-type name, amount and running balance. convert puts the day number above the weekday in
 * one date label. It hides that label when the item before it in the data list has the same day,
 * so only the first row of a run shows a date. The amount's colour comes from the item's sign
 * field.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountCheckAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    private Context mContext;

    public AccountCheckAdapter(List<Account> data) {
        super(R.layout.adapter_account_check_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {
        TextView tvDate = helper.itemView.findViewById(R.id.tv_date);
        SuperMenuItemView menuItem = helper.itemView.findViewById(R.id.miv);
        String day = DateUtil.getDay(item.getTradeTime()) + "";
        String week = DateUtil.toWeek(item.getTradeTime());
        // One spannable holds the day number at size 17 and the weekday at size 11 on the next
        // line.
        tvDate.setText(SpannableUtils.getBuilder(day).setSize(17).append("\n").append(week).setSize(11).create());
        // The day of the row before this one in the data list, whatever order rows are bound in.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // For the first data row the previous day is "", which never equals a day number, so that
        // row always shows its date. Example: items on the 5th, 5th and 6th show the date as
        // visible, invisible, visible.
        String previousDay = position > 0 ? DateUtil.getDay(getData().get(position - 1).getTradeTime()) + "" : "";
        if (TextUtils.equals(previousDay, day)) {
            // INVISIBLE keeps the label's space in the layout, unlike GONE. Both branches set
            // visibility, so a recycled row never keeps the state it had for an earlier item.
            tvDate.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
        }
        menuItem.setCenterLeftTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
        menuItem.setCenterRightTextString(FmtUtil.fmtAmount(item.getAmount()));
        menuItem.setBottomRightTextString(FmtUtil.fmtAmount(item.getAccountItemBalance()));
        TextView tvCenterRight = menuItem.getTvCenterRight();
        // Only a sign of exactly "1" gives green; any other value, null included, gives red.
        if (TextUtils.equals(item.getSign(), "1")) {
            tvCenterRight.setTextColor(ViewUtil.getColor(R.color.text_green));
        } else {
            tvCenterRight.setTextColor(ViewUtil.getColor(R.color.text_red));
        }

    }
}
