/*
 * Describes one account of a payee. It can check whether the account is a bank account and can
 * look up a display name for its type in the shared LocalModelUtil map.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.util.LocalModelUtil;

import java.io.Serializable;

public class PayeeAccountsItem implements Serializable {

    /**
     * This is the only constructor. Every other field, accountType included, stays null until
     * setAccountType or a direct field write fills it.
     */
    public PayeeAccountsItem(String accountName, String payeeAccountId) {
        this.accountName = accountName;
        this.payeeAccountId = payeeAccountId;
    }

    private String accountNo;
    /**
     * 账户类型，1为银行
     */
    private String accountType;
    /**
     * This field is never returned by getAccountTypeName, which consults the map instead.
     */
    private String accountTypeName;
    private String payeeAccountId;
    private String corpId;
    private String payeeId;
    private String bank;
    private String accountName;
    private String createTime;
    private String writerId;
    private String status;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPayeeAccountId() {
        return payeeAccountId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWriterId() {
        return writerId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 账户类型是否为银行账户
     */
    public boolean accountTypeIsBank() {
        // Requires an exact match on "1", so null, "" and " 1" all give false.
        return TextUtils.equals("1", this.accountType);
    }

    /**
     * Looks up accountType in LocalModelUtil's payee account type map on every call and ignores
     * the accountTypeName field.
     */
    public String getAccountTypeName() {
        // Returns null when the map has no entry for accountType, so code that displays the name
        // must handle null.
        return LocalModelUtil.getInstance().getPayeeAccountTypeMap().get(this.accountType);
    }
}
