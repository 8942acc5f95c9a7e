/*
 * Read-only holder of three int settings for amount, quantity and price. There are no setters, so
 * each field is 0 unless reflection fills it.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class ScaleConfigs implements Serializable {
    private int amount;
    private int quantity;
    private int price;

    public int getAmount() {
        return amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }
}
