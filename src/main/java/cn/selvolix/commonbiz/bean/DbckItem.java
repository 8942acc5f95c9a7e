/*
 * Holds one picked document. podoId and podoNo can be set, while tradeTime, quantity and
 * balQuantity have no setters and come only from whatever fills the object.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Stock-out (transfer out) document picked for a stock-in.
 */
public class DbckItem implements Serializable {

    private String podoId;
    private String podoNo;
    private String tradeTime;
    /**
     * Both quantities are doubles that read 0.0 when absent.
     */
    private double quantity;
    private double balQuantity;

    public DbckItem() {
    }

    public String getPodoId() {
        return podoId;
    }

    public void setPodoId(String podoId) {
        this.podoId = podoId;
    }

    public String getPodoNo() {
        return podoNo;
    }

    public void setPodoNo(String podoNo) {
        this.podoNo = podoNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getBalQuantity() {
        return balQuantity;
    }
}
