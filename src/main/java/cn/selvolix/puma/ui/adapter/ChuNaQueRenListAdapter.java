/*
 * Binds ReceiptPresentListBean rows into a fixed item layout. Amount, payee, trade date, project,
 * submitter and account are each set as text, the last four behind fixed labels. A status line is
 * filled only when the page string is "2", with its name and colour both taken from
 * BizTypeStatusUtil, keyed on the row's status code.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ReceiptPresentListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChuNaQueRenListAdapter extends BaseQuickAdapter<ReceiptPresentListBean, BaseViewHolder> {

    /**
     * Page selector fixed at construction. Only "2" causes the status view to be filled; other
     * values, including null, leave it as the layout provides.
     */
    private String mPage;

    public ChuNaQueRenListAdapter(List<ReceiptPresentListBean> data, String page) {
        super(R.layout.chuna_que_ren_list_adapter_item_body, data);
        mPage = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptPresentListBean item) {

        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        // The payee, project, user and account names all pass through getFilterListTextValue
        // before display. The amount and trade time go through their own formatters.
        helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(item.getPayeeName()));
        helper.setText(R.id.tv_tradeTime, "提报日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
        helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
        helper.setText(R.id.tv_user, "提报人：" + DataExtKt.getFilterListTextValue(item.getUserName()));
        helper.setText(R.id.tv_account, "收款账户：" + DataExtKt.getFilterListTextValue(item.getAccountName()));

        if (TextUtils.equals(mPage, "2")) {

            // The mapped status name is set first and then replaced by a fixed label when the code
            // is "8". The colour is still looked up from the status code, so an "8" row keeps the
            // colour mapped for "8".
            helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
            if(TextUtils.equals(item.getStatus(), "8")){
                helper.setText(R.id.tv_status, "已确认");
            }
            TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
            tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(item.getStatus()));
        }


    }
}
