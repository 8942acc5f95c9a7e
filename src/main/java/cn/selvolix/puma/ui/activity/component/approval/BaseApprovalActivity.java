/*
 * Shared base for the approval action screens. It reads the ParamsBean from the launch intent,
 * caps the remark input and wires the back and submit buttons. It also connects an attachment
 * container to the photo, album and file launchers of an AttachmentHelper. Subclasses handle the
 * submit button, build requests from getParamsMap or mApprovalItems, and show the progress dialog
 * that the success and failure methods here hide. initView uses mAttachmentHelper, so initLauncher
 * must have run first.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.widget.container.attachment.ApprovalAttachmentContainer;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功    能： 审批公共Activity
 */
public class BaseApprovalActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements View.OnClickListener {

    /**
     * Never null after initView unless the intent lacks the paramsBean extra, which would make
     * initView fail.
     */
    protected ParamsBean mParamsBean;// 上个界面传递过来的参数
    /**
     * Items supplied by the caller; may be null, in which case subclasses build a single item from
     * mParamsBean.
     */
    protected ArrayList<ApprovalItem> mApprovalItems;

    protected ApprovalAttachmentContainer mAttachmentContainer;
    protected QuickAdapter<ImageItem> mQuickAdapter;// 图片列表的adapter
    protected EditTextWithDel mEtRemark;
    protected ItemUserView mivUser;

    protected Staff mStaff;

    protected AttachmentHelper mAttachmentHelper;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Created here because initView hands it the attachment container and reads its launchers.
        mAttachmentHelper = new AttachmentHelper(this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("审批");
        // Read back from the extra every newInstance writes under paramsBean.
        mParamsBean = (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        mApprovalItems = mParamsBean.getApprovalItems();
        mEtRemark = (EditTextWithDel) findViewById(R.id.et_remark);

        // Limits the remark input, with 600 as the length.
        ViewUtil.setInputTextLength(600, mEtRemark);

        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);

        mAttachmentContainer = findViewById(R.id.attachment_container);
        mAttachmentHelper.setAttachmentContainer(mAttachmentContainer);
        // The container receives the permission helper and the camera, album and file launchers
        // the helper created in initLauncher.
        mAttachmentContainer.init(mAttachmentHelper.getPermissionHelper(),
                mAttachmentHelper.getTakePhoneLauncher(),
                mAttachmentHelper.getTakeAlbumLauncher(),
                mAttachmentHelper.getPickFileLauncher());
        mAttachmentContainer.setMaxAttachment(Constants.Config.MAX_ATTACHMENT_NUM);

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The container's filterScreenLock value is copied into interceptPage on every change
        // while this activity's lifecycle is active.
        mAttachmentContainer.filterScreenLock.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                interceptPage = aBoolean;
            }
        });
    }

    /**
     * Request fields shared by the map-based screens; subclasses add their own keys such as
     * approveRemark, approvedId or copytos. Attachments are the container's uploaded image URLs.
     */
    public HashMap<String, Object> getParamsMap() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("attachments", mAttachmentContainer.getUploadedImageUrls());
        map.put("bizType", mParamsBean.getBizType());
        map.put("bizId", mParamsBean.getBizId());
        map.put("workflowInfoId", mParamsBean.getWorkflowInfoId());
        map.put("workflowSeq", mParamsBean.getWorkflowSeq());
        map.put("workflowType", mParamsBean.getWorkflowType());

        return map;
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled here; the submit button is left to subclasses, which
        // fall back to this for other views.
        if (v.getId() == R.id.bw_btn_left) {
            mActivity.finish();
        }
    }


    /**
     * Success closes the screen and reports RESULT_OK to the caller.
     */
    public void onAgreeSuccess() {
        hideDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }


    public void onRejectSuccess() {
        hideDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Hides the dialog and sets RESULT_OK but does not finish, so the screen stays open.
     */
    public void onAgreeFail() {
        hideDialog();
        setResult(Activity.RESULT_OK);
    }

    public void onRejectFail() {
        hideDialog();
    }
}
