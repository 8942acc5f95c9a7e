/*
 * Holds the same four totals and account list as AccountListFBean, on top of BasePageData paging.
 * The list is exposed through getList and setList rather than getAccountList and setAccountList.
 * Every member is a plain accessor.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.bean.common.Account;

import java.util.List;

public class AccountListFBeanV2 extends BasePageData {

    private double initTotal;
    private double sumInTotal;
    private double sumOutTotal;
    /**
     * Stays null until setList is called, so callers must check it before iterating; the getter
     * hands back the stored reference itself.
     */
    private List<Account> list;

    //现金总额
    private double cashTotalAmount;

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

    public List<Account> getList() {
        return list;
    }

    public void setList(List<Account> list) {
        this.list = list;
    }
}
