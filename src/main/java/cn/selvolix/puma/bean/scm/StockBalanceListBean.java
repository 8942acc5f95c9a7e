/*
 * Holds one page of stock balance results: a list of per-product balance rows and a totals object,
 * added to the paging data inherited from BasePageData. The outer class has getters but no
 * setters, so nothing in this file assigns its two fields. Each row carries quantities, cost
 * figures, identifiers and String flags. Only getUnit changes a value on the way out.
 */
package cn.selvolix.puma.bean.scm;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 结存列表
 */
public class StockBalanceListBean extends BasePageData {

    /**
     * Totals for the whole query. There is no initializer, so this stays null when it is never
     * assigned.
     */
    private TotalStockBean productTotalStock;
    /**
     * Rows for the current page; it stays null, not an empty list, when never assigned, so check
     * it before iterating.
     */
    private List<StockBalanceItem> productStockList;

    public TotalStockBean getProductTotalStock() {
        return productTotalStock;
    }

    public List<StockBalanceItem> getProductStockList() {
        return productStockList;
    }

    /**
     * Static nested, so a row can be created without an outer instance; Serializable, so a row can
     * travel on its own, which works because every field is a String or a double.
     */
    public static class StockBalanceItem implements Serializable {
        /**
         * Quantity taken in; quantityOut and quantity sit beside it, but no method derives one
         * from the others or cost from quantity and costPrice, so the figures can disagree if
         * filled inconsistently.
         */
        private double quantityIn;
        /**
         * 结存数量
         */
        private double quantity;

        /**
         * 结存成本
         */
        private double cost;

        /**
         * 结存成本单价
         */
        private double costPrice;

        /**
         * 过期时间
         */
        private String deadLineTime;

        /**
         * 仓库类型
         */
        private String stockType;

        public String getDeadLineTime() {
            return deadLineTime;
        }

        public void setDeadLineTime(String deadLineTime) {
            this.deadLineTime = deadLineTime;
        }

        public String getStockType() {
            return stockType;
        }

        public void setStockType(String stockType) {
            this.stockType = stockType;
        }

        /**
         * This getter and its setter come before the field they use; Java resolves fields anywhere
         * in the class body, so the order has no effect.
         */
        public String getIsContainBranch() {
            return isContainBranch;
        }

        public void setIsContainBranch(String isContainBranch) {
            this.isContainBranch = isContainBranch;
        }

        /**
         * 是否包含门店数据
         */
        private String isContainBranch;

        private String productCode;
        private String corpId;
        private String productId;
        private String warehouseId;
        private String stockId;
        private double quantityOut;
        private String productName;
        /**
         * This flag, isFullUnit and isSerialNum are kept as Strings, not booleans, so callers must
         * compare the exact text values rather than test truth.
         */
        private String isStock;
        private String isFullUnit;
        private String spec;
        private String isSerialNum;
        private String fullNumber;
        private String unit;

        public double getQuantityIn() {
            return quantityIn;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getCost() {
            return cost;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getCorpId() {
            return corpId;
        }

        public String getProductId() {
            return productId;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getStockId() {
            return stockId;
        }

        public double getQuantityOut() {
            return quantityOut;
        }

        public String getProductName() {
            return productName;
        }

        public String getIsStock() {
            return isStock;
        }

        public String getIsFullUnit() {
            return isFullUnit;
        }

        public String getSpec() {
            return spec;
        }

        public String getIsSerialNum() {
            return isSerialNum;
        }

        public void setIsSerialNum(String isSerialNum) {
            this.isSerialNum = isSerialNum;
        }

        public String getFullNumber() {
            return fullNumber;
        }

        public void setFullNumber(String fullNumber) {
            this.fullNumber = fullNumber;
        }

        /**
         * Unlike the other getters, this one never returns null: TextUtils.isEmpty treats null and
         * a zero-length string alike, so both give "", while a value such as "box" comes back
         * unchanged.
         */
        public String getUnit() {
            if (TextUtils.isEmpty(unit)) {
                return "";
            }
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setQuantityIn(double quantityIn) {
            this.quantityIn = quantityIn;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
        }

        public void setQuantityOut(double quantityOut) {
            this.quantityOut = quantityOut;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setIsStock(String isStock) {
            this.isStock = isStock;
        }

        public void setIsFullUnit(String isFullUnit) {
            this.isFullUnit = isFullUnit;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }

    /**
     * Public totals with no accessors; each defaults to 0.0 when absent, so a missing total reads
     * as zero.
     */
    public static class TotalStockBean implements Serializable {
        public double totalCost;
        public double totalQuantity;
    }
}
