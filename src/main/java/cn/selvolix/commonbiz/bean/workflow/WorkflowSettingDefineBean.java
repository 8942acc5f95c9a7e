/*
 * Describes one workflow definition: its id, sort value, amount and check result, the departments,
 * writers, users, projects and project groups it applies to as parallel name and id strings, and
 * its steps and copy-to staff. Every field is reached through a plain accessor except
 * workflowName, which is public and read or written directly. No method parses, validates or keeps
 * the paired name and id strings in step, so keeping them matched is up to the code that sets
 * them.
 */
package cn.selvolix.commonbiz.bean.workflow;

import cn.selvolix.commonbiz.bean.common.Staff;

import java.io.Serializable;
import java.util.List;

public class WorkflowSettingDefineBean implements Serializable {
	/**
	 * Public, with no getter or setter, so it is read and written as a field and is null until
	 * assigned.
	 */
	public String workflowName;
    private String workflowDefineId;// id
    private String sort;// 排序
    /**
     * A boxed Double, so it can be null when no amount is given; unboxing a null amount into a
     * primitive double throws NullPointerException.
     */
    private Double amount; // 金额
    /**
     * Primitive, so it starts false and can never be null, unlike the string fields.
     */
    private boolean expand;
    private String checkResult;

    /**
     * These name and id strings are stored exactly as passed; nothing here splits them or checks
     * that the names match the ids.
     */
    private String deptIds;
    private String type;
    private String deptNames;

    private String writerDeptNames;
    private String writerDepts;
    private String writerNames;
    private String writerIds;

    private String userDeptNames;
    private String userDepts;
    private String userNames;
    private String userIds;

    private String projectNames;
    private String projectIds;

    private String projectGroupNames;
    private String projectGroupIds;

    /**
     * Two separate WorkflowStep lists, each with its own getter and setter; nothing here copies
     * one into the other or keeps them alike.
     */
    private List<WorkflowStep> steps;// 步骤详细
    private List<WorkflowStep> stepList;
    /**
     * Unlike WorkflowStep.getCopytos, the getter for this list does not create an empty one, so it
     * returns null until setCopytos is called.
     */
    private List<Staff> copytos;// 抄送人员

    public String getProjectGroupNames() {
		return projectGroupNames;
	}

	public void setProjectGroupNames(String projectGroupNames) {
		this.projectGroupNames = projectGroupNames;
	}

	public String getProjectGroupIds() {
		return projectGroupIds;
	}

	public void setProjectGroupIds(String projectGroupIds) {
		this.projectGroupIds = projectGroupIds;
	}

	public void setWriterDeptNames(String writerDeptNames) {
        this.writerDeptNames = writerDeptNames;
    }

    public void setWriterDepts(String writerDepts) {
        this.writerDepts = writerDepts;
    }

    public void setWriterNames(String writerNames) {
        this.writerNames = writerNames;
    }

    public void setWriterIds(String writerIds) {
        this.writerIds = writerIds;
    }

    public void setUserDeptNames(String userDeptNames) {
        this.userDeptNames = userDeptNames;
    }

    public void setUserDepts(String userDepts) {
        this.userDepts = userDepts;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public void setWorkflowDefineId(String workflowDefineId) {
        this.workflowDefineId = workflowDefineId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public List<WorkflowStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<WorkflowStep> stepList) {
        this.stepList = stepList;
    }

    public void setCopytos(List<Staff> copytos) {
        this.copytos = copytos;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProjectNames() {
        return projectNames;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public String getSort() {
        return sort;
    }

    public Double getAmount() {
        return amount;
    }

    public String getWorkflowDefineId() {
        return workflowDefineId;
    }

    /**
     * Returned as last set; this class never computes it.
     */
    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public List<WorkflowStep> getSteps() {
        return steps;
    }

    public void setSteps(List<WorkflowStep> steps) {
        this.steps = steps;
    }

    public List<Staff> getCopytos() {
        return copytos;
    }

    public String getWriterDeptNames() {
        return writerDeptNames;
    }

    public String getWriterDepts() {
        return writerDepts;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public String getWriterNames() {
        return writerNames;
    }

    public String getWriterIds() {
        return writerIds;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public String getUserDeptNames() {
        return userDeptNames;
    }

    public String getUserDepts() {
        return userDepts;
    }

    public String getUserNames() {
        return userNames;
    }

}
