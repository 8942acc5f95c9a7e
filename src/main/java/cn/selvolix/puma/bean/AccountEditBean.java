/*
 * Holds an Account together with three display strings. Every field starts null and changes only
 * through its own setter, so a screen that reads the bean must allow for any value that was never
 * set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.common.Account;

/**
 * 账户编辑页的数据: the account plus the names the edit screen shows beside it.
 */
public class AccountEditBean {
    private Account account;
    private String branchName;
    private String subjectName;
    /**
     * tradeTime is kept as a String, so any parsing or formatting of it happens in whatever code
     * reads or writes the bean.
     */
    private String tradeTime;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
