/*
 * Sends an approval forward with an optional remark, attachments and copy-to users, through the
 * presenter's doSendForward. Unlike the deliver screens it picks no approver, so the request map
 * holds only the base fields plus the remark and copy-to list. Success returns RESULT_OK and
 * closes the screen, and failure only hides the progress dialog.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.ApprovalSendForwardContract;

import java.util.HashMap;

/**
 * 功    能：发送转发
 */
public class ApprovalSendForwardActivity extends BaseApprovalActivity<ApprovalSendForwardContract.P>
        implements View.OnClickListener, ApprovalSendForwardContract.View {

    protected ActivityResultLauncher<Intent> mPickUserLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Picked copy-to users flow into the attachment container; a result arriving while the
        // container is unbound is dropped.
        mPickUserLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null)
                    mAttachmentContainer.setPickUserResult(result);
            }
        });
    }

    /**
     * The ParamsBean goes under paramsBean for the base initView to read.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ApprovalSendForwardActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }


    @Override
    protected void initView() {
        super.initView();
        // Needs the container bound by the base initView just above.
        mAttachmentContainer.setInitData(mPickUserLauncher, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_right) {
            // No check on the remark; an empty one is sent as an empty string.
            String remark = mEtRemark.getText().toString();
            showDialog("提交中...");

            // Base map of attachments, biz and workflow fields, extended with approveRemark and
            // copytos; no approver id is added here.
            HashMap<String, Object> paramsMap = super.getParamsMap();

            paramsMap.put("approveRemark", remark);
            paramsMap.put("copytos", mAttachmentContainer.getCopytos());

            mPresenter.doSendForward(paramsMap);

        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSendForwardSuccess() {
        hideDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSendForwardFail() {
        hideDialog();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_approval_send_forward;
    }
}
