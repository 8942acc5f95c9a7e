/*
 * Serializable pair of integer scale settings for quantities and prices, each with a getter and
 * setter.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class CorpConfigsBean implements Serializable {

    /**
     * Both scales default to 0 when never set, so a reader cannot tell an unset scale from an
     * explicit zero.
     */
    private int quantityScale;
    private int priceScale;

    public int getQuantityScale() {
        return quantityScale;
    }

    public void setQuantityScale(int quantityScale) {
        this.quantityScale = quantityScale;
    }

    public int getPriceScale() {
        return priceScale;
    }

    public void setPriceScale(int priceScale) {
        this.priceScale = priceScale;
    }
}
