/*
 * Binds received invoice rows: the amount, coloured red for red invoices, the payee, invoice date,
 * a status label, an icon chosen from invoice type and electronic flag, and a verified mark. The
 * status colour always comes from BizTypeStatusUtil, while the label comes from local cases or,
 * for other codes, from the same utility.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.InvoiceInListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceInsListAdapter extends BaseQuickAdapter<InvoiceInListBean, BaseViewHolder> {
    private String mPage;

    public InvoiceInsListAdapter(List<InvoiceInListBean> data, String page) {
        super(R.layout.invoice_ins_adapter_item_body, data);
        mPage = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceInListBean item) {
        //金额
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));

        TextView tv_amount = helper.itemView.findViewById(R.id.tv_amount);
        // Only isRed equal to "1" turns the amount red; any other value, including null, uses the
        // main text colour.
        if (TextUtils.equals("1", item.getIsRed())) {  //红票
            tv_amount.setTextColor(ViewUtil.getColor(R.color.text_red));
        } else {
            tv_amount.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
        }

        helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(item.getPayeeName()));
        helper.setText(R.id.tv_tradeTime, "开票日期：" + DateUtil.fmtDefaultDate(item.getInvoiceDate()));
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        tv_status.setTextColor(BizTypeStatusUtil.getColorFromStatus(item.getStatus()));
        // Codes 0, 6, 7, 8 and 9 get fixed labels; every other code falls back to
        // getNameFromStatus, so unlisted statuses still get a label.
        switch (item.getStatus()) {
            case "0":
                //0草稿
                helper.setText(R.id.tv_status, "草稿");
                break;
            case "6":
                helper.setText(R.id.tv_status, "待认证");
                break;
            case "7":
                helper.setText(R.id.tv_status, "待入账");
                break;
            case "9":
                //作废
                helper.setText(R.id.tv_status, "作废");
                break;
            case "8":
                helper.setText(R.id.tv_status, "已完成");
                break;
            default:
                helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
                break;
        }

        ImageView iv_icon = helper.itemView.findViewById(R.id.iv_icon);
        // Types 1 and 4 share one icon pair and 2 and 5 another; within each pair isE equal to "0"
        // selects the plain icon and any other value, null included, the _e icon. Type 3 has its
        // own icon and anything else gets the generic one.
        switch (item.getInvoiceType()) {
            case "1":
            case "4":
                //1普票
                //4普票卷
                if (TextUtils.equals(item.getIsE(), "0")) {
                    iv_icon.setImageResource(R.drawable.icon_pu_piao);
                } else {
                    iv_icon.setImageResource(R.drawable.icon_pu_piao_e);
                }
                break;
            case "2":
            case "5":
                //2 专票
                //5 专票卷
                if (TextUtils.equals(item.getIsE(), "0")) {
                    iv_icon.setImageResource(R.drawable.icon_zhuan_piao);
                } else {
                    iv_icon.setImageResource(R.drawable.icon_zhuan_piao_e);
                }
                break;
            case "3":
                iv_icon.setImageResource(R.drawable.icon_tong_yong_invoice);
                break;
            default:
                iv_icon.setImageResource(R.drawable.icon_qi_ta_invoice);
                break;
        }
        // tv_checked is shown only when verified equals "1" and hidden otherwise, so a recycled
        // row does not keep an earlier mark.
        helper.setVisible(R.id.tv_checked, TextUtils.equals("1", item.getVerified()));
    }
}
