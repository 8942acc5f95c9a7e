package cn.selvolix.commonbiz.bean.approval;

import android.text.TextUtils;

import java.io.Serializable;

public class ApprovalItem implements Serializable {

    /**
     * bizNo and idType have setters but no getters, so they can be set but not read through this
     * class.
     */
    private String bizNo;

    private String idType;

    /**
     * 商淘可以代开账套 id
     */
    private String branchId;

    // 报销单，申请单，凭证
    private String bizType;
    private String corpId;
    // 流程状态：1.待审批 2.审批中 3.审批未通过 4.审批通过
    private String status;
    // 是否可以驳回：0否1是
    private String isAlter;

    // 1.待审核；3.阅知; 6.待签字；
    private String todoType;
    private String targetId;
    private String userId;

    // 流程发起人
    private String applyUserId;

    //发票日期
    private String tradeTime;

    // 流程发起人名字
    private String applyUserName;

    // 单据类型:1.出差申请、2.费用申请 13.通用费用报销单、15.差旅费报销流程、22对公转账单（付款）、27对私转账单、28预付款申请单;
    private String subCode;

    private String descs;
    private String createTime;
    // 流程节点序列
    private String workflowSeq;
    private String bizId;
    // 流程总待办ID
    private String todoId;
    private String applyTime;
    // 流程实例ID
    private String workflowInfoId;
    // 审批状态：0拒绝 1同意 5撤销
    // 未进入流程的待办状态是待审批；流程中待办的状态是默认为拒绝
    private String approveStatus;

    //表示是代办又转发还是代办
    private String sendForward;//区分是代办还是转发的

    //收款人名称
    private String payeeName;
    /**
     * Kept as a string, so any arithmetic or formatting happens in callers; like projectName and
     * currentApprover, it has only a getter here.
     */
    private String amount;

    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public String getCurrentApprover() {
        return currentApprover;
    }

    private String currentApprover;

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSendForward() {
        return sendForward;
    }

    public void setSendForward(String sendForward) {
        this.sendForward = sendForward;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getIsAlter() {
        return isAlter;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApprovalItem)) return false;
        ApprovalItem item = (ApprovalItem) o;
        return TextUtils.equals(item.getTodoId(), this.getTodoId());
    }

    @Override
    public int hashCode() {
        return todoId == null ? 0 : todoId.hashCode();
    }

    public String getBranchId() {
        return branchId;
    }

    public String getAmount() {
        return amount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getTodoType() {
        return todoType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getDescs() {
        return descs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWorkflowSeq() {
        return workflowSeq;
    }

    public String getBizId() {
        return bizId;
    }

    public String getTodoId() {
        return todoId;
    }



    public String getApplyTime() {
        return applyTime;
    }

    public String getWorkflowInfoId() {
        return workflowInfoId;
    }

    public String getStatus() {
        return status;
    }

    public String getApproveStatus() {
        return approveStatus;
    }


    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }


    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setWorkflowSeq(String workflowSeq) {
        this.workflowSeq = workflowSeq;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * Changes the item's identity as seen by equals and hashCode.
     */
    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setWorkflowInfoId(String workflowInfoId) {
        this.workflowInfoId = workflowInfoId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
    }
}
