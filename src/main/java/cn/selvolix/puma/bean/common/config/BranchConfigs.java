/*
 * Serializable bean of five string switches, each a private field behind a plain getter and setter
 * with no checks, so any string or null is kept exactly as given.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

/**
 * 分校信息的配置对象
 */
public class BranchConfigs implements Serializable {

    //是否使用公司级项目
    private String useCorpProject;
    //工资批量发放
    private String payrollPay;
    //现金账户余额
    private String cashBalance;
    //是否使用公司级收支对象
    private String useCorpPayee;
    //是否公司级产品信息
    private String useCorpProduct;

    /**
     * Getters return null until the matching setter has run, since nothing in the class supplies a
     * default.
     */
    public String getUseCorpProject() {
        return useCorpProject;
    }

    /**
     * Setters store the reference as passed, with no trimming or validation, so callers decide
     * what each value means.
     */
    public void setUseCorpProject(String useCorpProject) {
        this.useCorpProject = useCorpProject;
    }

    public String getPayrollPay() {
        return payrollPay;
    }

    public void setPayrollPay(String payrollPay) {
        this.payrollPay = payrollPay;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public String getUseCorpPayee() {
        return useCorpPayee;
    }

    public void setUseCorpPayee(String useCorpPayee) {
        this.useCorpPayee = useCorpPayee;
    }

    public String getUseCorpProduct() {
        return useCorpProduct;
    }

    public void setUseCorpProduct(String useCorpProduct) {
        this.useCorpProduct = useCorpProduct;
    }
}
