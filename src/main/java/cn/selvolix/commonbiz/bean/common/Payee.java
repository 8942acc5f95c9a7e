/*
 * Describes the other party of a document by id, name, customer name, contact person, phone and
 * address; only name and id can be set, through the two-argument constructor.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * Customer or supplier (the other party of a document).
 */
public class Payee implements Serializable {

    private String payeeId;
    private String payeeName;
    private String customerName;
    private String contact;
    private String mobile;
    private String address;

    /**
     * Leaves all six fields null.
     */
    public Payee() {
    }

    /**
     * Name first, id second; the contact details stay null.
     */
    public Payee(String payeeName, String payeeId) {
        this.payeeName = payeeName;
        this.payeeId = payeeId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
