/*
 * Carries one payment plan line and the contract, payee, user, department and project it belongs
 * to. The first five fields (plan time, amount, ratio, auto-settle flag, description) have
 * setters, so a plan can be built and edited in place; the rest are read-only. Amounts and ratio
 * are doubles, so sums of them carry floating-point rounding.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * One receipt/payment plan of a contract.
 */
public class RpPlanListBean implements Serializable {

    private String planTime;
    private double amount;
    private double ratio;
    private String autoSettle;
    private String description;
    /**
     * Read-only, unlike autoSettle, which has a setter; they are separate fields and neither
     * updates the other.
     */
    private String autoSettled;
    private String period;
    private String bizType;
    private String contractId;
    private String contractNo;
    private String payeeName;
    private String userName;
    private String deptName;
    private String projectName;
    private double balAmount;
    private double paidAmount;

    /**
     * Leaves every field at its default (null strings, 0.0 numbers), to be filled through the
     * setters.
     */
    public RpPlanListBean() {
    }

    /**
     * Fills the four fields a new plan line needs; description and all contract and balance fields
     * stay null or 0.0.
     */
    public RpPlanListBean(String planTime, double amount, double ratio, String autoSettle) {
        this.planTime = planTime;
        this.amount = amount;
        this.ratio = ratio;
        this.autoSettle = autoSettle;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getAutoSettle() {
        return autoSettle;
    }

    public void setAutoSettle(String autoSettle) {
        this.autoSettle = autoSettle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAutoSettled() {
        return autoSettled;
    }

    public String getPeriod() {
        return period;
    }

    public String getBizType() {
        return bizType;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getProjectName() {
        return projectName;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
