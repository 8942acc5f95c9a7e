/*
 * Combines an approver section and a copy-to section for a form and fills both from a workflow
 * definition. getWorkflowData creates a presenter on first use and asks it for data. The presenter
 * answers through onSuccess, which keeps the definition, passes it to both sections and then to an
 * optional outer callback. Taps inside the sections reach one outer click listener, with a code
 * that tells the sections apart. Staff lists and the required-field check are delegated to the two
 * child containers.
 */
package cn.selvolix.puma.ui.widget.container;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean;
import cn.selvolix.commonbiz.ui.contract.WorkflowDefineContract;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在表单中绘制出审批人与抄送人
 */
@Deprecated
public class ApprovalRecipientContainer extends FrameLayout implements WorkflowDefineContract.View, ItemRequiredInterface {

    /**
     * Both children are looked up only in the two-argument constructor, after inflating the
     * layout.
     */
    private ApproverContainer mApprovalContainer;
    private CopyToContainer mCopyToContainer;
    private WorkflowDefineContract.P mWorkflowDefinePresenter;
    private CustomOnClickListener mOnClickListener;
    private WorkflowDefineContract.View mViewCallBack;
    private WorkflowDefineBean mWorkflowDefineBean;

    public ApprovalRecipientContainer(Context context) {
        super(context);
    }

    public void setOnClickListener(CustomOnClickListener onAddClickListener) {
        mOnClickListener = onAddClickListener;
    }

    public void setViewCallBack(WorkflowDefineContract.View viewCallBack) {
        mViewCallBack = viewCallBack;
    }

    public ApprovalRecipientContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_container_approver_recipient, ApprovalRecipientContainer.this);
        mApprovalContainer = findViewById(R.id.approver_container);
        mCopyToContainer = findViewById(R.id.recipient_container);

        initEvent();
    }

    private void initEvent() {

        // Approver taps reach the outer listener with what 0 and copy-to add taps with what 1,
        // whatever code the child sent.
        mApprovalContainer.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view, 0);
                }
            }
        });

        mCopyToContainer.setOnAddClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view, 1);
                }
            }
        });
    }

    public void getWorkflowData(HashMap<String, Object> params) {
        // The presenter is created and attached once, on the first call, so later calls reuse the
        // same presenter and view binding.
        if (mWorkflowDefinePresenter == null) {
            mWorkflowDefinePresenter = new WorkflowDefineContract.P();
            mWorkflowDefinePresenter.attachView(getContext(), this);
        }
        // Missing keys are only reported; the request is still sent. Null params skip this check
        // and go to loadData as null.
        if (params != null && (!params.containsKey("bizType") || !params.containsKey("workflowType"))) {
            UploadEventManager.INSTANCE.reportError(getContext(), "getWorkflowData bizType or workflowType is null");
        }
        mWorkflowDefinePresenter.loadData(params, 0);
    }


    @Override
    public void onSuccess(WorkflowDefineBean response, int workflowRequestNum) {

        // Kept so isFreeApproval can read the submit flag after the response has been handled.
        mWorkflowDefineBean = response;

        //审批人
        mApprovalContainer.setApproverInfo(response.getSumitFlag(), response.getCheckResult(), response.getSteps());

        //抄送人
        mCopyToContainer.setRecipientInfo(response);

        // The outer callback runs only after both sections are filled, so it sees them already
        // updated.
        if (mViewCallBack != null) {
            mViewCallBack.onSuccess(response, workflowRequestNum);
        }
    }


    public void setRecipientData(List<Staff> list) {
        mCopyToContainer.setRecipientData(list);
    }

    public ArrayList<Staff> getRecipientList() {
        return mCopyToContainer.getCopyToList();
    }


    public void setApprovalData(Staff staff) {
        mApprovalContainer.setApproverData(staff);
    }

    public void setApprovalList(List<Staff> staffs) {
        mApprovalContainer.setApproverList(staffs);
    }

    public ArrayList<Staff> getApprovalList() {
        return mApprovalContainer.getApproverList();
    }

    public String getApproval() {
        return mApprovalContainer.getApprovers();
    }

    public String getCopytos() {
        return mCopyToContainer.getCopytos();
    }

    public boolean isFreeApproval() {
        // A submit flag of "2" is the same case in which ApproverContainer shows its add button;
        // it is false before any response arrives.
        return mWorkflowDefineBean != null && TextUtils.equals("2", mWorkflowDefineBean.getSumitFlag());
    }

    @Override
    public boolean isIntercept() {
        // Submission is blocked only when this container is shown and the approver section itself
        // reports an empty required list.
        return getVisibility() == VISIBLE && mApprovalContainer.isIntercept();
    }

    @Override
    public String emptyTip() {
        return mApprovalContainer.emptyTip();
    }
}
