/*
 * Holds one local payment or collection plan entry as strings, ints and doubles with plain
 * accessors. Only getDescription changes what it returns.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 立即付款或者销售回款的本地计划对象
 */
public class PaymentPlanBean implements Serializable{

    private String startTime;
    //周期
    private String period;
    private int hz;

    //周期总数
    private int periodTotal;
    //计划交易时间
    private String tradeTime;
    //描述
    private String description;
    //是否自动销账
    private String isAutoSettle;
    //关联业务单据的应收
    private double rpPlanAmount;

    private double ratio;

    /**
     * Leaves every field at its default: null strings, 0 for hz and periodTotal, and 0.0 for
     * rpPlanAmount and ratio.
     */
    public PaymentPlanBean() {
    }

    /**
     * Sets only tradeTime, rpPlanAmount, ratio and isAutoSettle, and nothing checks that the
     * amount and ratio agree. For example, new PaymentPlanBean(t, 300.0, 0.3, flag) stores 300.0
     * and 0.3 as given, while startTime, period and description stay null.
     */
    public PaymentPlanBean(String tradeTime, double rpPlanAmount, double ratio, String isAutoSettle) {
        this.tradeTime = tradeTime;
        this.rpPlanAmount = rpPlanAmount;
        this.ratio = ratio;
        this.isAutoSettle = isAutoSettle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getHz() {
        return hz;
    }

    public void setHz(int hz) {
        this.hz = hz;
    }

    public int getPeriodTotal() {
        return periodTotal;
    }

    public void setPeriodTotal(int periodTotal) {
        this.periodTotal = periodTotal;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getDescription() {
        // Both null and empty become "", so callers can display or concatenate the result without
        // a null check. setDescription still stores null as passed.
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsAutoSettle() {
        return isAutoSettle;
    }

    public void setIsAutoSettle(String isAutoSettle) {
        this.isAutoSettle = isAutoSettle;
    }

    public double getRpPlanAmount() {
        return rpPlanAmount;
    }

    public void setRpPlanAmount(double rpPlanAmount) {
        this.rpPlanAmount = rpPlanAmount;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
