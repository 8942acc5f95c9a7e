/*
 * Wraps one page of payee invoice records. The outer class adds the list to BasePageData, and each
 * nested PayeeInvoices row holds a payee's ids, name and billing details as plain strings.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.io.Serializable;
import java.util.List;

/**
 * 收支对象的开票信息列表 (paged)
 */
public class PayeeInvoicesBean extends BasePageData {
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it alter
     * this bean.
     */
    private List<PayeeInvoices> payeeInvoices;

    public List<PayeeInvoices> getPayeeInvoices() {
        return payeeInvoices;
    }

    public void setPayeeInvoices(List<PayeeInvoices> payeeInvoices) {
        this.payeeInvoices = payeeInvoices;
    }

    /**
     * Static, so a row can be serialized and passed on its own without the enclosing page object.
     * Every field is a String, so the row serializes with no extra work. No serialVersionUID is
     * declared, so the JVM derives one from the class shape. Adding or renaming a field changes
     * that value, and rows serialized before the change can no longer be read back.
     */
    public static class PayeeInvoices implements Serializable {
        private String payeeInvoiceId;
        private String payeeId;
        private String payeeName;
        private String title;
        private String identityNo;
        private String invoiceBank;
        private String invoiceAccountNo;
        private String invoiceContactNo;
        private String invoiceAddress;

        public String getPayeeInvoiceId() {
            return payeeInvoiceId;
        }

        public void setPayeeInvoiceId(String payeeInvoiceId) {
            this.payeeInvoiceId = payeeInvoiceId;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getInvoiceBank() {
            return invoiceBank;
        }

        public void setInvoiceBank(String invoiceBank) {
            this.invoiceBank = invoiceBank;
        }

        public String getInvoiceAccountNo() {
            return invoiceAccountNo;
        }

        public void setInvoiceAccountNo(String invoiceAccountNo) {
            this.invoiceAccountNo = invoiceAccountNo;
        }

        public String getInvoiceContactNo() {
            return invoiceContactNo;
        }

        public void setInvoiceContactNo(String invoiceContactNo) {
            this.invoiceContactNo = invoiceContactNo;
        }

        public String getInvoiceAddress() {
            return invoiceAddress;
        }

        public void setInvoiceAddress(String invoiceAddress) {
            this.invoiceAddress = invoiceAddress;
        }
    }
}
