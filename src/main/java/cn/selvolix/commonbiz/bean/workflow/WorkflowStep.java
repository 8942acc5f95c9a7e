/*
 * Describes one step of a workflow definition: its handler, branch, department and role names and
 * ids, its type, sequence and necessity flag, mode and type strings, and two lists of Staff. Three
 * of the strings start at "1" rather than null. The approvers and copytos getters create an empty
 * list on first read, so callers can add to them without a null check. Everything else is a plain
 * stored value.
 */
package cn.selvolix.commonbiz.bean.workflow;

import cn.selvolix.commonbiz.bean.common.Staff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkflowStep implements Serializable {
    /**
     * id;
     */
    private String workflowStepId;
    /**
     * Has the same name and String type as the id field of WorkflowSettingDefineBean; this class
     * only stores it and does not look up the definition.
     */
    private String workflowDefineId;// 审批定义id
    private String handlerId;// 审批人员id
    private String handlerName;// 审批人员名称
    private String stepType;// 节点类型
    private String branchId;// 机构id
    private String branchName;// 机构名称
    private String stepName; // 节点名称
    private String deptName; // 部门名称
    private String roleName;
    private String corpId;
    private String isNecessary; // 是否必审
    /**
     * Kept as a String, not a number, so comparing two values as strings orders "10" before "2";
     * they must be parsed first to get numeric order.
     */
    private String stepSeq; // 步骤级别
    /**
     * This field, approverType and unloginType start as "1" for each new step; calling a setter
     * with null replaces the default with null, since the getters do not fall back to it.
     */
    private String multiPersonMode = "1";
    private String copytoMode;
    private String copytoType;
    private String approverType = "1";
    private String approverMode;
    private String roleId;
    private String unloginType = "1";
    /**
     * Primitive, so a new step is false until setBuiltIn(true) is called.
     */
    private boolean builtIn;

    /**
     * The field itself may be null; read it through getApprovers or getCopytos, which replace null
     * with an empty list, rather than directly.
     */
    private List<Staff> approvers;
    private List<Staff> copytos;

    public String getCopytoMode() {
        return copytoMode;
    }

    public String getApproverMode() {
        return approverMode;
    }

    public String getCopytoType() {
        return copytoType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getApproverType() {
        return approverType;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUnloginType() {
        return unloginType;
    }

    public void setUnloginType(String unloginType) {
        this.unloginType = unloginType;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getMultiPersonMode() {
        return multiPersonMode;
    }

    public void setMultiPersonMode(String multiPersonMode) {
        this.multiPersonMode = multiPersonMode;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    /**
     * On the first call while the field is null, it stores a new empty ArrayList and returns that
     * same list, so items added to the result stay in this step.
     */
    public List<Staff> getApprovers() {
        if (approvers == null) {
            this.approvers = new ArrayList<>();
        }
        return approvers;
    }

    /**
     * Stores the given list itself. Passing null is allowed, and the next getApprovers call swaps
     * in a fresh empty list, so earlier contents are not restored.
     */
    public void setApprovers(List<Staff> approvers) {
        this.approvers = approvers;
    }

    /**
     * Uses the same lazy creation as getApprovers, for the copy-to list.
     */
    public List<Staff> getCopytos() {
        if (copytos == null) {
            this.copytos = new ArrayList<>();
        }
        return copytos;
    }

    /**
     * As with setApprovers, null is accepted and turns into a new empty list on the next read.
     */
    public void setCopytos(List<Staff> copytos) {
        this.copytos = copytos;
    }

    public String getStepSeq() {
        return stepSeq;
    }

    public void setStepSeq(String stepSeq) {
        this.stepSeq = stepSeq;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getWorkflowDefineId() {
        return workflowDefineId;
    }

    public void setWorkflowDefineId(String workflowDefineId) {
        this.workflowDefineId = workflowDefineId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public String getWorkflowStepId() {
        return workflowStepId;
    }

    public void setWorkflowStepId(String workflowStepId) {
        this.workflowStepId = workflowStepId;
    }

}
