/*
 * Serializable product record whose getters turn loosely typed values into usable ones. Flag
 * strings count as true only when exactly "1", and unit getters fall back from firstUnit to a
 * stored unit and then to an empty string. getQuantityDiff is recomputed from pQuantity and
 * quantity instead of being read from its field. Many fields have a getter but no setter. Raw
 * string getters sit beside boolean ones, so callers choose between the stored text and its
 * interpreted form.
 */
package cn.selvolix.puma.bean.setting.product;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.MathUtil;

import java.io.Serializable;
import java.util.List;

public class ProductManagerItem implements Serializable {

    /**
     * Boxed, so it can be null: getpQuantity unboxes it and needs it set first, while
     * getQuantityDiff treats null as 0.
     */
    private Double pQuantity;
    private String useFor;
    private Double cost;
    private Double price;
    private Double quantityDiff;
    private Double quantity;
    private double amount;
    private Double salePrice;
    private Double purchasePrice;
    private String createTime;
    private String productGroupId;
    private String status;
    /**
     * A value of -1 marks the cost as not set (see isCostInit); the primitive default 0 counts as
     * set.
     */
    private double costPrice;
    private double discount;
    private String productCode;
    private String productId;
    private String corpId;
    private String productName;
    private String stockType;
    private String taxRate;
    private String saleRate;
    private String purchaseRate;
    private String branchId;
    private String branchName;
    private String costSettled;
    private double beginCostPrice;  //期初成本
    private double beginStockAmount;  //期初数量
    private String remark; //备注
    private String noSeq;
    private String customerId;
    private String customerName;
    private String deptName;
    private String deptId;
    private String groupName; //分类名
    private String incomeCategoryName;  //收入分类名
    private String incomeCategoryId;    //收入分类id
    private String expenseCategoryName;  //成本分类名
    private String expenseCategoryId;    //成本分类id

    private Double minQuantity;
    private Double maxQuantity;

    private String spec; //规格，例如：品牌：小米，规格：红色，
    private String isWarn; //是否启用预警

    private String isFullUnit; //是否启用整数倍
    private String isCommon; //是否公共产品

    private List<ImageItem> attachmentList;  //图片
    private String barcodes;  //条码
    private List<String> barcodeList;
    private String defaultinUnit;
    private String defaultoutUnit;
    private String unit;
    private String fullUnit;
    private List<String> unitList;
    private List<String> purchasePriceUnitList;
    private List<String> salePriceUnitList;
    private List<WarehouseItem> beginStocks; //仓库期初仓库成本
    private String firstUnit;

    private Double stockTotalQuantity; //产品所有仓库的总数量
    private boolean isSelected;
    private String isSerialNum;

    private String mSalePrice;
    private String isSale;
    private String isPurchase;

    /**
     * Returns the constant "0" whatever the object holds; no field backs it.
     */
    public CharSequence getHasPermission() {
        return "0";
    }

    /**
     * Sets only name and id; every other field keeps its default (null, 0 or false), so the unit
     * getters return "".
     */
    public ProductManagerItem(String proName, String id) {
        this.productName = proName;
        this.productId = id;
    }

    public double getBeginStockAmount() {
        return beginStockAmount;
    }

    /**
     * Leaves every field at its default, so costPrice is 0 and isCostInit returns true.
     */
    public ProductManagerItem() {

    }

    public List<WarehouseItem> getBeginStocks() {
        return beginStocks;
    }

    public void setBeginStocks(List<WarehouseItem> beginStocks) {
        this.beginStocks = beginStocks;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNoSeq() {
        return noSeq;
    }

    public void setNoSeq(String noSeq) {
        this.noSeq = noSeq;
    }

    public double getBeginCostPrice() {
        return beginCostPrice;
    }

    public List<String> getPurchasePriceUnitList() {
        return purchasePriceUnitList;
    }

    public List<String> getSalePriceUnitList() {
        return salePriceUnitList;
    }

    public String getBarcodes() {
        return barcodes;
    }

    public List<String> getBarcodeList() {
        return barcodeList;
    }

    /**
     * Text form for display: null gives "", otherwise Double.toString, so 5 becomes "5.0".
     */
    public String getMaxQuantity() {
        return maxQuantity == null ? "" : maxQuantity.toString();
    }

    /**
     * Same rule as getMaxQuantity: null gives "", a value of 2 gives "2.0".
     */
    public String getMinQuantity() {
        return minQuantity == null ? "" : minQuantity.toString();
    }

    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Picks fullUnit when isFullUnit is "1", else the raw unit field, which may be null, unlike
     * getUnit's "" fallback.
     */
    public String getUnitName() {
        if (isFullUnitB()) {
            return fullUnit;
        }
        return unit;
    }


    /**
     * Only the exact sentinel -1 counts as uninitialised; 0 or any negative other than -1 returns
     * true.
     */
    public boolean isCostInit() {
        return costPrice != -1;
    }

    /**
     * Null and 0 both give false; 0.5 gives true.
     */
    public boolean quantityIsPositive() {
        if (quantity == null) {
            return false;
        }
        return quantity > 0;
    }

    /**
     * True only for stockType "1"; null, "0" or "" give false, since TextUtils.equals accepts
     * null.
     */
    public boolean isStock() {
        return TextUtils.equals("1", stockType);
    }

    /**
     * Never returns null: a null or empty spec becomes "".
     */
    public String getSpec() {
        return TextUtils.isEmpty(spec) ? "" : spec;
    }

    /**
     * firstUnit wins over defaultinUnit. With firstUnit "box" and defaultinUnit "piece" it returns
     * "box"; with both empty or null it returns "". getFirstUnit is read twice, so the field must
     * not change in between.
     */
    public String getDefaultinUnit() {
        if (!TextUtils.isEmpty(getFirstUnit())) {
            return getFirstUnit();
        }
        return TextUtils.isEmpty(defaultinUnit) ? "" : defaultinUnit;
    }

    /**
     * Same order as getDefaultinUnit: firstUnit first, then defaultoutUnit, then "".
     */
    public String getDefaultoutUnit() {
        if (!TextUtils.isEmpty(getFirstUnit())) {
            return getFirstUnit();
        }
        return TextUtils.isEmpty(defaultoutUnit) ? "" : defaultoutUnit;
    }

    /**
     * Returns "" instead of null, unlike getUnitName when the full unit is off.
     */
    public String getUnit() {
        return TextUtils.isEmpty(unit) ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Unboxes the Double field, so pQuantity must be non-null here.
     */
    public double getpQuantity() {
        return pQuantity;
    }

    /**
     * The primitive overload can never clear the value; only setpQuantity(Double) can store null,
     * and a literal null argument resolves to that overload.
     */
    public void setpQuantity(double pQuantity) {
        this.pQuantity = pQuantity;
    }

    public String getIsSerialNum() {
        return isSerialNum;
    }

    public void setIsSerialNum(String isSerialNum) {
        this.isSerialNum = isSerialNum;
    }

    public void setProductId(String id) {
        this.productId = id;
    }

    /**
     * The getter is boxed and null until set, but the setter takes a primitive, so once assigned
     * it cannot be reset to null.
     */
    public Double getSalePrice() {
        return salePrice;
    }

    /**
     * Autoboxes, so after this call getSalePrice never returns null.
     */
    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Null until setPurchasePrice runs; the setter's primitive argument keeps it non-null
     * afterwards.
     */
    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getIncomeCategoryId() {
        return incomeCategoryId;
    }

    public void setIncomeCategoryId(String incomeCategoryId) {
        this.incomeCategoryId = incomeCategoryId;
    }

    public String getIncomeCategoryName() {
        return incomeCategoryName;
    }

    public void setIncomeCategoryName(String incomeCategoryName) {
        this.incomeCategoryName = incomeCategoryName;
    }

    public String getExpenseCategoryId() {
        return expenseCategoryId;
    }

    public void setExpenseCategoryId(String expenseCategoryId) {
        this.expenseCategoryId = expenseCategoryId;
    }

    public String getExpenseCategoryName() {
        return expenseCategoryName;
    }

    public void setExpenseCategoryName(String expenseCategoryName) {
        this.expenseCategoryName = expenseCategoryName;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Result comes from MathUtil.sub on pQuantity and quantity, each null replaced by 0, so no
     * null reaches the call. The value stored by setQuantityDiff is not read here.
     */
    public Double getQuantityDiff() {
        return MathUtil.sub(pQuantity == null ? 0 : pQuantity, quantity == null ? 0 : quantity);
    }

    /**
     * Stores into quantityDiff, which getQuantityDiff ignores; the difference returned depends
     * only on pQuantity and quantity.
     */
    public void setQuantityDiff(Double quantityDiff) {
        this.quantityDiff = quantityDiff;
    }

    /**
     * Boxed and may be null; quantityIsPositive and getQuantityDiff both guard against that.
     */
    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * Boxed overload: accepts null, which getQuantityDiff then reads as 0 but getpQuantity cannot
     * unbox.
     */
    public void setpQuantity(Double pQuantity) {
        this.pQuantity = pQuantity;
    }


    /**
     * Each flag getter below compares the raw string with "1" exactly; "0", null, "", "true" or "
     * 1" all give false.
     */
    public boolean isUseForSale() {
        return TextUtils.equals("1", isSale);
    }

    public boolean isUseForPurchase() {
        return TextUtils.equals("1", isPurchase);
    }

    public boolean isWarn() {
        return TextUtils.equals("1", isWarn);
    }

    /**
     * Drives getUnitName's choice between fullUnit and unit.
     */
    public boolean isFullUnitB() {
        return TextUtils.equals("1", isFullUnit);
    }

    /**
     * Boolean view of isSerialNum; getIsSerialNum returns the raw string instead.
     */
    public boolean isSerialNum() {
        return TextUtils.equals("1", isSerialNum);
    }

    public boolean isCommon() {
        return TextUtils.equals("1", isCommon);
    }

    public Double getStockTotalQuantity() {
        return stockTotalQuantity;
    }

    public String getFirstUnit() {
        return firstUnit;
    }

    /**
     * True only for costSettled "1"; getCostSettled returns the raw text.
     */
    public boolean isCostSettled() {
        return TextUtils.equals("1", costSettled);
    }

    /**
     * Raw flag text, possibly null, as opposed to the boolean isFullUnitB.
     */
    public String getIsFullUnit() {
        return isFullUnit;
    }

    public String getIsWarn() {
        return isWarn;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public String getFullUnit() {
        return fullUnit;
    }

    public String getProductId() {
        return productId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getProductName() {
        return productName;
    }

    public String getStockType() {
        return stockType;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getUseFor() {
        return useFor;
    }

    public String getSaleRate() {
        return saleRate;
    }

    public String getPurchaseRate() {
        return purchaseRate;
    }

    public Double getCost() {
        return cost;
    }

    public Double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getIsPurchase() {
        return isPurchase;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCostSettled() {
        return costSettled;
    }
}
