/*
 * Binds ApprovalItem records into item_approval_list for an approval list that may be the
 * copied-to-me view. The status label is chosen from approveStatus: "1" shows a green passed
 * label, "2" a red rejected label, "0" an orange pending label, and anything else shows empty
 * text. The isCopyToMe flag given at construction only changes the prefix of the date label, and
 * the date is always applyTime.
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

public class ApprovalListAdapter extends BaseQuickAdapter<ApprovalItem, BaseViewHolder> {

    /**
     * Fixed at construction; selects the copy-time or operation-time prefix in convert.
     */
    private boolean isCopyToMe;

    public ApprovalListAdapter(List<ApprovalItem> data, boolean isCopyToMe) {
        super(R.layout.item_approval_list, data);
        this.isCopyToMe = isCopyToMe;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalItem item) {
        helper.setText(R.id.tv_biz_name, ApprovalListFragment.getBizTypeName(item));
        helper.setText(R.id.tv_payeeName, ApprovalListFragment.getPayeeName(item));
        helper.setGone(R.id.tv_apply_name, true);
        helper.setText(R.id.tv_apply_name, "发起人：" + item.getApplyUserName());

        // TextUtils.equals handles null, so a null approveStatus reaches the empty-text branch
        // instead of throwing.
        if (TextUtils.equals(item.getApproveStatus(), "1")) {
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("已通过").setForegroundColor(ViewUtil.getColor(R.color.text_green)).create());
        } else if (TextUtils.equals(item.getApproveStatus(), "2")) {
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("已驳回").setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
        } else if (TextUtils.equals(item.getApproveStatus(), "0")) {
            helper.setText(R.id.tv_status, SpannableUtils.getBuilder("待审批").setForegroundColor(ViewUtil.getColor(R.color.text_org)).create());
        } else {
            // Clearing the text keeps a recycled row from showing a previous item's status.
            helper.setText(R.id.tv_status, "");
        }

        // Both branches format the same applyTime; only the label differs.
        if (isCopyToMe) {
            helper.setText(R.id.tv_apply_date, "抄送时间：" + DateUtil.fmtDefaultDate(item.getApplyTime()));
        } else {
            helper.setText(R.id.tv_apply_date, "操作时间：" + DateUtil.fmtDefaultDate(item.getApplyTime()));
        }
        CharSequence amount = DataExtKt.getFilterListTextValue(FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_amount, SpannableUtils.getBuilder("金额：")
                .append(amount == null ? "" : amount)
                .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                .create());

        // The checkbox in the shared layout is hidden for every row here.
        helper.setGone(R.id.checkbox, false);
        helper.setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(item.getDescs()));
    }
}
