package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Output invoice issued for an invoice application.
 */
public class InvoiceOutListBean implements Serializable {

    private String createTime;
    private String invoiceCode;
    private double amount;

    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public double getAmount() {
        return amount;
    }
}
