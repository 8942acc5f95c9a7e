/*
 * Read-only record of a receipt or payment's id, number and business type; with no setters, unset
 * fields stay null.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Receipt/payment record linked to a document.
 */
public class Receipt implements Serializable {

    private String receiptId;
    private String receiptNo;
    private String receiptBizType;

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getReceiptBizType() {
        return receiptBizType;
    }
}
