/*
 * Binds each CapitalListBean to a row with an optional payee name, a date and a project with
 * Chinese prefixes, and one or two amounts. The page value is fixed at construction. It decides
 * whether the row shows a balance and an amount, or the amount alone.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.CapitalListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChuNaCapitalListAdapter extends BaseQuickAdapter<CapitalListBean, BaseViewHolder> {

    private String mPage, mBizType;

    public ChuNaCapitalListAdapter(List<CapitalListBean> data, String page, String bizType) {
        super(R.layout.chuna_capital_list_adapter_item_body, data);
        mPage = page;
        mBizType = bizType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalListBean item) {

        TextView tvPayeeName = helper.itemView.findViewById(R.id.tv_payeeName);
        // A null or empty payee name hides the label with GONE. Both branches set visibility, so a
        // recycled row is reset either way.
        if (TextUtils.isEmpty(item.getPayeeName())) {
            tvPayeeName.setVisibility(View.GONE);
        } else {
            tvPayeeName.setVisibility(View.VISIBLE);
            tvPayeeName.setText(item.getPayeeName());
        }
        helper.setText(R.id.tv_tradeTime, "日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
        helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));

        // setGone with true always shows the project label.
        helper.setGone(R.id.tv_project, true);

        // Page "1" puts the balance amount in tv_balAmount and the amount in tv_amount. Any other
        // page, null included, shows the amount in tv_balAmount and leaves tv_amount as it is.
        if (TextUtils.equals("1", mPage)) {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getBalAmount()));
            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        } else {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getAmount()));
        }
    }
}
