/*
 * Binds each BizExpenseItem to a row with a category icon, name, amount, date, an invoice flag and
 * a comma-joined description. The returned flag is fixed at construction and applies to every row.
 * It decides whether a reimbursement status label is filled in and shown.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BizExpenseListAdapter extends BaseQuickAdapter<BizExpenseItem, BaseViewHolder> {

    private boolean returned;

    public BizExpenseListAdapter(List<BizExpenseItem> data, boolean returned) {
        super(R.layout.item_biz_expense, data);
        this.returned = returned;
    }

    @Override
    protected void convert(BaseViewHolder helper, BizExpenseItem item) {
        helper.setImageResource(R.id.iv_icon, BizDataUtil.getCategoryIconBean(item.getIcon()).drawable);
        helper.setText(R.id.tv_category, item.getCategoryName());
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getTradeTime()));
        // The tax amount label is always emptied in this list.
        helper.setText(R.id.tv_tax_amount, "");
        // setVisible hides the flag as INVISIBLE, keeping its space, whenever the invoice count is
        // zero or less.
        helper.setVisible(R.id.tv_flag, item.getInvoiceNum() > 0);
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        // Values are added in a fixed order: person, department, then project.
        builder.addValue(item.getRealName()).addValue(item.getDeptName()).addValue(item.getProjectName());
        helper.setText(R.id.tv_desc, builder.create());

        if (returned) {
            // The status name is looked up under business type "316" using the item's
            // reimbursement status. The colour comes from that same status.
            helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromBizTypeStatus("316", item.reimburseStatus))
                    .setTextColor(R.id.tv_status, BizTypeStatusUtil.getColorFromStatus(item.reimburseStatus));
        } else {
            helper.setText(R.id.tv_status, "");
        }

        // setGone with false hides the label with GONE, so rows in a non-returned list leave no
        // gap for it.
        helper.setGone(R.id.tv_status, returned);
    }
}
