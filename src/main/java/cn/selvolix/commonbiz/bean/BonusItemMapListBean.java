/*
 * Serializable, getter-only record of one bonus item. It holds its amounts, the ids of the bonus,
 * item, branch, corp, department, owner and project, plus display names, create time and remark.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class BonusItemMapListBean implements Serializable {
    /**
     * Monetary values are doubles that default to 0.0 when absent, so a missing amount cannot be
     * told apart from a real zero; sums of them carry floating-point rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double amount;
    private double balAmount;
    private double bonusAmount;
    private String bonusId;
    private String bonusItemId;
    private String branchId;
    private String corpId;
    private String createTime;
    private String deptId;
    private String deptName;
    private String ownerId;
    private double paidAmount;
    private String projectId;
    private String projectName;
    private String realName;
    private String remark;
    private double taxAmount;

    /**
     * Has a getter but, like every field here, no setter, so it can be filled only from outside
     * the class by reflection or deserialization.
     */
    private String payeeName;

    public String getPayeeName() {
        return payeeName;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getBonusItemId() {
        return bonusItemId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public double getTaxAmount() {
        return taxAmount;
    }
}
