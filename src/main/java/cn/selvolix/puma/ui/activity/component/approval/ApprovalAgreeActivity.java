/*
 * Lets the user approve one or more approval items with an optional remark, image attachments and
 * copy-to users. The base class reads the ParamsBean and sets up the remark box and attachment
 * container. This class adds a user-picking launcher whose results flow back into that container.
 * On the right button it hands the items, uploaded image URLs, remark and copy-to list to the
 * presenter's doAgree. The base class's onAgreeSuccess and onAgreeFail end the request.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.ApprovalAgreeContract;

import java.util.ArrayList;

/**
 * 功    能：同意
 */
public class ApprovalAgreeActivity extends BaseApprovalActivity<ApprovalAgreeContract.P>
        implements View.OnClickListener, ApprovalAgreeContract.View {

    protected ActivityResultLauncher<Intent> mPickUserLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // User-picker results go straight to the attachment container; the null check drops a
        // result that arrives while the container is not yet bound.
        mPickUserLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null)
                    mAttachmentContainer.setPickUserResult(result);
            }
        });
    }

    /**
     * The ParamsBean goes under the key paramsBean, which the base initView reads back, so every
     * caller must supply it.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ApprovalAgreeActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();

        // Runs after the base initView has bound mAttachmentContainer; the container gets the
        // launcher whose results come back through setPickUserResult.
        mAttachmentContainer.setInitData(mPickUserLauncher, true);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_right) {
            // No emptiness check here: an empty remark is submitted as an empty string, unlike on
            // the reject screen.
            String remark = mEtRemark.getText().toString();
            showDialog("提交中...");
            // With no item list from the caller, a single item is built from mParamsBean's bill
            // fields; it is kept in mApprovalItems, so a repeated tap reuses it rather than
            // building another.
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

            mPresenter.doAgree(mApprovalItems, mAttachmentContainer.getUploadedImageUrls(),
                    remark, mAttachmentContainer.getCopytos());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_approval_agree;
    }
}
