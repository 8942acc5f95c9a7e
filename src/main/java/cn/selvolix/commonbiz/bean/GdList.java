/*
 * Holds one gd record with an id, business type, number, remark, trade time and three amounts,
 * each with a getter and setter.
 */
package cn.selvolix.commonbiz.bean;

public class GdList {

    /**
     * Fields have package-private access, so classes in this package can read and write them
     * directly without going through the setters.
     */
    String gdId;
    String bizType;
    String gdNo;
    String remark;
    String tradeTime;
    /**
     * Amounts are doubles that default to 0.0; balAmount and refAmount are stored independently
     * and not derived from amount here, so callers must keep the three consistent.
     */
    double amount;
    double balAmount;
    double refAmount;

    public String getGdId() {
        return gdId;
    }

    public void setGdId(String gdId) {
        this.gdId = gdId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getGdNo() {
        return gdNo;
    }

    public void setGdNo(String gdNo) {
        this.gdNo = gdNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    public double getRefAmount() {
        return refAmount;
    }

    public void setRefAmount(double refAmount) {
        this.refAmount = refAmount;
    }
}
