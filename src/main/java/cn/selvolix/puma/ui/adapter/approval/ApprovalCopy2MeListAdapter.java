/*
 * Binds ApprovalItem records for the copied-to-me list into the shared item_approval_list layout.
 * Business-type and payee text come from ApprovalListFragment's static helpers. The row also shows
 * the initiator, the copy time taken from applyTime, a colored amount and the remark, while the
 * status is blanked and the checkbox hidden.
 */
package cn.selvolix.puma.ui.adapter.approval;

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

public class ApprovalCopy2MeListAdapter extends BaseQuickAdapter<ApprovalItem, BaseViewHolder> {

    public ApprovalCopy2MeListAdapter(List<ApprovalItem> data) {
        super(R.layout.item_approval_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalItem item) {
        helper.setText(R.id.tv_biz_name, ApprovalListFragment.getBizTypeName(item));
        helper.setText(R.id.tv_payeeName, ApprovalListFragment.getPayeeName(item));
        // setGone's flag means visible: true here shows the initiator line, and false below hides
        // the checkbox.
        helper.setGone(R.id.tv_apply_name, true);
        helper.setText(R.id.tv_apply_name, "发起人：" + item.getApplyUserName());
        // The status is always set to empty, so a recycled row never keeps text from another item.
        helper.setText(R.id.tv_status, "");
        helper.setText(R.id.tv_apply_date, "抄送时间：" + DateUtil.fmtDefaultDate(item.getApplyTime()));

        // If filtering yields null, an empty string is appended so only the "金额：" label remains.
        CharSequence amount = DataExtKt.getFilterListTextValue(FmtUtil.fmtAmount(item.getAmount()));
        helper.setText(R.id.tv_amount, SpannableUtils.getBuilder("金额：")
                .append(amount == null ? "" : amount)
                .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                .create());

        helper.setGone(R.id.checkbox, false);
        helper.setText(R.id.tv_remark, "备注：" + DataExtKt.getFilterListTextValue(item.getDescs()));
    }

}
