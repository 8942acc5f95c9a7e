/*
 * Read-only record of one issued invoice with createTime, invoiceCode, bizType and invoiceOutId.
 * Its double amount reads 0.0 when absent, and with no setters every field comes only from
 * whatever fills the object.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Output invoice issued for an invoice application.
 */
public class InvoiceOutListBean implements Serializable {

    private String createTime;
    private String invoiceCode;
    private double amount;
    private String bizType;
    private String invoiceOutId;

    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public double getAmount() {
        return amount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getInvoiceOutId() {
        return invoiceOutId;
    }
}
