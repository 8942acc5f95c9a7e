/*
 * Describes one warehouse for stock data. It carries id, name, amount, cost, authorization scope
 * fields and a quantity. toString returns the name, so wherever the object is turned to text, the
 * name stands in for it.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

public class WarehouseItem implements Serializable{

    private String warehouseId;
    private String warehouseName;
    /**
     * A Double, so it can be null, while cost below is a primitive double that starts at 0.0.
     */
    private Double amount;
    //成本
    private double cost;
    private String sns;

    private String authScope;
    private String authScopeNames;
    //本地处理出入库
    private Double quantity;

    /**
     * Takes the name first and the id second, the reverse of how the fields are declared, so
     * callers must pass them in that order.
     */
    public WarehouseItem(String warehouseName,String warehouseId){
        this.warehouseName=warehouseName;
        this.warehouseId=warehouseId;

    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getWarehouseName() {
        return warehouseName;
    }
    /**
     * Returns warehouseName as it is, so it returns null when the name was never given.
     */
    @Override
    public String toString() {
        return warehouseName;
    }

    public String getSns() {
        return sns;
    }

    public void setSns(String sns) {
        this.sns = sns;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    public void setAuthScopeNames(String authScopeNames) {
        this.authScopeNames = authScopeNames;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
