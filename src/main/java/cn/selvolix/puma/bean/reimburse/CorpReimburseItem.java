/*
 * Holds one reimbursement row for a list. Every private field has a getter and none has a setter,
 * so values cannot be set through this class's methods. Amounts are doubles, and times are
 * unparsed Strings.
 */
package cn.selvolix.puma.bean.reimburse;

import java.io.Serializable;

/**
 * 报销列表item
 */
public class CorpReimburseItem implements Serializable {

    private String reimburseId;
    private String reimburseNo;
    private String ownerId;
    private String deptIds;
    private String projectId;
    private String memo;
    private String tradeTime;
    private String updateTime;
    private String remark;
    private String reimburseCause;
    private String projectName;
    private double amount;
    private String status;
    private String reimburseType;
    /**
     * Public and without a getter, unlike its neighbours, so any caller reads and writes it
     * directly.
     */
    public String reimburseTypeName;
    /**
     * Sits beside status with no code linking the two; each is read on its own and may be null.
     */
    private String statusName;
    private String userName;
    private String deptName;
    private String branchId;
    /**
     * paidAmount and balAmount are stored doubles, not derived from amount, and read 0.0 when
     * absent.
     */
    private double paidAmount;
    private double balAmount;

    public String getStatus() {
        return status;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public String getBranchId() {
        return branchId;
    }

    public double getAmount() {
        return amount;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getMemo() {
        return memo;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReimburseType() {
        return reimburseType;
    }

    public String getReimburseCause() {
        return reimburseCause;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getReimburseNo() {
        return reimburseNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public String getReimburseId() {
        return reimburseId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
