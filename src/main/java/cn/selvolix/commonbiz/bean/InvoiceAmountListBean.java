/*
 * Read-only record of one amount with its accountDate and createTime strings. amount is a double
 * and reads 0.0 when the server omits it.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * One booking of an invoice amount.
 */
public class InvoiceAmountListBean implements Serializable {

    private String accountDate;
    private String createTime;
    private double amount;

    public String getAccountDate() {
        return accountDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getAmount() {
        return amount;
    }
}
