/*
 * Serializable bean of one numeric fee and four string switches, each behind a plain getter and
 * setter with no checks.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 公司对应的功能设置项的配置对象
 */
public class PaymentConfigs implements Serializable {

    /**
     * A primitive double, so it reads 0.0 rather than null when never set, and decimal amounts
     * such as 0.1 are held only approximately.
     */
    private double fee;
    //报销校验
    private String reimburse;
    //合约模块
    private String contract;
    //其他收支
    private String otherExpense;
    //是否打开资金申请流程
    private String payFlow;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getReimburse() {
        return reimburse;
    }

    public void setReimburse(String reimburse) {
        this.reimburse = reimburse;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getOtherExpense() {
        return otherExpense;
    }

    public void setOtherExpense(String otherExpense) {
        this.otherExpense = otherExpense;
    }

    public String getPayFlow() {
        return payFlow;
    }

    /**
     * Independent of OtherConfigs.payFlow; the two are separate fields.
     */
    public void setPayFlow(String payFlow) {
        this.payFlow = payFlow;
    }
}
