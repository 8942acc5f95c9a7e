/*
 * Holds one row keyed by arapId and bizId, with payee, project, trade time, balance and several
 * status strings. Every setter except setWangLaiBizType returns this, so a row can be filled in
 * one chained expression. No field is checked or derived: strings are stored as given and
 * balAmount starts at 0.0.
 */
package cn.selvolix.puma.bean;

import java.io.Serializable;

public class WangLaiHeXiaoBean implements Serializable {
    private String arapId;
    private String docuNo;
    private String arapType;
    private double balAmount;
    private String projectId;
    private String projectName;
    private String tradeTime;
    private String payeeName;
    private String payeeId;
    private String isReturn;//标识往来
    private String bizStatus;
    private String bizType;
    private String wangLaiOperateName;
    private String bizId;
    /**
     * wangLaiOperate and wangLaiOperateName are set separately, and neither is looked up from the
     * other.
     */
    private String wangLaiOperate;
    private String wangLaiBizType;

    public String getWangLaiBizType() {
        return wangLaiBizType;
    }

    /**
     * Unlike the other setters this returns void, so a chain has to end before it, for example
     * bean.setArapId(id).setBizType(t); bean.setWangLaiBizType(w);
     */
    public void setWangLaiBizType(String wangLaiBizType) {
        this.wangLaiBizType = wangLaiBizType;
    }

    public String getBizStatus() {
        return bizStatus;
    }

    /**
     * Returns this so further setters can follow on the same object, as in new
     * WangLaiHeXiaoBean().setBizStatus(s).setArapId(id).
     */
    public WangLaiHeXiaoBean setBizStatus(String bizStatus) {
        this.bizStatus = bizStatus;
        return this;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public WangLaiHeXiaoBean setIsReturn(String isReturn) {
        this.isReturn = isReturn;
        return this;
    }

    public String getArapId() {
        return arapId;
    }

    public WangLaiHeXiaoBean setArapId(String arapId) {
        this.arapId = arapId;
        return this;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * bizType and wangLaiBizType are two independent fields, and setting one leaves the other
     * unchanged.
     */
    public WangLaiHeXiaoBean setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public String getBizId() {
        return bizId;
    }

    public WangLaiHeXiaoBean setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    public String getWangLaiOperateName() {
        return wangLaiOperateName;
    }

    public WangLaiHeXiaoBean setWangLaiOperateName(String wangLaiOperateName) {
        this.wangLaiOperateName = wangLaiOperateName;
        return this;
    }

    public String getArapType() {
        return arapType;
    }

    public WangLaiHeXiaoBean setArapType(String arapType) {
        this.arapType = arapType;
        return this;
    }

    public String getWangLaiOperate() {
        return wangLaiOperate;
    }

    public WangLaiHeXiaoBean setWangLaiOperate(String wangLaiOperate) {
        this.wangLaiOperate = wangLaiOperate;
        return this;
    }

    public String getPayeeId() {
        return payeeId;
    }

    /**
     * payeeId and payeeName are stored separately, so changing one does not update the other.
     */
    public WangLaiHeXiaoBean setPayeeId(String payeeId) {
        this.payeeId = payeeId;
        return this;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public WangLaiHeXiaoBean setPayeeName(String payeeName) {
        this.payeeName = payeeName;
        return this;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public WangLaiHeXiaoBean setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
        return this;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public WangLaiHeXiaoBean setDocuNo(String docuNo) {
        this.docuNo = docuNo;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public WangLaiHeXiaoBean setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * projectId and projectName are likewise independent, and no name is resolved from the id.
     */
    public WangLaiHeXiaoBean setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public double getBalAmount() {
        return balAmount;
    }

    /**
     * Stored as given with no rounding or sign check, so a negative value is kept as is.
     */
    public WangLaiHeXiaoBean setBalAmount(double balAmount) {
        this.balAmount = balAmount;
        return this;
    }
}
