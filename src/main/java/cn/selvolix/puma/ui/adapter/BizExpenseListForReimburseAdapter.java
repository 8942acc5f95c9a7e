/*
 * Binds BizExpenseItem rows, each inside a swipe-menu layout, for a reimbursement form. The
 * isCheck flag is fixed at construction and applied once to each holder when it is created, not on
 * every bind. When isCheck is true, left swipe is off and no delete or edit clicks are registered.
 * Otherwise swipe is on, and those buttons report through the adapter's child-click listener.
 * convert fills the row's texts and registers the row's own click on every bind.
 */
package cn.selvolix.puma.ui.adapter;

import android.view.ViewGroup;

import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.swipe.menu.EasySwipeMenuLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BizExpenseListForReimburseAdapter extends QuickAdapter<BizExpenseItem> {

    final BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
    private boolean mIsCheck;

    public BizExpenseListForReimburseAdapter(List<BizExpenseItem> data, boolean isCheck) {
        super(data, R.layout.item_biz_expense_for_reimburse);
        mIsCheck = isCheck;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // Holders are created once and then rebound many times, so swipe and click setup here is
        // done once per holder.
        EasySwipeMenuLayout view = holder.getView(R.id.esm);
        if (mIsCheck) {
            view.setCanLeftSwipe(false);
        } else {
            holder.addOnClickListener(R.id.tv_delete, R.id.tv_edit);
            view.setCanLeftSwipe(true);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, BizExpenseItem item) {
        helper.setImageResource(R.id.iv_icon, BizDataUtil.getCategoryIconBean(item.getIcon()).drawable);
        // The category name is combined with the holder's adapter position by
        // BizDataUtil.getNameWithPosition.
        helper.setText(R.id.tv_category, BizDataUtil.getNameWithPosition(helper.getAdapterPosition(), item.getCategoryName()));
        helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getTradeTime()));

        // A tax rate of zero leaves the label empty. Any other rate is shown with a percent sign;
        // for example, 6 gives "税率：6%".
        if (item.getTaxRate() == 0) {
            helper.setText(R.id.tv_tax_amount, "");
        } else {
            helper.setText(R.id.tv_tax_amount, "税率：" + item.getTaxRate() + "%");
        }
        helper.setVisible(R.id.tv_flag, item.getInvoiceNum() > 0);
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        // Unlike the plain expense list, the description here holds only the department and
        // project, and it passes through getFilterListTextValue.
        builder.addValue(item.getDeptName()).addValue(item.getProjectName());
        helper.setText(R.id.tv_desc, DataExtKt.getFilterListTextValue(builder.create()));
        helper.setText(R.id.tv_remark, "费用说明：" + DataExtKt.getFilterListTextValue(item.getRemark()));
        // The whole row reports through the child-click listener as miv_item, in both modes.
        helper.addOnClickListener(R.id.miv_item);
    }
}
