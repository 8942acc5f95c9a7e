/*
 * Holds one list row of payment data: an id, a type, account and payee names, a creation time, two
 * status codes and an amount, each behind a plain getter and setter.
 */
package cn.selvolix.puma.bean;

/**
 * 在线支付列表的一行
 */
public class OnlinePayItemBean {
    private String rpId;
    private String bizType;
    private String rpAccountName;
    private String payeeName;
    /**
     * createTime is a raw String, left unparsed for whatever screen formats it.
     */
    private String createTime;
    /**
     * onlineApproveStatus and onlinePaymentStatus are separate String codes with no values defined
     * here. Nothing keeps them in step, so a row can carry any pair.
     */
    private String onlineApproveStatus;
    private String onlinePaymentStatus;
    /**
     * amount is a primitive double, so an unset amount reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    private double amount;

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getRpAccountName() {
        return rpAccountName;
    }

    public void setRpAccountName(String rpAccountName) {
        this.rpAccountName = rpAccountName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOnlineApproveStatus() {
        return onlineApproveStatus;
    }

    public void setOnlineApproveStatus(String onlineApproveStatus) {
        this.onlineApproveStatus = onlineApproveStatus;
    }

    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
