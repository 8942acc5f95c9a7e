/*
 * Pairs a unit with its price; the unit is fixed at construction, while the price can be set
 * later.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * Sale price of a product in one unit.
 */
public class ProdUnitPriceBean implements Serializable {

    private String unit;
    private double unitPrice;

    /**
     * The price starts at 0.0 until setUnitPrice is called.
     */
    public ProdUnitPriceBean(String unit) {
        this.unit = unit;
    }

    public ProdUnitPriceBean(String unit, double unitPrice) {
        this.unit = unit;
        this.unitPrice = unitPrice;
    }

    public String getUnit() {
        return unit;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
