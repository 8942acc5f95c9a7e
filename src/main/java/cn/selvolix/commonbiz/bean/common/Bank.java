/*
 * Names one bank by display name and code; bankUrl has no setter or constructor argument.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * A bank the company can hold accounts with.
 */
public class Bank implements Serializable {

    private String bankName;
    private String bankCode;
    private String bankUrl;

    /**
     * Sets name and code only; bankUrl stays null until it is filled some other way.
     */
    public Bank(String bankName, String bankCode) {
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankUrl() {
        return bankUrl;
    }
}
