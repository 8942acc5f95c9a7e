/*
 * Binds each invoice record to a single-layout list row. Amount, title, invoice number and date
 * are formatted into text views. Status, send type, invoice type and the IsE flag become a status
 * tag, a delivery label and an icon. The base adapter calls convert for each row as rows are
 * created or reused, so every branch sets its view explicitly.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvoiceOutsListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {


    private Context mContext;

    public InvoiceOutsListAdapter(List<ListBean> data) {
        super(R.layout.invoice_outs_list_adapter_item_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_title, "抬头：" + DataExtKt.getFilterListTextValue(item.getTitle()));
        helper.setText(R.id.tv_invoice_code, "发票号码：" + DataExtKt.getFilterListTextValue(item.getInvoiceCode()));
        helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getInvoiceDate()));

        // Status "10" shows the 已作废 tag, and any other status hides it. The hide branch is needed
        // because a reused row may still show the tag from an earlier item.
        if (TextUtils.equals("10", item.getStatus())) {
            helper.itemView.findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, "已作废");
        } else {
            helper.itemView.findViewById(R.id.tv_status).setVisibility(View.GONE);
        }


        // Send type "1", "0" and "2" select the 快递, 面交 and 电子发送 labels. Any other value falls
        // through to 未选择.
        switch (item.getSendType()) {
            case "1":
                helper.setText(R.id.tv_send_type, "快递");

                break;
            case "0":
                helper.setText(R.id.tv_send_type, "面交");
                break;
            case "2":
                helper.setText(R.id.tv_send_type, "电子发送");
                break;
            default:
                helper.setText(R.id.tv_send_type, "未选择");

        }



        ImageView iconView = (ImageView) helper.itemView.findViewById(R.id.iv_icon);


        // Invoice type "2" uses the zhuan_piao icons, and every other type uses the pu_piao ones.
        // Within each pair, IsE equal to "0" gives the plain icon, and any other value, including
        // null, gives the _e icon.
        switch (item.getInvoiceType()) {
            case "2":
                if (TextUtils.equals(item.getIsE(), "0")) {
                    iconView.setImageResource(R.drawable.icon_zhuan_piao);
                } else {
                    iconView.setImageResource(R.drawable.icon_zhuan_piao_e);
                }
                break;
            default:
                if (TextUtils.equals(item.getIsE(), "0")) {
                    iconView.setImageResource(R.drawable.icon_pu_piao);
                } else {
                    iconView.setImageResource(R.drawable.icon_pu_piao_e);
                }
                break;
        }
    }

}
