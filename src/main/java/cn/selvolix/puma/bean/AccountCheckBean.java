/*
 * Holds the data for an account check view, on top of the paging fields inherited from
 * BasePageData. It carries two display strings, one Account, an overall totals object, a monthly
 * totals object and a list of Account items. Every getter returns the stored reference unchanged,
 * so unset object fields read as null and callers see later changes to a shared list. The two
 * nested classes hold plain doubles that read 0.0 until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.Account;

import java.util.List;

public class AccountCheckBean extends BasePageData {

    private String mobileIcon;
    private String mobileBg;
    private Account account;
    private AccountTotalMap accountTotalMap;
    private AccountMonthTotalMap accountMonthTotalMap;
    /**
     * Kept exactly as given, with no copy and no null check; iterating it without a check fails
     * when no list was ever set.
     */
    private List<Account> accountItemList;

    public String getMobileIcon() {
        return mobileIcon;
    }

    public void setMobileIcon(String mobileIcon) {
        this.mobileIcon = mobileIcon;
    }

    public String getMobileBg() {
        return mobileBg;
    }

    public void setMobileBg(String mobileBg) {
        this.mobileBg = mobileBg;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public AccountTotalMap getAccountTotalMap() {
        return accountTotalMap;
    }

    public void setAccountTotalMap(AccountTotalMap accountTotalMap) {
        this.accountTotalMap = accountTotalMap;
    }

    public AccountMonthTotalMap getAccountMonthTotalMap() {
        return accountMonthTotalMap;
    }

    public void setAccountMonthTotalMap(AccountMonthTotalMap accountMonthTotalMap) {
        this.accountMonthTotalMap = accountMonthTotalMap;
    }

    public List<Account> getAccountItemList() {
        return accountItemList;
    }

    public void setAccountItemList(List<Account> accountItemList) {
        this.accountItemList = accountItemList;
    }


    /**
     * Overall figures: a balance together with summed inflow and outflow. Its fields are
     * package-private, so same-package code can read them without going through the getters.
     */
    public static class AccountTotalMap {
        /**
         * accountBalance : 3010817.8
         * sumIn : 174655.96
         * sumOut : 1167850.64
         */

        double accountBalance;
        double sumIn;
        double sumOut;

        public double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public double getSumIn() {
            return sumIn;
        }

        public void setSumIn(double sumIn) {
            this.sumIn = sumIn;
        }

        public double getSumOut() {
            return sumOut;
        }

        public void setSumOut(double sumOut) {
            this.sumOut = sumOut;
        }
    }

    /**
     * Monthly counterpart of AccountTotalMap; it carries inflow and outflow but no balance field.
     */
    public static class AccountMonthTotalMap {
        /**
         * sumIn : 0
         * sumOut : 0
         */

        double sumIn;
        double sumOut;

        public double getSumIn() {
            return sumIn;
        }

        public void setSumIn(double sumIn) {
            this.sumIn = sumIn;
        }

        public double getSumOut() {
            return sumOut;
        }

        public void setSumOut(double sumOut) {
            this.sumOut = sumOut;
        }
    }
}
