/*
 * Carries identifiers, names and a time as strings and two amounts as doubles. Each one is set and
 * read through a plain accessor pair, with no checks or conversion.
 */
package cn.selvolix.puma.bean;

/**
 * 资金明细列表的一行
 */
public class CapitalListBean {
    private String capitalId;
    private String bizType;
    private String payeeName;
    private String projectName;
    private String tradeTime;
    /**
     * amount is a primitive double, so a row whose amount was never set reads as 0.0 rather than
     * null and cannot be told apart from a real zero.
     */
    private double amount;
    /**
     * balAmount has the same type as amount but is not computed from it, so the two stay whatever
     * values the setters were given.
     */
    private double balAmount;

    public String getCapitalId() {
        return capitalId;
    }

    public void setCapitalId(String capitalId) {
        this.capitalId = capitalId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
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
}
