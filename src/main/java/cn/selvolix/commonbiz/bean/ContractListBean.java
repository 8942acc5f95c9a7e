/*
 * One contract row holding ids, descriptive strings, the two int counts rpPlanNum and stmtNum,
 * money amounts and two account objects. The no-arg constructor lets a deserializer build it,
 * while the two-argument one builds a bare row from id and number alone. Setters exist only for
 * id, number, the two counts, toStmtAmount and inputAmount, so only these can change through
 * methods after loading.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * One contract of the contract lists and pickers. The amounts the pickers
 * show are read as public fields, the others through getters.
 */
public class ContractListBean implements Serializable {

    private String contractId;
    private String contractNo;
    private String bizType;
    private String status;
    private String statusName;
    private String isAlter;
    private String tradeTime;
    private String payeeName;
    private String userName;
    private String deptName;
    private String projectId;
    private String projectName;
    private String remark;
    /**
     * Primitive ints and doubles default to 0 when the server omits them, so an absent value
     * cannot be told apart from a real zero.
     */
    private int rpPlanNum;
    private int stmtNum;
    private double amount;
    private double toStmtAmount;
    private double toPaidAmount;
    /**
     * These six public doubles default to 0.0 and can be written directly. Only canStmtAmount and
     * inputAmount also have getters, and only inputAmount has a setter, so the other four are
     * reached as fields alone.
     */
    public double canStmtAmount;
    public double inputAmount;
    public double stmtAmount;
    public double canSubStmtAmount;
    public double balGoodQuantity;
    public double balRefundGoodQuantity;
    /**
     * accountInfo and payeeAccountInfo have getters only, so they come solely from whatever filled
     * the object.
     */
    private cn.selvolix.commonbiz.bean.common.Account accountInfo;
    private PayeeAccountsItem payeeAccountInfo;

    public ContractListBean() {
    }

    /**
     * Builds a row from id and number only; every other field keeps its default of null or zero.
     */
    public ContractListBean(String contractId, String contractNo) {
        this.contractId = contractId;
        this.contractNo = contractNo;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getBizType() {
        return bizType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getIsAlter() {
        return isAlter;
    }

    public String getTradeTime() {
        return tradeTime;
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

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRemark() {
        return remark;
    }

    public int getRpPlanNum() {
        return rpPlanNum;
    }

    public void setRpPlanNum(int rpPlanNum) {
        this.rpPlanNum = rpPlanNum;
    }

    public int getStmtNum() {
        return stmtNum;
    }

    public void setStmtNum(int stmtNum) {
        this.stmtNum = stmtNum;
    }

    public double getAmount() {
        return amount;
    }

    public double getToStmtAmount() {
        return toStmtAmount;
    }

    public void setToStmtAmount(double toStmtAmount) {
        this.toStmtAmount = toStmtAmount;
    }

    public double getToPaidAmount() {
        return toPaidAmount;
    }

    public double getCanStmtAmount() {
        return canStmtAmount;
    }

    public double getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(double inputAmount) {
        this.inputAmount = inputAmount;
    }

    public cn.selvolix.commonbiz.bean.common.Account getAccountInfo() {
        return accountInfo;
    }

    public PayeeAccountsItem getPayeeAccountInfo() {
        return payeeAccountInfo;
    }
}
