/*
 * Plain row holder with a receipt id, its type and status codes, the related payee, project,
 * account and user names, a trade time and an amount. It has no paging base and no logic beyond
 * accessors.
 */
package cn.selvolix.puma.bean;

/**
 * 出纳确认/提报列表的一行
 */
public class ReceiptPresentListBean {
    private String receiptId;
    /**
     * bizType and status are free strings. Nothing here limits them to known codes, so comparisons
     * elsewhere must match the exact text.
     */
    private String bizType;
    private String status;
    private String payeeName;
    private String projectName;
    private String accountName;
    private String userName;
    /**
     * tradeTime is kept as text and never parsed, so its format is whatever the setter was given.
     */
    private String tradeTime;
    /**
     * amount is a primitive double, so an unset value reads 0.0 rather than null and cannot be
     * told apart from a true zero.
     */
    private double amount;

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
