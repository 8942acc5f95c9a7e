package cn.selvolix.puma.bean;

/**
 * 产成品入库时带出的成品 (one product line).
 */
public class FinishedGoodsBean {
    private String productId;
    private String productName;
    private String productCode;
    private String spec;
    private String unit;
    private String sns;
    private String isSerialNum; // 0/null: 未开启序列号, 1: 开启
    private double balQuantity;
    private double costPrice;
    private double amount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSns() {
        return sns;
    }

    public void setSns(String sns) {
        this.sns = sns;
    }

    public String getIsSerialNum() {
        return isSerialNum;
    }

    public void setIsSerialNum(String isSerialNum) {
        this.isSerialNum = isSerialNum;
    }

    public double getBalQuantity() {
        return balQuantity;
    }

    public void setBalQuantity(double balQuantity) {
        this.balQuantity = balQuantity;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
