/*
 * Holds a page of accounts plus four aggregate amounts on top of BasePageData paging. All members
 * are plain getters and setters with no computation between them, so the totals are whatever the
 * producer set.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.bean.common.Account;

import java.util.List;

public class AccountListFBean extends BasePageData {

    /**
     * Totals are doubles that default to 0.0 when never set, so an absent total reads the same as
     * a real zero, and sums formed from them carry floating-point rounding.
     */
    private double cashTotalAmount;
    private double initTotal;
    private double sumInTotal;
    private double sumOutTotal;
    /**
     * Null until setAccountList is called; the getter returns this same list reference, so a
     * caller that changes the list changes the bean's data.
     */
    private List<Account> accountList;

    public double getCashTotalAmount() {
        return cashTotalAmount;
    }

    public void setCashTotalAmount(double cashTotalAmount) {
        this.cashTotalAmount = cashTotalAmount;
    }

    public double getInitTotal() {
        return initTotal;
    }

    public void setInitTotal(double initTotal) {
        this.initTotal = initTotal;
    }

    public double getSumInTotal() {
        return sumInTotal;
    }

    public void setSumInTotal(double sumInTotal) {
        this.sumInTotal = sumInTotal;
    }

    public double getSumOutTotal() {
        return sumOutTotal;
    }

    public void setSumOutTotal(double sumOutTotal) {
        this.sumOutTotal = sumOutTotal;
    }

    public List<Account> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<Account> accountList) {
        this.accountList = accountList;
    }

}
