/*
 * Carries one product line as flat fields: product identity and text, serial-number data, quantity
 * and money as doubles, and id/name pairs for warehouse, project, user and dept. Every field is
 * private and has one plain getter and setter, with no validation and no derived values.
 */
package cn.selvolix.puma.bean;

/**
 * 产成品入库时带出的成品 (one product line), with the warehouse, project, staff and dept it was
 * made under.
 */
public class FinishedGoodsBean {
    private String productId;
    private String productName;
    private String productCode;
    private String spec;
    private String unit;
    /**
     * sns is a single String beside isSerialNum; nothing here splits it or checks it against
     * balQuantity.
     */
    private String sns;
    /**
     * Because this is a String, tests on it are string comparisons. Writing
     * "1".equals(isSerialNum) handles a null value without a separate null check.
     */
    private String isSerialNum; // 0/null: 未开启序列号, 1: 开启
    /**
     * Quantity is a double, so fractional values such as 2.5 fit, and an unset quantity reads as
     * 0.0.
     */
    private double balQuantity;
    private double costPrice;
    /**
     * amount is stored, not computed. For example, with balQuantity 5, changing costPrice from 2.0
     * to 3.0 leaves amount at whatever was last set, such as 10.0.
     */
    private double amount;
    /**
     * Each id is paired with a name that is set separately. Changing warehouseId does not update
     * warehouseName, and the same holds for the project, user and dept pairs, so callers must set
     * both fields of a pair together.
     */
    private String warehouseId;
    private String warehouseName;
    private String projectId;
    private String projectName;
    private String userId;
    private String userName;
    private String deptId;
    private String deptName;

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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
