/*
 * Binds RelateDraftBean rows for a related-draft list. The page string picks which bean fields
 * fill the amount, date and name views. A status view then gets its name from BizTypeStatusUtil
 * and a colour chosen here from the status code.
 */
package cn.selvolix.puma.ui.adapter;

import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RelateDraftBean;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContractRelateDraftAdapter extends BaseQuickAdapter<RelateDraftBean, BaseViewHolder> {

    /**
     * Page selector used as a switch key, so it must be non-null. Pages "1" and "2" bind
     * identically, "3" drops the business type, and "4" uses invoice fields. Any other value sets
     * none of the three views.
     */
    private String mPage;

    public ContractRelateDraftAdapter(List<RelateDraftBean> data, String page) {
        super(R.layout.contract_relate_draft_item_body, data);
        mPage = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateDraftBean item) {

        switch (mPage) {
            case "1":
            case "2":
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(item.getTradeTime()));
                // Payee name and business type name are joined by two spaces, with the business
                // type part styled in the auxiliary text colour at size 13.
                helper.setText(R.id.tv_user_name, SpannableUtils.getBuilder(item.getPayeeName())
                        .append("  ")
                        .append(BizTypeStatusUtil.getNameFromBizType(item.getBizType()))
                        .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                        .setSize(13)
                        .create());
                break;
            case "3":
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(item.getTradeTime()));
                helper.setText(R.id.tv_user_name, item.getPayeeName());
                break;
            case "4":
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                // Page "4" shows the invoice date and the seller corporation name, in place of the
                // trade time and payee.
                helper.setText(R.id.tv_trade_time, DateUtil.fmtDefaultDate(item.getInvoiceDate()));
                helper.setText(R.id.tv_user_name, item.getSalerCorpName());
                break;
        }

        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
        tvStatus.setText(BizTypeStatusUtil.getNameFromStatus(item.getStatus()));

        // Switching on a null status throws NullPointerException. A code not listed here leaves
        // the view's current colour. Example: "2" turns orange, while "10", "6" and "9" share the
        // auxiliary colour.
        switch (item.getStatus()) {
            case "0":
                tvStatus.setTextColor(ViewUtil.getColor(R.color.text_blue));
                break;
            case "4":
                tvStatus.setTextColor(ViewUtil.getColor(R.color.text_red));
                break;
            case "2":
                tvStatus.setTextColor(ViewUtil.getColor(R.color.text_org));
                break;
            case "8":
                tvStatus.setTextColor(ViewUtil.getColor(R.color.text_green));
                break;
            case "10":
            case "6":
            case "9":
                tvStatus.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                break;
        }
    }

}
