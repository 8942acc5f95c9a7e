/*
 * Describes the approval flow for a document: its id, submit flag, check result, a free-approval
 * switch, two lists of WorkflowStep, copy-to staff and department settings for the applicant and
 * the user. All fields are read-only, and every flag except freeApproval is a string.
 */
package cn.selvolix.commonbiz.bean.workflow;

import cn.selvolix.commonbiz.bean.common.Staff;
import java.io.Serializable;

/**
 * Approval flow that applies to a document: submit flag, check result, steps and copy-to users.
 */
public class WorkflowDefineBean implements Serializable {

    private String workflowDefineId;
    private String sumitFlag;
    private String checkResult;
    /**
     * The only boolean here; it reads false when not filled.
     */
    private boolean freeApproval;
    private java.util.List<WorkflowStep> list;
    /**
     * Has the same element type as list above; the class keeps the two separately and never merges
     * them.
     */
    private java.util.List<WorkflowStep> steps;
    private java.util.List<Staff> copytoSettings;
    private String isNeedApplyApproveDept;
    private String applyDeptId;
    private String isNeedUserApproveDept;
    private String userDeptId;

    public String getWorkflowDefineId() {
        return workflowDefineId;
    }

    public String getSumitFlag() {
        return sumitFlag;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public boolean isFreeApproval() {
        return freeApproval;
    }

    public java.util.List<WorkflowStep> getList() {
        return list;
    }

    public java.util.List<WorkflowStep> getSteps() {
        return steps;
    }

    public java.util.List<Staff> getCopytoSettings() {
        return copytoSettings;
    }

    public String getIsNeedApplyApproveDept() {
        return isNeedApplyApproveDept;
    }

    public String getApplyDeptId() {
        return applyDeptId;
    }

    public String getIsNeedUserApproveDept() {
        return isNeedUserApproveDept;
    }

    public String getUserDeptId() {
        return userDeptId;
    }
}
