/*
 * Serializable opening-stock entry for one warehouse. The constructor takes the name first and
 * sets only name and id, so cost and quantity stay null and costPrice zero.
 */
package cn.selvolix.puma.bean.setting.product;

import java.io.Serializable;

public class BeginStockBean implements Serializable {
    public String warehouseId;
    public String warehouseName;
    public String productId;
    public String sns;
    public Double cost;  //期初成本
    public double costPrice;
    public Double quantity; //期初数量

    public BeginStockBean(String warehouseName, String warehouseId) {
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
    }
}
