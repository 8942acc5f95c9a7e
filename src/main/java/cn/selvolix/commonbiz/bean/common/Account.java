/*
 * Describes a fund account (type, number, bank, third-party payment, users, display icons) and, in
 * ledger use, one movement on it (business id and type, sign, trade time, amount) along with
 * balance figures. Only name and id come through the constructor, and neither can change
 * afterward. A few descriptive fields and amount have setters; everything else is read-only. Both
 * userIds as one string and userInfos as a list are kept, and nothing in the class keeps the two
 * in step.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * Fund account (cash, bank, online), also used as one line of an account ledger.
 */
public class Account implements Serializable {

    private String accountId;
    private String accountName;
    private String accountType;
    private String accountNo;
    private String bankName;
    private String bank;
    private String bankAccountNumberLast4;
    private String thirdPayment;
    private boolean onlinePay;
    /**
     * An int, unlike the string flags around it; it reads 0 when not filled.
     */
    private int transfer;
    private String orderStatus;
    private String remark;
    private String status;
    private String salerShow;
    private String subjectCode;
    private String branchId;
    private String userIds;
    /**
     * May be null when not filled; getUserInfos hands back this same list, so edits made through
     * it change the account.
     */
    private java.util.List<UserInfos> userInfos;
    private String mobileIcon;
    private String mobileBg;
    private String bizId;
    private String bizType;
    /**
     * A read-only string kept beside amount; this class applies no sign to amount, which getAmount
     * returns as stored.
     */
    private String sign;
    private String tradeTime;
    private double amount;
    /**
     * The balance fields are only read here; none is computed from the others or from amount.
     */
    private double initBalance;
    private double balance;
    private double sumIn;
    private double sumOut;
    private double accountItemBalance;

    /**
     * The only constructor, so every Account starts with a name and id; all other strings start
     * null, numbers start at 0 and onlinePay starts false.
     */
    public Account(String accountName, String accountId) {
        this.accountName = accountName;
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAccountNumberLast4() {
        return bankAccountNumberLast4;
    }

    public String getThirdPayment() {
        return thirdPayment;
    }

    public void setThirdPayment(String thirdPayment) {
        this.thirdPayment = thirdPayment;
    }

    public boolean isOnlinePay() {
        return onlinePay;
    }

    public int getTransfer() {
        return transfer;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public String getSalerShow() {
        return salerShow;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getUserIds() {
        return userIds;
    }

    public java.util.List<UserInfos> getUserInfos() {
        return userInfos;
    }

    public String getMobileIcon() {
        return mobileIcon;
    }

    public String getMobileBg() {
        return mobileBg;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * The only numeric setter; balance, initBalance and the sums are not updated when amount
     * changes.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getInitBalance() {
        return initBalance;
    }

    public double getBalance() {
        return balance;
    }

    public double getSumIn() {
        return sumIn;
    }

    public double getSumOut() {
        return sumOut;
    }

    public double getAccountItemBalance() {
        return accountItemBalance;
    }
}
