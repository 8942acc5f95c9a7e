/*
 * Represents one receivable or payable document row: identifying codes, payee and project names,
 * overdue days and several amount figures, plus two fields the screens fill in. It implements
 * Serializable so a list of rows can be passed between screens intact, including the user's input.
 */
package cn.selvolix.puma.bean.arap;

import java.io.Serializable;

/**
 * 应收应付单据一行. inputAmount and check are set by the write-off screens (本次核销金额, 选中);
 * the list travels between screens as a Serializable extra.
 */
public class ArapListBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the fields. Adding, removing or
     * renaming fields changes it, and rows serialized before the change can no longer be read
     * back.
     */
    private String arapId;
    private String arapType;
    private String bizId;
    private String bizType;
    private String docuNo;
    private String payeeId;
    private String payeeName;
    private String projectName;
    private String tradeTime;
    /**
     * exceedDay is an int that reads 0 when never set.
     */
    private int exceedDay;
    /**
     * amount, balAmount and paidAmount are stored exactly as given. No method ties them together,
     * so a caller that changes one must update the others if they are meant to agree.
     */
    private double amount;
    private double balAmount;
    private double paidAmount;
    /**
     * The total fields and offsetAmountTotal sit on every row. Nothing here computes them from
     * other rows; they are only held.
     */
    private double totalAmount;
    private double totalBalAmount;
    private double totalPaidAmount;
    private double totalCancelAmount;
    private double offsetAmountTotal;
    /**
     * inputAmount and check are not transient, so a serialized row carries the user's entered
     * amount and selection along with it. They start at 0.0 and false.
     */
    private double inputAmount;
    private boolean check;

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public void setDocuNo(String docuNo) {
        this.docuNo = docuNo;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getExceedDay() {
        return exceedDay;
    }

    public void setExceedDay(int exceedDay) {
        this.exceedDay = exceedDay;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalBalAmount() {
        return totalBalAmount;
    }

    public void setTotalBalAmount(double totalBalAmount) {
        this.totalBalAmount = totalBalAmount;
    }

    public double getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(double totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public double getTotalCancelAmount() {
        return totalCancelAmount;
    }

    public void setTotalCancelAmount(double totalCancelAmount) {
        this.totalCancelAmount = totalCancelAmount;
    }

    public double getOffsetAmountTotal() {
        return offsetAmountTotal;
    }

    public void setOffsetAmountTotal(double offsetAmountTotal) {
        this.offsetAmountTotal = offsetAmountTotal;
    }

    public double getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(double inputAmount) {
        this.inputAmount = inputAmount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
