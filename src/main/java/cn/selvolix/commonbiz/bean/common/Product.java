/*
 * A mutable data bean for one product line, carried through sales, purchasing, stock-adjustment,
 * stock-taking and payroll screens, with a field for each value any of those documents needs. Two
 * instances are equal, and hash alike, only by productId, so lists, sets and map keys treat rows
 * with the same id as the same product. A handful of getters derive rather than return: several
 * text getters turn null or empty into "", getStock and getBackUpQuantity fall back to another
 * quantity when their own is zero, getHasRefDocu computes and caches a "0"/"1" flag, and
 * enableField, stockType, isFullUnit and isSerialNum are decoded into booleans. clone makes a
 * shallow copy whose backup quantity is seeded from the current quantity and whose description is
 * blank.
 */
package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cloneable is what lets clone() call super.clone() without CloneNotSupportedException.
 * Serializable needs every non-transient field's runtime value to be serializable as well,
 * including the list and map elements such as ImageItem, CustomFields and ProductSnsItem.
 * Otherwise writing the object fails with NotSerializableException.
 */
public class Product implements Cloneable, Serializable {
    /**
     * The only value equals and hashCode look at. If it changes while the product sits in a
     * HashSet or is a HashMap key, that entry can no longer be found.
     */
    private String productId;
    private String productName;
    /**
     * 商品编码
     */
    private String productCode;
    private String productGroupId;
    private String productGroupName;
    private double balQuantity;// 根据进度查找入库单时，返回的需要传回给服务器的值
    private String remark;
    private String podoItemId;
    /**
     * super.clone copies only the reference, so a clone and its source share this list, and adding
     * or removing serial entries on one shows up in the other.
     */
    private ArrayList<ProductSnsListBean.ProductSnsItem> podoItemSnList;
    private String mainItemId;
    private double maxRefundQuantity;// 最大可退数量
    private double subAmount;
    private double balGoodQuantity;// 根据进度查找发货单，返回的需要传回给服务器的值
    private double balSubAmount;
    private String refGoodItemId;
    private String status;
    /**
     * Zero here is read as "not set": getStock then returns productBalQuantity instead. So a stock
     * of exactly 0 can't be told apart from an unset one through the getter.
     */
    private double stock;// 库存  出入库 新的库存
    //盘点部分
    private double quantityDiff;// 盘点数量差异
    private String stockTakingId;// 关联的盘点单ID
    private String stockTakingNo;
    private String stockTakingItemId;// 盘点单明细ID
    private String stockTakingType;//盘点的类型
    private String purchasePlanItemId;//采购计划明细id

    private String deptId;
    private String deptName;

    private String flagBizType; //转单field_flag(类型，1：新增，2销售，发票，3收款,4付款,5出入库)

    private int flagCurSize;        //转单field_curSize 为0  不能转   1 可以转

    /**
     * 库存调整 单位变更
     */
    private double unitRate = 1.0;
    /**
     * 库存调整 仓库
     */
    private String warehouseId;
    /**
     * Set together with warehouseId through separate setters, so nothing here keeps the id and the
     * name in step.
     */
    private String warehouseName;
    /**
     * 库存调整 入库单位
     */
    private String fullUnit;
    /**
     * 库存调整 数量
     */
    private double inputQuantity;
    /**
     * 库存调整 入库数量 base
     */
    private double quantityIn;
    /**
     * 库存调整 出库数量
     */
    private double quantityOut;

    /**
     * 现存量数量 字段
     */
    public double beginAmount;
    /**
     * These public amount fields bypass accessors and are copied by value in clone, since they are
     * primitives.
     */
    public double drAmount;
    public double endAmount;

    /**
     * 唯一性id
     */
    public String costItemId;

    /**
     * Public and defaulting to false; nothing in this class reads or writes it.
     */
    public boolean isBuildIn;
    /**
     * Separate from the private costPrice field and its getter; nothing in this class links the
     * two.
     */
    public double pCostPrice;

    /**
     * Any two Products with matching productId are equal, including two whose ids are both null,
     * since TextUtils.equals treats two nulls as equal. For a non-Product argument the fallback is
     * Object's reference check, which can't succeed because obj is not this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Product) {
            return TextUtils.equals(((Product) obj).getProductId(), getProductId());
        }
        return super.equals(obj);
    }

    /**
     * Kept consistent with equals. A null id hashes to 0, matching equals treating null ids as
     * equal, and equal non-null ids give equal String hashes.
     */
    @Override
    public int hashCode() {
        String id = getProductId();
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Zero means unset. getBackUpQuantity then falls through to realQuantity, and clone overwrites
     * it with the current quantity.
     */
    private double backUpQuantity;//备用数量
    private String categoryId;
    private String categoryName;
    private String createTime;
    private String description;
    private String icon;

    private String meterialItemId;//物料明细id
    private String refItemId;//需要传回给服务器的js参考
    private String refItemType;
    /**
     * May stay null. Its getter hides that by handing back a fresh empty list, which is not stored
     * here.
     */
    private List<CustomFields> customFieldList;

    private String contractItemId;
    private String projectId;
    private String projectName;

    /**
     * Lazy and cached. The first call with hasRefDocu null or empty writes "0" when both
     * refGoodItemId and refMeterialItemId are empty and "1" otherwise, then returns it. Later
     * calls return the cached value even if those ids change afterwards. Example: refGoodItemId ""
     * and refMeterialItemId "m1" give "1", and the result stays "1" after refMeterialItemId is
     * cleared, until hasRefDocu is emptied again.
     */
    public String getHasRefDocu() {
        if (TextUtils.isEmpty(hasRefDocu)) {
            if (TextUtils.isEmpty(refGoodItemId) && TextUtils.isEmpty(refMeterialItemId))
                hasRefDocu = "0";
            else
                hasRefDocu = "1";
        }
        return hasRefDocu;
    }

    /**
     * Overrides the computed flag. Passing null or "" makes the next getHasRefDocu recompute from
     * the two reference ids.
     */
    public void setHasRefDocu(String hasRefDocu) {
        this.hasRefDocu = hasRefDocu;
    }

    /**
     * Doubles as the cache for getHasRefDocu, so its value depends on whether that getter has
     * already run.
     */
    private String hasRefDocu;
    private double refundQuantity;
    private String refMeterialItemId;

    public double getRefundQuantity() {
        return refundQuantity;
    }

    private String userName;
    private String userId;

    /**
     * Payroll figures are kept as strings and never parsed here; any arithmetic on them must
     * convert first.
     */
    private String payrollTotal;

    private String socialInsurancePerson;
    private String accumulationFundPerson;
    private String incomeTax;

    private String socialInsuranceCorp;
    private String accumulationFundCorp;
    private String payrollActual;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayrollTotal() {
        return payrollTotal;
    }

    public void setPayrollTotal(String payrollTotal) {
        this.payrollTotal = payrollTotal;
    }

    public String getSocialInsurancePerson() {
        return socialInsurancePerson;
    }

    public void setSocialInsurancePerson(String socialInsurancePerson) {
        this.socialInsurancePerson = socialInsurancePerson;
    }

    public String getAccumulationFundPerson() {
        return accumulationFundPerson;
    }

    public void setAccumulationFundPerson(String accumulationFundPerson) {
        this.accumulationFundPerson = accumulationFundPerson;
    }

    public String getSocialInsuranceCorp() {
        return socialInsuranceCorp;
    }

    public void setSocialInsuranceCorp(String socialInsuranceCorp) {
        this.socialInsuranceCorp = socialInsuranceCorp;
    }

    public String getAccumulationFundCorp() {
        return accumulationFundCorp;
    }

    public void setAccumulationFundCorp(String accumulationFundCorp) {
        this.accumulationFundCorp = accumulationFundCorp;
    }

    public String getPayrollActual() {
        return payrollActual;
    }

    public void setPayrollActual(String payrollActual) {
        this.payrollActual = payrollActual;
    }


    /**
     * Reads a flag whose default is false. Its setter is named setSetStock because the boolean
     * field already starts with "is".
     */
    public boolean isSetStock() {
        return isSetStock;
    }

    public void setSetStock(boolean setStock) {
        isSetStock = setStock;
    }

    private boolean isSetStock = false;


    public String getRefMeterialItemId() {
        return refMeterialItemId;
    }

    /**
     * Returns the live list, not a copy, so callers that edit it change this product and any
     * clones of it.
     */
    public ArrayList<ProductSnsListBean.ProductSnsItem> getPodoItemSnList() {
        return podoItemSnList;
    }

    public void setPodoItemSnList(ArrayList<ProductSnsListBean.ProductSnsItem> podoItemSnList) {
        this.podoItemSnList = podoItemSnList;
    }

    public String getStockTakingId() {
        return stockTakingId;
    }

    public void setStockTakingId(String stockTakingId) {
        this.stockTakingId = stockTakingId;
    }

    public String getStockTakingNo() {
        return stockTakingNo;
    }

    public void setStockTakingNo(String stockTakingNo) {
        this.stockTakingNo = stockTakingNo;
    }

    public String getStockTakingItemId() {
        return stockTakingItemId;
    }

    public void setStockTakingItemId(String stockTakingItemId) {
        this.stockTakingItemId = stockTakingItemId;
    }

    /**
     * 调用领料 收货 的时候 需要
     */
    private String stockApplyItemId;
    private String stockAllocationItemId;

    public String getStockAllocationItemId() {
        return stockAllocationItemId;
    }

    public String getStockApplyItemId() {
        return stockApplyItemId;
    }

    public void setStockApplyItemId(String stockApplyItemId) {
        this.stockApplyItemId = stockApplyItemId;
    }

    public String getRefundCategoryId() {
        return refundCategoryId;
    }

    public String getRefundCategoryName() {
        return refundCategoryName;
    }

    private String refundCategoryId;
    private String refundCategoryName;
    private String memoryCategoryId;
    private String memoryCategoryName;

    public String getMemoryCategoryId() {
        return memoryCategoryId;
    }

    public void setMemoryCategoryId(String memoryCategoryId) {
        this.memoryCategoryId = memoryCategoryId;
    }

    public String getMemoryCategoryName() {
        return memoryCategoryName;
    }

    public void setMemoryCategoryName(String memoryCategoryName) {
        this.memoryCategoryName = memoryCategoryName;
    }

    public String getStockType() {
        return stockType;
    }

    /**
     * Only "0" is decoded, by isNotStock. Any other value, including null, counts as a stocked
     * item there.
     */
    private String stockType; // 是否是服务类 0:服务类型 1:实体类型
    private String fullCategoryName; // 商品类别全路径用于搜索

    public String getFullCategoryName() {
        return fullCategoryName;
    }

    private String incomeCategoryId;    // 销项税/销售收入科目id
    private String incomeCategoryName;//销项税/销售收入科目名称
    private String defaultIncomeCategoryId;
    private String defaultIncomeCategoryName;
    private String expenseCategoryId; // 默认进项税/采购成本科目id
    private String expenseCategoryName;// 默认进项税/采购成本科目名称
    private String defaultExpenseCategoryId;
    private String defaultExpenseCategoryName;
    private String unit;//商品单位
    private String spec;//商品规格


    private String defaultoutUnit;
    private String defaultinUnit;
    private String firstUnit;//创建商品第一个单位


    private double costPrice;// 成本价
    private double salePrice;// 销售价
    private double purchasePrice;//商品进价
    private double price;//期初单价
    private double beginStockNum;//商品期初数量
    private double couponAmount;
    private double beginCostPrice;//商品年初成本价
    private String sns;//商品属性

    private double adjustCostPrice;//调整成本价
    private double realQuantity;//实际可用数量
    private boolean isHeSuan;
    private double productBalQuantity;//现存量数量
    private double cost;//成本
    private double amount;//金额
    private double quantity;
    private double maxQuantity;//最大库存
    private double minQuantity;//最小库存
    private double taxRate;
    private double purchaseRate;// 采购默认折扣率
    private double saleRate;// 销售默认折扣率
    /**
     * Starts at 100 rather than 0, unlike the other numeric fields, so a freshly built line does
     * not read as having a zero rate. clone carries the current value over.
     */
    private double discountRate = 100; // 折扣率含两位小数

    private double taxAmount;

    private double toQuantityIn;//现存量已入库数量

    private List<ImageItem> attachmentList;//附件列表


    private List<String> purchasePriceUnitList;//采购单位
    private List<String> salePriceUnitList;// 销售单位
    private List<String> barcodeList;//商品條碼 barcode字段
    private List<String> unitList;//商品單位列表

    private String oropItemId;
    private String stmtItemId;
    private String isCommon; //常用商品=1，非常用商品 = 0
    private String isFullUnit; // 是否二级单位=1(true)，false=0
    private String isWarn; //是否预警。Y=警告，N=不警告
    private String isSerialNum;//是否序列号开关(0/NULL:没有开启，1：开启）

    /**
     * Decoded as two flags. 1 turns on department only, 2 turns on project only, 3 turns on both,
     * and 0 or any other value turns on neither.
     */
    private int enableField;

    public int getEnableField() {
        return enableField;
    }

    public void setEnableField(int enableField) {
        this.enableField = enableField;
    }

    /**
     * True only for 2 or 3. Example: enableField 3 gives true here and in isOpenDept, while 1
     * gives false here and true there.
     */
    public boolean isOpenProject() {
        return enableField == 2 || enableField == 3;
    }

    /**
     * True only for 1 or 3, the department half of the same encoding used by isOpenProject.
     */
    public boolean isOpenDept() {
        return enableField == 1 || enableField == 3;
    }

    /**
     * Defaults to true, so every product starts selected on the partial-settlement screen until
     * setCheck(false) is called.
     */
    private boolean check = true;// 局部结算界面，商品是否被选中

    public String getIncomeTax() {
        return incomeTax;
    }

    public void setIncomeTax(String incomeTax) {
        this.incomeTax = incomeTax;
    }


    /**
     * Both flags default to true and are independent of enableField. isOpenProject and isOpenDept
     * never read them.
     */
    private boolean projectEnable = true;
    private boolean deptEnable = true;

    public String getFlagBizType() {
        return flagBizType;
    }

    public void setFlagBizType(String flagBizType) {
        this.flagBizType = flagBizType;
    }

    public int getFlagCurSize() {
        return flagCurSize;
    }

    public void setFlagCurSize(int flagCurSize) {
        this.flagCurSize = flagCurSize;
    }

    public boolean isProjectEnable() {
        return projectEnable;
    }

    public void setProjectEnable(boolean projectEnable) {
        this.projectEnable = projectEnable;
    }

    public boolean isDeptEnable() {
        return deptEnable;
    }

    public void setDeptEnable(boolean deptEnable) {
        this.deptEnable = deptEnable;
    }

    public double getToQuantityIn() {
        return toQuantityIn;
    }

    public void setToQuantityIn(double toQuantityIn) {
        this.toQuantityIn = toQuantityIn;
    }

    public String getOropItemId() {
        return oropItemId;
    }

    public void setOropItemId(String oropItemId) {
        this.oropItemId = oropItemId;
    }


    public String getStmtItemId() {
        return stmtItemId;
    }

    public void setStmtItemId(String stmtItemId) {
        this.stmtItemId = stmtItemId;
    }

    public double getQuantityDiff() {
        return quantityDiff;
    }

    public void setQuantityDiff(double quantityDiff) {
        this.quantityDiff = quantityDiff;
    }

    public double getProductBalQuantity() {
        return productBalQuantity;
    }

    public void setProductBalQuantity(double productBalQuantity) {
        this.productBalQuantity = productBalQuantity;
    }

    public boolean isHeSuan() {
        return isHeSuan;
    }

    public void setHeSuan(boolean heSuan) {
        isHeSuan = heSuan;
    }

    /**
     * Returns productBalQuantity whenever stock is exactly 0. Example: stock 0 and
     * productBalQuantity 12 give 12, while stock 5 gives 5 whatever productBalQuantity holds. A
     * negative stock is returned as is.
     */
    public double getStock() {
        return stock == 0 ? productBalQuantity : stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getBalQuantity() {
        return balQuantity;
    }

    public void setBalQuantity(double balQuantity) {
        this.balQuantity = balQuantity;
    }

    public String getRefGoodItemId() {
        return refGoodItemId;
    }

    public void setRefGoodItemId(String refGoodItemId) {
        this.refGoodItemId = refGoodItemId;
    }

    public double getBalSubAmount() {
        return balSubAmount;
    }

    public void setBalSubAmount(double balSubAmount) {
        this.balSubAmount = balSubAmount;
    }

    public double getBalGoodQuantity() {
        return balGoodQuantity;
    }

    public void setBalGoodQuantity(double balGoodQuantity) {
        this.balGoodQuantity = balGoodQuantity;
    }

    public double getMaxRefundQuantity() {
        return maxRefundQuantity;
    }

    public void setMaxRefundQuantity(double maxRefundQuantity) {
        this.maxRefundQuantity = maxRefundQuantity;
    }

    public String getMainItemId() {
        return mainItemId;
    }

    public void setMainItemId(String mainItemId) {
        this.mainItemId = mainItemId;
    }

    public String getPodoItemId() {
        return podoItemId;
    }

    public void setPodoItemId(String podoItemId) {
        this.podoItemId = podoItemId;
    }


    public String getIsSerialNum() {
        return isSerialNum;
    }

    public void setIsSerialNum(String isSerialNum) {
        this.isSerialNum = isSerialNum;
    }

    /**
     * Normalises null or empty to "", so callers can concatenate or compare without a null check.
     * The matching income getter below does the same.
     */
    public String getDefaultExpenseCategoryName() {
        if (TextUtils.isEmpty(defaultExpenseCategoryName)) {
            return "";
        }
        return defaultExpenseCategoryName;
    }

    public void setDefaultExpenseCategoryName(String defaultExpenseCategoryName) {

        this.defaultExpenseCategoryName = defaultExpenseCategoryName;
    }

    public String getDefaultExpenseCategoryId() {
        return defaultExpenseCategoryId;
    }

    public void setDefaultExpenseCategoryId(String defaultExpenseCategoryId) {
        this.defaultExpenseCategoryId = defaultExpenseCategoryId;
    }

    public String getDefaultIncomeCategoryName() {
        if (TextUtils.isEmpty(defaultIncomeCategoryName)) {
            return "";
        }
        return defaultIncomeCategoryName;
    }

    public void setDefaultIncomeCategoryName(String defaultIncomeCategoryName) {
        this.defaultIncomeCategoryName = defaultIncomeCategoryName;
    }

    public String getDefaultIncomeCategoryId() {
        return defaultIncomeCategoryId;
    }

    public void setDefaultIncomeCategoryId(String defaultIncomeCategoryId) {
        this.defaultIncomeCategoryId = defaultIncomeCategoryId;
    }


    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getMeterialItemId() {
        return meterialItemId;
    }

    public void setMeterialItemId(String meterialItemId) {
        this.meterialItemId = meterialItemId;
    }

    public String getRefItemId() {
        return refItemId;
    }

    public void setRefItemId(String refItemId) {
        this.refItemId = refItemId;
    }

    public String getGoodItemId() {
        return goodItemId;
    }

    public void setGoodItemId(String goodItemId) {
        this.goodItemId = goodItemId;
    }

    /**
     * Only a getter and setter use it. It plays no part in getHasRefDocu, which looks at
     * refGoodItemId.
     */
    private String goodItemId;
    /**
     * Has a getter but no setter in this class.
     */
    private double goodQuantity;

    public double getGoodQuantity() {
        return goodQuantity;
    }

    public String getFullUnit() {
        return fullUnit;
    }

    public String getSns() {
        return sns;
    }

    public void setSns(String sns) {
        this.sns = sns;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * When the field is null, each call returns a new empty ArrayList that is not saved. Items
     * added to that list are lost, so callers must use setCustomFieldList to attach fields.
     */
    public List<CustomFields> getCustomFieldList() {

        if (customFieldList == null)
            return new ArrayList<>();

        return customFieldList;
    }

    public void setCustomFieldList(List<CustomFields> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public String getContractItemId() {
        return contractItemId;
    }

    public void setContractItemId(String contractItemId) {
        this.contractItemId = contractItemId;
    }


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Same null-to-"" rule as getDeptName and getRemark; setProjectName can still store null.
     */
    public String getProjectName() {

        if (TextUtils.isEmpty(projectName))
            return "";

        return projectName;
    }

    /**
     * An empty remark and a null one both come back as "". The field itself keeps whichever was
     * set.
     */
    public String getRemark() {

        if (TextUtils.isEmpty(remark))
            return "";
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns "" for null or empty. A null stored through setDeptName never reaches callers.
     */
    public String getDeptName() {

        if (TextUtils.isEmpty(deptName))
            return "";
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Returned and replaced by reference, with no copy. clone shares the same map instance with
     * its source.
     */
    private HashMap<String, Object> customFieldsMap;

    public HashMap<String, Object> getCustomFieldsMap() {
        return customFieldsMap;
    }

    public void setCustomFieldsMap(HashMap<String, Object> customFieldsMap) {
        this.customFieldsMap = customFieldsMap;
    }

    public double getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    public void setSaleRate(double saleRate) {
        this.saleRate = saleRate;
    }

    public void setPurchaseRate(double purchaseRate) {
        this.purchaseRate = purchaseRate;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * True only for stockType "0". Null, "1" or any other string return false.
     */
    public boolean isNotStock() {
        return TextUtils.equals("0", stockType);
    }

    public String getDefaultinUnit() {

        return defaultinUnit;
    }

    public String getDefaultoutUnit() {
        return defaultoutUnit;
    }

    public String getFirstUnit() {
        return firstUnit;
    }

    public double getSaleRate() {
        return saleRate;
    }

    public double getPurchaseRate() {
        return purchaseRate;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getAdjustCostPrice() {
        return adjustCostPrice;
    }

    public void setAdjustCostPrice(double adjustCostPrice) {
        this.adjustCostPrice = adjustCostPrice;
    }


    public double getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(double realQuantity) {
        this.realQuantity = realQuantity;
    }

    public String getStockTakingType() {
        return stockTakingType;
    }

    public void setStockTakingType(String stockTakingType) {
        this.stockTakingType = stockTakingType;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Plain field with getter and setter; no other member reads it.
     */
    private String subjectName;// 默认采购科目名称

    public double getQuantity() {
        return quantity;
    }

    public List<String> getPurchasePriceUnitList() {
        return purchasePriceUnitList;
    }

    public void setPurchasePriceUnitList(List<String> purchasePriceUnitList) {
        this.purchasePriceUnitList = purchasePriceUnitList;
    }

    public List<String> getSalePriceUnitList() {
        return salePriceUnitList;
    }

    public void setSalePriceUnitList(List<String> salePriceUnitList) {
        this.salePriceUnitList = salePriceUnitList;
    }

    public List<String> getBarcodeList() {
        return barcodeList;
    }

    public void setBarcodeList(List<String> barcodeList) {
        this.barcodeList = barcodeList;
    }


    public List<String> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }

    public String getIsFullUnit() {
        return isFullUnit;
    }

    public void setIsFullUnit(String isFullUnit) {
        this.isFullUnit = isFullUnit;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getIsWarn() {
        return isWarn;
    }

    public void setIsWarn(String isWarn) {
        this.isWarn = isWarn;
    }

    public String getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public double getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(double maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public double getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }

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

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getBeginStockNum() {
        return beginStockNum;
    }

    public void setBeginStockNum(double beginStockNum) {
        this.beginStockNum = beginStockNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns "" for null or empty. clone relies on this by setting "" so a copied line starts
     * with a blank description.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    /**
     * Falls back to getRealQuantity when the stored value is exactly 0. Example: backUpQuantity 0
     * and realQuantity 8 give 8; after clone on a line with quantity 3, the clone returns 3. If
     * quantity was 0, the clone falls back to realQuantity.
     */
    public double getBackUpQuantity() {
        return backUpQuantity == 0 ? getRealQuantity() : backUpQuantity;
    }

    public void setBackUpQuantity(double backUpQuantity) {
        this.backUpQuantity = backUpQuantity;
    }

    // 浅拷贝，备用数量取当前数量，描述清空
    @Override
    public Product clone() {
        // Stays null only if super.clone throws, which the catch reports before returning null.
        Product product = null;
        try {
            // Object.clone copies every field: primitives by value and lists, maps and strings by
            // reference. Collections therefore end up shared between copy and source.
            product = (Product) super.clone();
            // Runs after the copy so only the clone's backup changes, and records the quantity the
            // source held when it was copied.
            product.setBackUpQuantity(product.getQuantity());
            // Only the clone's description is cleared; the source keeps its own text.
            product.setDescription("");
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable. If it did, the stack trace is
            // printed and the caller receives null.
            e.printStackTrace();
        }
        return product;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Treats -1 as the "cost price not yet set" marker. The field defaults to 0, so an object
     * never given a cost price reports true.
     */
    public boolean isInitCostPrice() {
        return costPrice != -1;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    /**
     * True only for the string "1"; "0", null or other values return false. isSerialNum below
     * applies the same rule to its own field.
     */
    public boolean isFullUnit() {
        return TextUtils.equals("1", isFullUnit);
    }

    /**
     * Only "1" enables serial numbers, so the null case mentioned on the field is treated as off.
     */
    public boolean isSerialNum() {
        return TextUtils.equals("1", isSerialNum);
    }

    public void setUnitRate(double unitRate) {
        this.unitRate = unitRate;
    }

    public double getUnitRate() {
        return unitRate;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setInputQuantity(double inputQuantity) {
        this.inputQuantity = inputQuantity;
    }

    public boolean isCheck() {
        return check;
    }

    public double getInputQuantity() {
        return inputQuantity;
    }

    public String getPurchasePlanItemId() {
        return purchasePlanItemId;
    }

    public void setPurchasePlanItemId(String purchasePlanItemId) {
        this.purchasePlanItemId = purchasePlanItemId;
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

    public String getRefItemType() {
        return refItemType;
    }

    public double getQuantityIn() {
        return quantityIn;
    }

    public void setQuantityIn(double quantityIn) {
        this.quantityIn = quantityIn;
    }

    public double getQuantityOut() {
        return quantityOut;
    }

    public void setQuantityOut(double quantityOut) {
        this.quantityOut = quantityOut;
    }

    /**
     * Always returns an empty string and does not look at attachmentList.
     */
    public String getAttachmentUrl() {
        return "";
    }
}
