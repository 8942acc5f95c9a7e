/*
 * Rejects approval items with a mandatory remark and optional image attachments, through the
 * presenter's doReject. It has no user-picking launcher and sends no copy-to list. The base
 * class's onRejectSuccess and onRejectFail end the request.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.ApprovalAgreeContract;

import java.util.ArrayList;

/**
 * 功    能：拒绝activity
 */
public class ApprovalRejectActivity extends BaseApprovalActivity<ApprovalAgreeContract.P>
        implements View.OnClickListener, ApprovalAgreeContract.View {

    /**
     * The ParamsBean must travel under paramsBean, the key the base initView reads.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ApprovalRejectActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_right) {
            String remark = mEtRemark.getText().toString();
            // A reject needs a reason: an empty remark shows a toast and returns before any dialog
            // is opened.
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.toast("意见不能为空");
                return;
            }
            showDialog("提交中...");
            // With no item list from the caller, one item is built from mParamsBean's bill fields
            // and kept, so another tap reuses the same list.
            if (mApprovalItems == null) {
                ApprovalItem approvalItem = new ApprovalItem();
                approvalItem.setStatus(mParamsBean.getStatus());
                approvalItem.setBizId(mParamsBean.getBizId());
                approvalItem.setBizType(mParamsBean.getBizType());
                approvalItem.setWorkflowInfoId(mParamsBean.getWorkflowInfoId());
                approvalItem.setWorkflowSeq(mParamsBean.getWorkflowSeq());
                approvalItem.setIsAlter(mParamsBean.getIsAlter());
                mApprovalItems = new ArrayList<>();
                mApprovalItems.add(approvalItem);
            }
            // Only items, uploaded image URLs and remark are passed.
            mPresenter.doReject(mApprovalItems, mAttachmentContainer.getUploadedImageUrls(),
                    remark);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_approval_reject;
    }
}
