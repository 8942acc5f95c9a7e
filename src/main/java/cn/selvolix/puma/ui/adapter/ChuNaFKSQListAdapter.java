/*
 * Binds each ListBean to a row showing a payee or applicant name, the document type name, the
 * application date and applicant, and one or two amounts. The page value is fixed at construction
 * and decides which amounts are shown.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;

import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChuNaFKSQListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    private String mPage;

    public ChuNaFKSQListAdapter(List<ListBean> data, String page) {
        super(R.layout.chuna_fksq_list_adapter_item_body, data);
        mPage = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {

        helper.setText(R.id.tv_payeeName, item.getPayeeName());

        // For business type "368", the payee label is overwritten with the filtered user name
        // instead of the payee name.
        if (TextUtils.equals("368", item.getBizType())) {
            helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(item.getUserName()));
        }

        helper.setText(R.id.tv_bizType_name, "单据类型：" + item.getBizTypeName());
        helper.setText(R.id.tv_tradeTime, "申请日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
        helper.setText(R.id.tv_user_name, "申请人：" + DataExtKt.getFilterListTextValue(item.getUserName()));

        // Page "1" shows the balance amount and the amount in separate labels. Any other page
        // shows only the amount, in tv_balAmount, and leaves tv_amount as it is.
        if (TextUtils.equals("1", mPage)) {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getBalAmount()));
            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        } else {
            helper.setText(R.id.tv_balAmount, FmtUtil.fmtAmount(item.getAmount()));
        }
    }
}
