/*
 * Holds one page of stock detail rows and a totals object, added to the paging data from
 * BasePageData. Each row is a flat record of identifiers, times, quantity, costs and String flags.
 * The outer fields and nearly all row fields can only be read here; payeeName and projectName are
 * the only row fields with setters.
 */
package cn.selvolix.puma.bean.scm;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 进销存明细列表
 */
public class StockPdodDetailListBean extends BasePageData {

    public TotalStockBean getTotalMap() {
        return totalMap;
    }

    /**
     * Uses this class's own nested TotalStockBean, which is a different type from the identically
     * named one in StockBalanceListBean, so the two are not interchangeable.
     */
    private TotalStockBean totalMap;

    public List<PdodDetailItem> getStockPodoDetailList() {
        return stockPodoDetailList;
    }

    /**
     * Rows for the current page; null, not empty, when never assigned.
     */
    private List<PdodDetailItem> stockPodoDetailList;

    /**
     * Static and Serializable, so a row can be created and serialized without an outer instance;
     * every field is a String, a double or an int.
     */
    public static class PdodDetailItem implements Serializable {

        private String payeeName;

        private String podoId;
        private String podoItemId;
        private String podoType;

        private String warehouseId;

        private String tradeTime;
        /**
         * Row quantity as stored. No method here combines it with sign or the cost fields, so no
         * derived value comes from this class.
         */
        private double quantity;
        private String vouchered;

        private String writerId;
        private String isStock;
        private String remark;
        private String unit;
        private String isSerialNum;

        private String createTime;
        private String branchId;
        private String productId;
        private String productCode;
        private String productName;
        private String corpId;
        private String spec;
         private double cost;
        private double costPrice;

        /**
         * Its getter is spelled getpCostPrice, with a lowercase p after get; refer to it by that
         * exact name.
         */
        private double pCostPrice;

        /**
         * An int, unlike the String flags around it, so it reads as 0 when absent.
         */
        private int sign;
        private String projectName;

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSpec() {
            return spec;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getPodoItemId() {
            return podoItemId;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getCost() {
            return cost;
        }

        public String getCorpId() {
            return corpId;
        }

        public String getProductId() {
            return productId;
        }

        public String getPodoType() {
            return podoType;
        }

        public double getpCostPrice() {
            return pCostPrice;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public int getSign() {
            return sign;
        }

        public String getRemark() {
            return remark;
        }

        public String getProductName() {
            return productName;
        }

        public String getPodoId() {
            return podoId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getVouchered() {
            return vouchered;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getWriterId() {
            return writerId;
        }

        public String getIsStock() {
            return isStock;
        }

        public String getUnit() {
            return unit;
        }

        public String getIsSerialNum() {
            return isSerialNum;
        }
    }

    /**
     * Public quantity totals, each defaulting to 0.0; nothing checks that the net total equals in
     * minus out.
     */
    public static class TotalStockBean implements Serializable {
        public double inTotalQuantity;
        public double netTotalQuantity;
        public double outTotalQuantity;
    }
}
