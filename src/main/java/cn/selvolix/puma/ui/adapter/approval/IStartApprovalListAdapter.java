/*
 * Binds ApprovalItem records started by the current user into item_approval_list. One if-chain
 * chooses both the status text and whether the current-approver line is visible. Pending rows show
 * the current approver, while passed, rejected and unknown rows hide that line. The date shown is
 * createTime rather than applyTime.
 */
package cn.selvolix.puma.ui.adapter.approval;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IStartApprovalListAdapter extends BaseQuickAdapter<ApprovalItem, BaseViewHolder> {

    private boolean mIStart;

    public IStartApprovalListAdapter(List<ApprovalItem> data) {
        super(R.layout.item_approval_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalItem item) {
        helper.setText(R.id.tv_biz_name, ApprovalListFragment.getBizTypeName(item));
        helper.setText(R.id.tv_payeeName, ApprovalListFragment.getPayeeName(item));

        // Order matters: status "0" is checked first, on getStatus rather than getApproveStatus,
        // so an item with status "0" and approveStatus "1" still shows as pending. Both pending
        // branches show the current approver and an orange label.
        if (TextUtils.equals(item.getStatus(), "0")) {
            helper.setGone(R.id.tv_apply_name, true);
            helper.setText(R.id.tv_apply_name, "当前审批人：" + item.getCurrentApprover());
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("待审批").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create());
        } else if (TextUtils.equals(item.getApproveStatus(), "1")) {
            // Passing false to setGone hides the approver line for finished rows.
            helper.setGone(R.id.tv_apply_name, false);
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("已通过").setForegroundColor(ViewUtil.getColor(R.color.text_green)).create());
        } else if (TextUtils.equals(item.getApproveStatus(), "2")) {
            helper.setGone(R.id.tv_apply_name, false);
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("已驳回").setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
        } else if (TextUtils.equals(item.getApproveStatus(), "0")) {
            helper.setGone(R.id.tv_apply_name, true);
            helper.setText(R.id.tv_apply_name, "当前审批人：" + item.getCurrentApprover());
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("待审批").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create());
        } else {
            // Unknown codes, including null, hide the approver line and blank the status, so a
            // recycled row shows none of the previous item's state.
            helper.setGone(R.id.tv_apply_name, false);
            helper.setText(R.id.tv_status, "");
        }

        // The start date uses createTime, unlike the other approval adapters, which show
        // applyTime.
        helper.setText(R.id.tv_apply_date, "发起时间：" + DateUtil.fmtDefaultDate(item.getCreateTime()));
        CharSequence amount = DataExtKt.getFilterListTextValue(FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_amount, SpannableUtils.getBuilder("金额：")
                .append(amount == null ? "" : amount)
                .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                .create());
        helper.setGone(R.id.checkbox, false);
        helper.setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(item.getDescs()));
    }
}
