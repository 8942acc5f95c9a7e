/*
 * Project record with owners, related users, dates, status, type, group, budget and sales-contract
 * counts, and received and paid totals. Its identity is its projectId alone: equals and hashCode
 * both derive from it, so lists and sets treat two objects with the same id as one project even
 * when every other field differs. Some getters turn flag strings into booleans, and the group,
 * payee and project name getters replace null or empty with "" so callers can show them directly.
 * Many fields have a getter here but no setter.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.ContractListBean;

import java.io.Serializable;

public class Project implements Serializable {
    // 项目id
    private String projectId;
    // 项目名称
    private String projectName;
    // 公司编号
    private String corpId;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 备注
    private String remark;
    // 创建时间
    private String createTime;
    // 项目状态
    private String status;
    // 相关人员名称
    private String ownerNames;
    // 相关人员对应的id
    private String ownerIds;
    /**
     * Raw flag returned by getIsCommon; isCommon() turns it into a boolean.
     */
    private String isCommon;
    //我是否是相关人员（暂时用在项目选择里）1.相关人员 0.不是
    private String relatedUsers;
    private String userName;
    private String deptId;
    private String userId;
    private String noSeq;
    private String relatedUserNames;
    /**
     * 项目序号全局有效（与项目无关）
     */
    private String projectNo;
    /**
     * These amounts read as 0.0 when never filled.
     */
    private double recvAmount;
    private double payAmount;
    private double otherRecvAmount;
    private double otherPayAmount;
    private String payeeName ;
    private String userNames;
    private String projectType;

    private String tradeTime;
    private String writerName;
    private String deptName;
    private String payeeId;
    private String projectGroupId;

    /**
     * Counts read as 0 when never filled.
     */
    private int budgetCnt;
    private String budgetName;
    private String budgetId;
    /**
     * Serializing a Project also serializes this contract, so a non-null value must itself be
     * serializable.
     */
    private ContractListBean saleContract;
    private String affiliationPayeeId;
    private int saleContractCnt;

    private String branchName;
    private String groupName;

    public int getSaleContractCnt() {
        return saleContractCnt;
    }


    /**
     * Null and empty both come back as "", so the result is never null; getPayeeName and
     * getProjectName follow the same rule.
     */
    public String getGroupName() {
        return TextUtils.isEmpty(groupName)?"":groupName;
    }

    public int getBudgetCnt() {
        return budgetCnt;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public String getProjectGroupId() {
        return projectGroupId;
    }

    public String getBranchName() {
        return branchName;
    }

    public ContractListBean getSaleContract() {
        return saleContract;
    }


    public String getAffiliationPayeeId() {
        return affiliationPayeeId;
    }

    public String getRelatedUsers() {
        return relatedUsers;
    }

    public void setRelatedUsers(String relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoSeq() {
        return noSeq;
    }

    public void setNoSeq(String noSeq) {
        this.noSeq = noSeq;
    }


    public String getPayeeId() {
        return payeeId;
    }

    public String getWriterName() {
        return writerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    /**
     * Argument order is name first, then id; swapping them gives a project whose equality follows
     * the name string.
     */
    public Project(String projectName, String projectId) {
        this.projectName = projectName;
        this.projectId = projectId;
    }

    public double getOtherRecvAmount() {
        return otherRecvAmount;
    }

    public double getOtherPayAmount() {
        return otherPayAmount;
    }

    public String getRelatedUserNames() {
        return relatedUserNames;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public String getPayeeName() {
        return TextUtils.isEmpty(payeeName) ? "" : payeeName;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getProjectType() {
        return projectType;
    }

    public double getRecvAmount() {
        return recvAmount;
    }



    public double getPayAmount() {
        return payAmount;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return TextUtils.isEmpty(projectName) ? "" : projectName;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    /**
     * Changing the id changes equals and hashCode, so a Project already stored in a HashSet or
     * used as a HashMap key can no longer be found after this call.
     */
    public void setProjectId(String id) {
        this.projectId = id;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwnerNames() {
        return ownerNames;
    }

    public void setOwnerNames(String ownerNames) {
        this.ownerNames = ownerNames;
    }

    public String getOwnerIds() {
        return ownerIds;
    }

    public void setOwnerIds(String ownerIds) {
        this.ownerIds = ownerIds;
    }

    /**
     * True only when isCommon is exactly "1"; null or any other value gives false.
     */
    public boolean isCommon() {
        return TextUtils.equals("1", isCommon);
    }

    /**
     * Disabled only when status is exactly "0"; a null status counts as not disabled.
     */
    public boolean isDisable() {
        return TextUtils.equals("0", status);
    }

    public String getAffiliationPayeeName() {
        return affiliationPayeeName;
    }

    private String affiliationPayeeName;
    private double affiliationCost;

    public double getAffiliationCost() {
        return affiliationCost;
    }

    /**
     * True only when projectType is exactly "2".
     */
    public boolean isFenBao(){
        return TextUtils.equals(projectType,"2");
    }

    @Override
    public boolean equals(Object obj) {
        // Two projects are equal when their projectIds match, whatever their other fields hold.
        // Anything that is not a Project, including null, is never equal; null ids match only each other.
        if (this == obj) {
            return true;
        }
        // instanceof also admits subclasses, so a subclass instance with the same id compares
        // equal.
        if (!(obj instanceof Project)) {
            return false;
        }
        return TextUtils.equals(((Project) obj).getProjectId(), getProjectId());
    }

    @Override
    public int hashCode() {
        // Derived from projectId alone, so objects that equals calls equal share a hash; a null id
        // gives 0.
        return projectId == null ? 0 : projectId.hashCode();
    }
}
