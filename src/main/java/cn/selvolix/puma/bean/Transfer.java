/*
 * Holds one fund transfer row: an id, a type and status pair, source and target account names, a
 * time, a remark and an amount. It has no behaviour beyond accessors.
 */
package cn.selvolix.puma.bean;

/**
 * 资金调拨列表的一行
 */
public class Transfer {
    private String transferId;
    private String bizType;
    /**
     * status and statusName are set separately. Nothing here derives the name from the code, so
     * updating one leaves the other unchanged.
     */
    private String status;
    private String statusName;
    /**
     * fromAccountName and toAccountName are plain names, not ids. No check here compares them or
     * rejects equal values.
     */
    private String fromAccountName;
    private String toAccountName;
    private String tradeTime;
    private String remark;
    /**
     * An unset amount reads 0.0.
     */
    private double amount;

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getFromAccountName() {
        return fromAccountName;
    }

    public void setFromAccountName(String fromAccountName) {
        this.fromAccountName = fromAccountName;
    }

    public String getToAccountName() {
        return toAccountName;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
