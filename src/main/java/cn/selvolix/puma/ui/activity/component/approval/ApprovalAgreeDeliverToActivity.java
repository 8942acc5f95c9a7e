/*
 * Approves a bill and hands it on to one chosen approver in the same request. The user picks a
 * staff member in a picker screen, and the returned Staff is stored in mStaff and shown in a card
 * that replaces the add button. The card's close icon undoes that choice. On submit, the base
 * parameter map gets the remark, the approver's user id and the copy-to list and is sent through
 * doSendForward. Success returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.ApprovalSendForwardContract;
import cn.selvolix.puma.ui.widget.ItemCopyToView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

/**
 * 功    能：同意转交
 */
public class ApprovalAgreeDeliverToActivity extends BaseApprovalActivity<ApprovalSendForwardContract.P>
        implements View.OnClickListener, ApprovalSendForwardContract.View {

    /**
     * The add button and the approver card are toggled opposite each other whenever an approver is
     * picked or removed.
     */
    private ImageView mIvAddApprove;
    private ItemCopyToView mItemCopyToView;

    /**
     * The chosen approver, or null when none is picked; submission is refused while it is null.
     */
    protected Staff mStaff;
    protected ActivityResultLauncher<Intent> mPickUserLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Picked copy-to users flow into the attachment container; results arriving before it is
        // bound are ignored.
        mPickUserLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null)
                    mAttachmentContainer.setPickUserResult(result);
            }
        });
    }

    /**
     * The ParamsBean travels under the key paramsBean, the key the base initView reads.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ApprovalAgreeDeliverToActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }


    @Override
    protected void initView() {
        super.initView();

        mIvAddApprove = findViewById(R.id.iv_add_approve);
        mIvAddApprove.setOnClickListener(this);

        mItemCopyToView = findViewById(R.id.item_copy_to);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Like the base initEvent, this needs mAttachmentContainer already bound by initView.
        mAttachmentContainer.setInitData(mPickUserLauncher, true);

        // Removing the approver clears mStaff and brings the add button back, so a new approver
        // must be picked before submit goes through.
        mItemCopyToView.mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStaff = null;
                mItemCopyToView.setVisibility(View.GONE);
                mIvAddApprove.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with the STAFF request code are handled here; cancelled results
        // and other codes go to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.STAFF:
                    // The picker returns the Staff under the extra key data. mStaff is overwritten
                    // first, so a null extra clears an earlier choice while the card stays as it
                    // was.
                    mStaff = (Staff) (data.getSerializableExtra("data"));
                    if (mStaff != null) {
                        mItemCopyToView.setTvName(mStaff.getRealName());
                        mItemCopyToView.setTvRadiusName(BizDataUtil.getRadiusRealName(mStaff.getRealName()));
                        mItemCopyToView.setVisibility(View.VISIBLE);
                        mIvAddApprove.setVisibility(View.GONE);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_approve) {
            // Opens the staff picker as a routed fragment with an empty ParamsBean; its answer
            // returns through onActivityResult.
            IntentUtil.startActivityForResult(this,
                    IntentUtil.getTransFragmentIntent(mActivity, "/app/PickStaffFragment", new ParamsBean()),
                    16);
        } else if (v.getId() == R.id.bw_btn_right) {
            String remark = mEtRemark.getText().toString();
            // The approver is required and the remark is not; the check runs before the dialog
            // appears, so a refusal leaves no dialog open.
            if (mStaff == null) {
                ToastUtil.toast("审批人不能为空");
                return;
            }
            showDialog("提交中...");

            // Starts from the base map of attachments, biz and workflow fields, then adds
            // approveRemark, approvedId and copytos.
            HashMap<String, Object> paramsMap = super.getParamsMap();
            paramsMap.put("approveRemark", remark);
            paramsMap.put("approvedId", mStaff.getUserId());
            paramsMap.put("copytos", mAttachmentContainer.getCopytos());

            mPresenter.doSendForward(paramsMap);
        } else {
            super.onClick(v);
        }
    }

    /**
     * The caller receives RESULT_OK and the screen closes.
     */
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
        return R.layout.activity_approval_agree_deliver_to;
    }

}
