/*
 * Shows company reimbursement entries in a sectioned list of pinned header rows and data rows.
 * Layouts are registered at construction, and convert branches on the view type. Data rows show
 * the cause, amount, type name, date, and a status text built for business type "316". A
 * description line joins user, department and project with commas, using one builder reused across
 * rows.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.CorpReimburseItem;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CorpReimburseAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<CorpReimburseItem>> {

    /**
     * One comma-separated builder shared by every data row. It is cleared before each use, so its
     * content is valid only within a single convert call.
     */
    BizDataUtil.Builder builder = new BizDataUtil.Builder(",");

    public CorpReimburseAdapter(List<PinnedHeaderEntity<CorpReimburseItem>> dataList) {
        super(dataList);
        addItemTypes();
    }

    @Override
    protected void addItemTypes() {
        // 1: header, 0: normal item
        addItemType(TYPE_HEADER, R.layout.contract_list_adapter_item_head);
        addItemType(TYPE_DATA, R.layout.item_corp_reimburse);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<CorpReimburseItem> item) {

        CorpReimburseItem draftInvoiceInfo = item.getData();
        switch (helper.getItemViewType()) {
            case TYPE_DATA:
                helper.setText(R.id.tv_category, DataExtKt.getFilterListTextValue(draftInvoiceInfo.getReimburseCause()));
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(draftInvoiceInfo.getAmount()));
                helper.setText(R.id.tv_type, draftInvoiceInfo.reimburseTypeName);
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(draftInvoiceInfo.getTradeTime()));
                // The status text and its colour come from BizDataUtil, using the fixed business
                // type "316" with the row's status.
                helper.setText(R.id.tv_status, BizDataUtil.getBizStatusWithColorText("316", draftInvoiceInfo.getStatus()));
                // Clearing first keeps each description to this row's values. Without it, values
                // from rows bound earlier would accumulate.
                builder.clear();
                builder.addValue(draftInvoiceInfo.getUserName())
                        .addValue(draftInvoiceInfo.getDeptName())
                        .addValue(draftInvoiceInfo.getProjectName());
                helper.setText(R.id.tv_desc, builder.create());
                break;
            case TYPE_HEADER:
                helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                break;
        }

    }

}
