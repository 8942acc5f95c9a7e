/*
 * Hands an approval on to a chosen staff member through the presenter's deliver call, with a
 * remark, attachments and copy-to users. The approver comes from a staff-picker screen, is held in
 * mStaff, and is shown in a card that takes the place of the add button until its close icon
 * clears it. Submission is refused without an approver. Otherwise the base parameter map is
 * extended and sent, and the deliver callbacks either close the screen with RESULT_OK or just hide
 * the progress dialog.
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
import cn.selvolix.puma.contract.component.ApprovalDeliverContract;
import cn.selvolix.puma.ui.widget.ItemCopyToView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.HashMap;

/**
 * 功    能：转交activity
 */
public class ApprovalDeliverActivity extends BaseApprovalActivity<ApprovalDeliverContract.P>
        implements View.OnClickListener, ApprovalDeliverContract.View {

    /**
     * The add button and the approver card always switch visibility together, one shown while the
     * other is gone.
     */
    private ImageView mIvAddApprove;
    private ItemCopyToView mItemCopyToView;

    /**
     * Null until an approver is picked, and null again after the card is closed; submit checks it.
     */
    protected Staff mStaff;

    protected ActivityResultLauncher<Intent> mPickUserLauncher;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Copy-to users picked through this launcher are passed into the attachment container,
        // skipped if the container is not bound yet.
        mPickUserLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null)
                    mAttachmentContainer.setPickUserResult(result);
            }
        });
    }

    /**
     * The ParamsBean is stored under paramsBean, which the base initView requires.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ApprovalDeliverActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }


    @Override
    protected void initView() {
        super.initView();
        // Called right after the base initView so that mAttachmentContainer is already bound when
        // it receives the pick-user launcher.
        mAttachmentContainer.setInitData(mPickUserLauncher, true);

        mIvAddApprove = (ImageView) findViewById(R.id.iv_add_approve);
        mIvAddApprove.setOnClickListener(this);

        mItemCopyToView = (ItemCopyToView) findViewById(R.id.item_copy_to);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Closing the card drops the chosen approver and shows the add button again.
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
        // Non-OK results and request codes other than STAFF are passed to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.STAFF:
                    // mStaff takes whatever the picker returned under data; if that is null, any
                    // earlier choice is lost while the card is left unchanged.
                    mStaff = (Staff) (data.getSerializableExtra("data"));
                    if (mStaff != null) {
                        mItemCopyToView.setTvName(mStaff.getRealName());
                        // The card shows both the full name and the short form that BizDataUtil
                        // derives from it.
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
            // Launches the staff picker as a routed fragment with an empty ParamsBean.
            IntentUtil.startActivityForResult(this,
                    IntentUtil.getTransFragmentIntent(mActivity, "/app/PickStaffFragment", new ParamsBean()),
                    16);
        } else if (v.getId() == R.id.bw_btn_right) {
            String remark = mEtRemark.getText().toString();
            // Only the approver is mandatory; an empty remark is sent as an empty string.
            if (mStaff == null) {
                ToastUtil.toast("审批人不能为空");
                return;
            }
            showDialog("提交中...");

            // Base map (attachments, bizType, bizId, workflowInfoId, workflowSeq, workflowType)
            // plus approveRemark, approvedId and copytos.
            HashMap<String, Object> paramsMap = super.getParamsMap();
            paramsMap.put("approveRemark", remark);
            paramsMap.put("approvedId", mStaff.getUserId());
            paramsMap.put("copytos", mAttachmentContainer.getCopytos());

            mPresenter.deliver(paramsMap);

        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDeliverSuccess() {
        hideDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeliverFail() {
        hideDialog();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_approval_deliver;
    }

}
