/*
 * Approver section of a form. setApproverInfo reads the workflow submit flag to choose one of
 * three modes: hidden and optional, fixed steps from the workflow, or free choice with an add
 * button. The base container owns the list, title and footer, and isIntercept uses the chosen mode
 * to decide whether an empty list blocks submission.
 */
package cn.selvolix.puma.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.bean.workflow.WorkflowStep;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.container.base.BaseApproverContainer;

import java.util.List;

/**
 * 审批人
 */
public class ApproverContainer extends BaseApproverContainer implements ItemRequiredInterface {

    /**
     * Set by setApproverInfo; false until it runs with a known flag.
     */
    private boolean required;

    public ApproverContainer(Context context) {
        super(context);
    }

    public ApproverContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates before initApprover and addApproverFootView, which use views from this layout.
        inflate(context, R.layout.widget_container_approver, ApproverContainer.this);
        ApproverContainer.this.initApprover();
        ApproverContainer.this.addApproverFootView();
    }

    @Override
    public void setApproverInfo(String sumitFlag, String checkResult, List<WorkflowStep> steps) {
        // Any flag other than "0", "1" or "2" changes nothing, so visibility and the required flag
        // keep their earlier values.
        switch (sumitFlag){
            case "0":
                required = false;
                setVisibility(View.GONE);
                break;
            case "1":
                required = true;
                // Workflow steps replace the whole list and are marked built in. With no steps the
                // list is left as is and the title shows the check result in red, e.g. a result of
                // "X" shows as "审批人（X）".
                if(steps != null && !steps.isEmpty()){
                    mTvApproverTitle.setText(ViewUtil.getMustLabelDot().append("审批人").create());
                    mApproverList.clear();
                    for (WorkflowStep workflowStep :
                            steps) {
                        workflowStep.setBuiltIn(true);
                        mApproverList.add(workflowStep);
                    }
                    notifyDataChange();
                }else {
                    mTvApproverTitle.setText(SpannableUtils.getBuilder("审批人")
                            .append("（" + checkResult + "）")
                            .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                            .create());
                }
                // In fixed mode the add footer is hidden, so approvers come only from the
                // workflow.
                mApproverFootView.setVisibility(View.GONE);
                break;
            case "2":
                required = true;
                mTvApproverTitle.setText(ViewUtil.getMustLabelDot().append("审批人").create());
                notifyDataChange();
                // Free mode keeps the current list, redraws it and shows the add footer so the
                // user can pick approvers.
                mApproverFootView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isIntercept() {
        // Blocks only when the section is visible, in mode "1" or "2", and has no approvers; mode
        // "0" hides it and so never blocks.
        return getVisibility() == VISIBLE && required && mApproverList.isEmpty();
    }

    @Override
    public String emptyTip() {
        return "审批人不能为空！";
    }
}
