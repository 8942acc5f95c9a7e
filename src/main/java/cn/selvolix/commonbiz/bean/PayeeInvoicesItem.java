/*
 * Read-only view of a payee's invoicing details: title, identity number, bank, address, contact
 * and account, plus owner and status strings.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * The class has only the implicit no-argument constructor and no setters. A new instance therefore
 * has every field null, and values arrive only through deserialization or other direct field
 * writes.
 */
public class PayeeInvoicesItem implements Serializable {

    private String payeeInvoiceId;
    private String corpId;
    private String payeeId;
    private String title;
    private String identityNo;
    private String invoiceBank;
    private String invoiceAddress;
    private String invoiceContactNo;
    private String invoiceAccountNo;
    private String createTime;
    private String writerId;
    private String status;

    /**
     * Each getter returns its field unchanged, null included. None of them substitutes an empty
     * string the way getDescription in PaymentPlanBean does.
     */
    public String getPayeeInvoiceId() {
        return payeeInvoiceId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getTitle() {
        return title;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getInvoiceBank() {
        return invoiceBank;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public String getInvoiceContactNo() {
        return invoiceContactNo;
    }

    public String getInvoiceAccountNo() {
        return invoiceAccountNo;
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
}
