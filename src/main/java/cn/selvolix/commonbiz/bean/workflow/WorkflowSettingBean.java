/*
 * Groups lists of WorkflowSettingDefineBean under separate names, plus a string flag, with no
 * logic of its own; unlike the other beans here, it does not implement Serializable.
 */
package cn.selvolix.commonbiz.bean.workflow;

import java.util.List;

public class WorkflowSettingBean {
    private List<WorkflowSettingDefineBean> fixedFlowList;// 固定流程
    private List<WorkflowSettingDefineBean> conditionalFlowList;// 有条件的流程
    private List<WorkflowSettingDefineBean> flowList;// 所有的流程
    private List<WorkflowSettingDefineBean> defines;
    private String sumitFlag;

    public List<WorkflowSettingDefineBean> getFixedFlowList() {
        return fixedFlowList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through the
     * getter; setConditionalFlowList behaves the same way.
     */
    public void setFixedFlowList(List<WorkflowSettingDefineBean> fixedFlowList) {
        this.fixedFlowList = fixedFlowList;
    }

    public void setConditionalFlowList(List<WorkflowSettingDefineBean> conditionalFlowList) {
        this.conditionalFlowList = conditionalFlowList;
    }

    public List<WorkflowSettingDefineBean> getConditionalFlowList() {
        return conditionalFlowList;
    }

    public List<WorkflowSettingDefineBean> getFlowList() {
        return flowList;
    }

    public List<WorkflowSettingDefineBean> getDefines() {
        return defines;
    }

    public String getSumitFlag() {
        return sumitFlag;
    }

}
