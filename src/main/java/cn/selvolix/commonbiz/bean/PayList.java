/*
 * Holds one payment's document number, trade time and amount through getters only; since there are
 * no setters, an unfilled field reads as null, or 0.0 for amount.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Payment made for a payment request.
 */
public class PayList implements Serializable {

    private String docuNo;
    private String tradeTime;
    private double amount;

    public String getDocuNo() {
        return docuNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public double getAmount() {
        return amount;
    }
}
