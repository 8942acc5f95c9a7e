/*
 * Binds ListBean rows into a receipt or payment item. Payee, date, salesperson, department and
 * project are shown as labelled text. A tag view shows one of four fixed labels or is hidden, and
 * the amounts are laid out by page. mRpType chooses between the two wordings of each tag pair, and
 * mPage chooses whether a second amount is shown.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChuNaYWSKListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    private String mPage;
    /**
     * Only "1" picks the first label of each tag pair; any other value, including null, picks the
     * second.
     */
    private String mRpType;

    public ChuNaYWSKListAdapter(List<ListBean> data, String page, String rpType) {
        super(R.layout.chuna_ywsk_list_adapter_item_body, data);
        mPage = page;
        mRpType = rpType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {

        helper.setText(R.id.tv_payeeName, item.getPayeeName());
        helper.setText(R.id.tv_tradeTime, "日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
        helper.setText(R.id.tv_staffName, "业务员：" + DataExtKt.getFilterListTextValue(item.getUserName()));
        helper.setText(R.id.tv_deptName, "部门：" + DataExtKt.getFilterListTextValue(item.getDeptName()));
        helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));

        TextView tvMainBranchRp = ((TextView) helper.itemView.findViewById(R.id.tv_mainBranchRp));
        // The tag rules are checked in order. A mainBranchRp of "1" wins over an advance payee id,
        // so a row with both shows the first pair. Example: mainBranchRp "0", a non-empty
        // advancePayeeId and mRpType "1" show the first label of the advance pair.
        if (TextUtils.equals("1", item.getMainBranchRp())) {
            if (TextUtils.equals("1", mRpType)) {
                tvMainBranchRp.setText("代收");
            } else {
                tvMainBranchRp.setText("代付");
            }
            tvMainBranchRp.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getAdvancePayeeId())) {
            if (TextUtils.equals("1", mRpType)) {
                tvMainBranchRp.setText("垫收");
            } else {
                tvMainBranchRp.setText("垫付");
            }
            tvMainBranchRp.setVisibility(View.VISIBLE);
        } else {
            tvMainBranchRp.setVisibility(View.GONE);
        }

        // On page "1", tv_balAmount gets the balance and tv_amount gets the amount. Other pages
        // put the amount into tv_balAmount and do not set tv_amount.
        if (TextUtils.equals("1", mPage)) {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getBalAmount()));
            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        } else {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getAmount()));
        }
    }
}
