/*
 * Binds a sectioned list of ReceiptPresentListBean records, each wrapped in a PinnedHeaderEntity,
 * to two row layouts. The constructor registers both view types right after the base constructor,
 * and convert then dispatches on the holder's view type. Header rows show only the entity's pinned
 * header name. Data rows show payee, business type, project, trade date, formatted amount and a
 * colored status label.
 */
package cn.selvolix.puma.ui.adapter;

import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ReceiptPresentListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TiBaoListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ReceiptPresentListBean>> {

    private String mPage;

    public TiBaoListAdapter(List<PinnedHeaderEntity<ReceiptPresentListBean>> data, String page) {
        super(data);
        mPage = page;
        // Registers the row layouts as soon as the base adapter holds the data, so every view type
        // convert meets already has a layout.
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        // 1: pinned header row, 0: body row
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.tibao_list_adapter_item_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ReceiptPresentListBean> item) {
        ReceiptPresentListBean data = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                helper.setText(R.id.tv_payeeName, DataExtKt.getFilterListTextValue(data.getPayeeName()));
                helper.setText(R.id.tv_type, "类型：" + BizTypeStatusUtil.getNameFromBizType(data.getBizType()));
                helper.setText(R.id.tv_projectNames, "项目：" + DataExtKt.getFilterListTextValue(data.getProjectName()));
                helper.setText(R.id.tv_tradeTime, "提报日期：" + DateUtil.fmtDefaultDate(data.getTradeTime()));
                TextView tvStatus = (TextView) helper.itemView.findViewById(R.id.tv_status);
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(data.getAmount())));

                // Statuses "8", "6" and "2" get labels fixed here, and any other code falls back
                // to the shared status-name lookup; switching on a String throws
                // NullPointerException if the status is null.
                switch (data.getStatus()) {
                    case "8":
                        tvStatus.setText("已确认");
                        break;
                    case "6":
                        tvStatus.setText("待确认");
                        break;
                    case "2":
                        tvStatus.setText("待审批");
                        break;
                    default:
                        tvStatus.setText(BizTypeStatusUtil.getNameFromStatus(data.getStatus()));
                        break;
                }

                // The color always comes from the shared lookup, including for the three statuses
                // relabeled above, so the text and the color can come from different mappings.
                tvStatus.setTextColor(BizTypeStatusUtil.getColorFromStatus(data.getStatus()));
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }
    }
}
