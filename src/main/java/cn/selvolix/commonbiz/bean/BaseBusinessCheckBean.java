/*
 * Holds the fields of one business document as a serializable bean: private fields with public
 * getters and setters, plus three small nested value classes. Most accessors pass the field
 * through unchanged, so an unset object or list reads back as null and an unset number reads back
 * as zero. Many text getters turn a null or zero-length value into an empty string, two
 * plural-name getters fall back to their singular counterpart, and the tax rate falls back to "0".
 * Three methods derive a result from a stored code: getPattern maps a code to a label,
 * isOpenProject tests enableField, and isBranch tests branchId. No method depends on another
 * having been called first.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means Java serialization writes every non-transient field, including
 * those inherited from ShenPiBtnShowBean. Any object held in a field must therefore be
 * serializable when non-null, or writing fails with NotSerializableException. The three nested
 * classes below also implement Serializable, so their instances meet that rule.
 */
public class BaseBusinessCheckBean extends ShenPiBtnShowBean implements Serializable {
    /**
     * Fields are declared throughout the class, not only in this block; rpDocuId and rpDocuNo, for
     * example, sit much further down. Search the whole class before adding a field, since a second
     * declaration of the same name does not compile.
     */
    private String rpDocuTime;

    /**
     * List fields start as null. Their getters return the stored reference without substituting an
     * empty list, so callers must check for null before iterating.
     */
    private List<Product> oropItemList;
    private String oropId;
    private String oropNo;
    /**
     * Five lists in this block hold RPMXBean elements: receiptItemList, arapList, araps,
     * rpRefBizList and stmtList. Each has its own accessors, and no list is filled from another.
     */
    private List<RPMXBean> receiptItemList;
    private String remark;
    private String hasRefDocu;
    private List<RPMXBean> arapList;
    private List<RPMXBean> araps;
    /**
     * Numeric fields are primitives, so an unset rate reads as 0.0 and cannot be told apart from a
     * real zero. The same holds for every double and int field in the class.
     */
    private double rate;
    private String bizId;
    private String accountId;
    /**
     * subjectName may hold null; its getter returns an empty string instead, while the setter
     * stores the value exactly as given.
     */
    private String subjectName;
    private String contractType;
    private String projectId;
    /**
     * quantity is text, while sendQuantity and totalQuantity are doubles. Keep each type when
     * mapping values in or out, since no getter converts between them.
     */
    private String quantity;
    private String reasons;
    private String dealDesc;
    private String arapId;
    private List<RPMXBean> rpRefBizList;
    private List<RPMXBean> stmtList;
    private List<GdList> gdList;
    private Contract contract;
    private String date1;
    private String date2;
    /**
     * picNum and fileNum are stored counters with no link to attachmentList. Their getters return
     * what was set, or 0 if nothing was; they never count the list.
     */
    private int picNum;
    private int fileNum;
    private List<BonusItemMapListBean> bonusItemMapList;
    private String bonusId;
    private String onlineApproveStatus;
    /**
     * accountInfo has a getter but no setter in this class, so nothing here assigns it and it
     * reads null until assigned directly.
     */
    private Account accountInfo;
    private String refBizNo;
    private List<Product> itemList;
    private String corpName;
    private String invoiceSaleCompanyId;
    private String salerCorpName;
    private String salerIdentityNo;
    private String payrollPeriod;
    private String payrollTaxType;
    private String payrollTaxId;
    private String payeeInvoiceId;
    private String refGoodId;
    private String refGoodNo;
    /**
     * Amounts are doubles, so sums are subject to binary floating-point rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double offsetAmount;
    /**
     * Seven lists share the element type WangLaiHeXiaoCheckItemBean, each with its own getter and
     * setter. The getters return the stored list itself, so changes a caller makes to a returned
     * list are seen by this bean.
     */
    private List<WangLaiHeXiaoCheckItemBean> advancePayList;
    private List<WangLaiHeXiaoCheckItemBean> payableList;
    private List<WangLaiHeXiaoCheckItemBean> refundNegative;
    /**
     * The field name refundPostive is also used in getRefundPostive and setRefundPostive. Under
     * JavaBeans naming the property name comes from the accessors, so renaming only the field
     * leaves the property name unchanged.
     */
    private List<WangLaiHeXiaoCheckItemBean> refundPostive;
    private List<WangLaiHeXiaoCheckItemBean> advanceReceiveList;
    private List<WangLaiHeXiaoCheckItemBean> receivableList;
    private List<WangLaiHeXiaoCheckItemBean> arapChangeList;
    private String oldPayeeName;
    private String cancelNo;
    private String isReturn;
    private String isCancel;
    private double balanceAmount;
    private String budgetId;
    private String budgetName;
    private String budgetNo;
    private String limitType;
    private String limitTypeStr;
    private String type;
    private String years;
    private double sendQuantity;
    private String applyTime;
    private String transferNo;
    /**
     * invoiceOutContractList and invoiceApplyContractList both hold
     * InvoiceApplyContractBean.ListBean items, but they are separate lists with separate
     * accessors.
     */
    private List<InvoiceApplyContractBean.ListBean> invoiceOutContractList;
    private double canInvoiceAmount;
    private List<InvoiceApplyContractBean.ListBean> invoiceApplyContractList;
    private List<InvoiceCheckBean.InvoiceInOutfoBean> invoiceInList;
    /**
     * The nested GoodShowInfo has its own bizType, goodId and goodNo, which are independent of the
     * outer fields with those names; setting one never updates the other.
     */
    private GoodShowInfo goodShowInfo;
    private int invoiceNum;
    /**
     * goodAmount is text, unlike most other amounts here, which are doubles; its getter does no
     * parsing.
     */
    private String goodAmount;
    private String isCancelContract;
    private List<Product> podoItemList;
    private String podoId;
    private String podoNo;
    private double sendAmount;
    private List<Product> goodItems;
    private String rpBizType;
    private String receiver;
    private String receiverTel;
    private String receiverEmail;
    private String invoiceApplyNo;
    private String endDate;
    private String receiptNo;
    private String ownerName;
    private String rpAccountName;
    private String rpNo;
    private List<RPMXBean> oropItems;
    private Receipt receipt;
    private List<TaxItemListBean> taxItemList;
    private double bonusAmount;
    private List<Product> stmtItemList;
    private int rpPlanNum;
    private String stmtNo;
    private String stmtId;
    private double balCouponAmount;
    private double balRefundCouponAmount;
    private double contractCouponAmount;
    /**
     * isOpenProject reads this int code and returns true only for 2 and 3. The default 0 counts as
     * false.
     */
    private int enableField;
    /**
     * rpPlanTotal has only a getter here and is null until assigned. RpPlanTotalBean below groups
     * the plan totals.
     */
    private RpPlanTotalBean rpPlanTotal;
    private String staffName;
    private String staffMobile;
    private String startTime;
    private String status;
    /**
     * toPaidAmount has only a getter in this class, so it reads 0.0 unless assigned directly.
     */
    private double toPaidAmount;
    private List<Product> itemVOList;
    private List<BizOperLogListBean> bizOperLogList;
    private int creditProjectContractNum;
    private String mText2;
    private String mText3;
    private double num2;
    private double oAmount;
    private double podoAmountTotal;
    private String podoed;
    private double stmtInvoiceAmount;
    private double stmtPaidAmount;
    private double stmtRefundAmount;
    private String text2;
    private String text3;
    private String text4;
    private String text5;

    /**
     * Returned as stored, possibly null; no empty-string fallback applies here.
     */
    public String getOnlineApproveStatus() {
        return onlineApproveStatus;
    }

    public void setOnlineApproveStatus(String onlineApproveStatus) {
        this.onlineApproveStatus = onlineApproveStatus;
    }

    public List<Product> getOropItemList() {
        return oropItemList;
    }

    public void setOropItemList(List<Product> oropItemList) {
        this.oropItemList = oropItemList;
    }

    public String getOropId() {
        return oropId;
    }

    public void setOropId(String oropId) {
        this.oropId = oropId;
    }

    public String getOropNo() {
        return oropNo;
    }

    public void setOropNo(String oropNo) {
        this.oropNo = oropNo;
    }

    public List<RPMXBean> getReceiptItemList() {
        return receiptItemList;
    }

    public void setReceiptItemList(List<RPMXBean> receiptItemList) {
        this.receiptItemList = receiptItemList;
    }

    /**
     * Returns the raw remark, possibly null. memo further down is a separate field whose getter
     * does substitute an empty string.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * hasRefDocu is stored as text rather than a boolean, so callers compare it as a string;
     * nothing here parses it.
     */
    public String getHasRefDocu() {
        return hasRefDocu;
    }

    public void setHasRefDocu(String hasRefDocu) {
        this.hasRefDocu = hasRefDocu;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * mateWarehouseId is declared far below. Methods may refer to fields declared later in the
     * class body, so member order does not affect these accessors.
     */
    public String getMateWarehouseId() {
        return mateWarehouseId;
    }

    public void setMateWarehouseId(String mateWarehouseId) {
        this.mateWarehouseId = mateWarehouseId;
    }

    public String getMateWarehouseName() {
        return mateWarehouseName;
    }

    public void setMateWarehouseName(String mateWarehouseName) {
        this.mateWarehouseName = mateWarehouseName;
    }

    /**
     * refBizNo pairs with refBizId and refBizType declared lower. A second set, secondRefBizType,
     * secondRefBizId and secondRefBizNo, is stored independently; neither set is copied into the
     * other.
     */
    public String getRefBizNo() {
        return refBizNo;
    }

    public void setRefBizNo(String refBizNo) {
        this.refBizNo = refBizNo;
    }

    /**
     * Several separate lists hold Product elements: itemList, items, itemVOList, goodItems,
     * podoItemList, stmtItemList, contractItemList, directPayList and oropItemList. Each getter
     * returns only its own field and never falls back to another.
     */
    public List<Product> getItemList() {
        return itemList;
    }

    public void setItemList(List<Product> itemList) {
        this.itemList = itemList;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * The three purchasePlan fields are declared near the end of the field block and are stored
     * and returned without changes.
     */
    public String getPurchasePlanProjectId() {
        return purchasePlanProjectId;
    }

    public void setPurchasePlanProjectId(String purchasePlanProjectId) {
        this.purchasePlanProjectId = purchasePlanProjectId;
    }

    public String getPurchasePlanId() {
        return purchasePlanId;
    }

    public void setPurchasePlanId(String purchasePlanId) {
        this.purchasePlanId = purchasePlanId;
    }

    public String getPurchasePlanName() {
        return purchasePlanName;
    }

    public void setPurchasePlanName(String purchasePlanName) {
        this.purchasePlanName = purchasePlanName;
    }

    public String getInvoiceSaleCompanyId() {
        return invoiceSaleCompanyId;
    }

    public void setInvoiceSaleCompanyId(String invoiceSaleCompanyId) {
        this.invoiceSaleCompanyId = invoiceSaleCompanyId;
    }

    public String getSalerCorpName() {
        return salerCorpName;
    }

    public void setSalerCorpName(String salerCorpName) {
        this.salerCorpName = salerCorpName;
    }

    public String getSalerIdentityNo() {
        return salerIdentityNo;
    }

    public void setSalerIdentityNo(String salerIdentityNo) {
        this.salerIdentityNo = salerIdentityNo;
    }

    public String getStockApplyNo() {
        return stockApplyNo;
    }

    public void setStockApplyNo(String stockApplyNo) {
        this.stockApplyNo = stockApplyNo;
    }

    public String getPayrollTaxType() {
        return payrollTaxType;
    }

    public void setPayrollTaxType(String payrollTaxType) {
        this.payrollTaxType = payrollTaxType;
    }

    public String getPayrollTaxId() {
        return payrollTaxId;
    }

    public void setPayrollTaxId(String payrollTaxId) {
        this.payrollTaxId = payrollTaxId;
    }

    /**
     * itemNum is a String, returned without parsing; a numeric reader must convert it and handle
     * null.
     */
    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * userNames and userName are distinct fields. Only getUserName substitutes an empty string, so
     * getUserNames can return null.
     */
    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public String getPayeeInvoiceId() {
        return payeeInvoiceId;
    }

    public void setPayeeInvoiceId(String payeeInvoiceId) {
        this.payeeInvoiceId = payeeInvoiceId;
    }

    public String getContractSubType() {
        return contractSubType;
    }

    public void setContractSubType(String contractSubType) {
        this.contractSubType = contractSubType;
    }

    /**
     * rpThirdPayment, onlinePayment, onlinePaymentStatus, thirdSeqNo and rpAccountType are raw
     * strings. The class neither validates nor maps their values.
     */
    public String getRpThirdPayment() {
        return rpThirdPayment;
    }

    public void setRpThirdPayment(String rpThirdPayment) {
        this.rpThirdPayment = rpThirdPayment;
    }

    public String getActualPayTime() {
        return actualPayTime;
    }

    public void setActualPayTime(String actualPayTime) {
        this.actualPayTime = actualPayTime;
    }

    public String getRpAccountType() {
        return rpAccountType;
    }

    public void setRpAccountType(String rpAccountType) {
        this.rpAccountType = rpAccountType;
    }

    public String getThirdSeqNo() {
        return thirdSeqNo;
    }

    public void setThirdSeqNo(String thirdSeqNo) {
        this.thirdSeqNo = thirdSeqNo;
    }

    public String getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }

    /**
     * This outer accountType is returned raw and may be null. PayeeAccountInfo.getAccountType, by
     * contrast, returns "" for an empty value.
     */
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getRefGoodId() {
        return refGoodId;
    }

    public void setRefGoodId(String refGoodId) {
        this.refGoodId = refGoodId;
    }

    public String getRefGoodNo() {
        return refGoodNo;
    }

    public void setRefGoodNo(String refGoodNo) {
        this.refGoodNo = refGoodNo;
    }

    public double getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(double offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public List<WangLaiHeXiaoCheckItemBean> getAdvancePayList() {
        return advancePayList;
    }

    public void setAdvancePayList(List<WangLaiHeXiaoCheckItemBean> advancePayList) {
        this.advancePayList = advancePayList;
    }

    public List<WangLaiHeXiaoCheckItemBean> getPayableList() {
        return payableList;
    }

    public void setPayableList(List<WangLaiHeXiaoCheckItemBean> payableList) {
        this.payableList = payableList;
    }

    public List<WangLaiHeXiaoCheckItemBean> getRefundNegative() {
        return refundNegative;
    }

    public void setRefundNegative(List<WangLaiHeXiaoCheckItemBean> refundNegative) {
        this.refundNegative = refundNegative;
    }

    public List<WangLaiHeXiaoCheckItemBean> getRefundPostive() {
        return refundPostive;
    }

    public void setRefundPostive(List<WangLaiHeXiaoCheckItemBean> refundPostive) {
        this.refundPostive = refundPostive;
    }

    public List<WangLaiHeXiaoCheckItemBean> getAdvanceReceiveList() {
        return advanceReceiveList;
    }

    public void setAdvanceReceiveList(List<WangLaiHeXiaoCheckItemBean> advanceReceiveList) {
        this.advanceReceiveList = advanceReceiveList;
    }

    public List<WangLaiHeXiaoCheckItemBean> getReceivableList() {
        return receivableList;
    }

    public void setReceivableList(List<WangLaiHeXiaoCheckItemBean> receivableList) {
        this.receivableList = receivableList;
    }

    public List<WangLaiHeXiaoCheckItemBean> getArapChangeList() {
        return arapChangeList;
    }

    public void setArapChangeList(List<WangLaiHeXiaoCheckItemBean> arapChangeList) {
        this.arapChangeList = arapChangeList;
    }

    public String getOldPayeeName() {
        return oldPayeeName;
    }

    public void setOldPayeeName(String oldPayeeName) {
        this.oldPayeeName = oldPayeeName;
    }

    public String getCancelNo() {
        return cancelNo;
    }

    public void setCancelNo(String cancelNo) {
        this.cancelNo = cancelNo;
    }

    /**
     * showAdminRejectBtn is text, not a boolean. Its accessors sit near the bonus accessors
     * further down and pass the value through unchanged.
     */
    private String showAdminRejectBtn;

    /**
     * The is-prefixed fields (isReturn, isCancel, isCancelContract, isAlter, isBegin, isE) are
     * Strings. Their accessors are therefore getIsReturn and so on, not boolean isX methods, and
     * callers compare text values.
     */
    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so both read as "". A
     * string of spaces is not empty and comes back unchanged.
     */
    public String getSubjectName() {
        return TextUtils.isEmpty(subjectName) ? "" : subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * expendAmount is declared much further down; it reads 0.0 until set.
     */
    public double getExpendAmount() {
        return expendAmount;
    }

    public void setExpendAmount(double expendAmount) {
        this.expendAmount = expendAmount;
    }

    public String getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(String budgetId) {
        this.budgetId = budgetId;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public String getBudgetNo() {
        return budgetNo;
    }

    public void setBudgetNo(String budgetNo) {
        this.budgetNo = budgetNo;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    /**
     * limitTypeStr is stored separately from limitType and is never derived from it. tipsType with
     * tipsTypeStr and type with typeStr follow the same pattern, so setting a code leaves its text
     * unchanged.
     */
    public String getLimitTypeStr() {
        return limitTypeStr;
    }

    public void setLimitTypeStr(String limitTypeStr) {
        this.limitTypeStr = limitTypeStr;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getTipsType() {
        return tipsType;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public String getTipsTypeStr() {
        return tipsTypeStr;
    }

    public void setTipsTypeStr(String tipsTypeStr) {
        this.tipsTypeStr = tipsTypeStr;
    }

    /**
     * This outer totalAmount is independent of RpPlanTotalBean.totalAmount; setting one does not
     * change the other.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public double getSendQuantity() {
        return sendQuantity;
    }

    public void setSendQuantity(double sendQuantity) {
        this.sendQuantity = sendQuantity;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public List<InvoiceApplyContractBean.ListBean> getInvoiceOutContractList() {
        return invoiceOutContractList;
    }

    public void setInvoiceOutContractList(List<InvoiceApplyContractBean.ListBean> invoiceOutContractList) {
        this.invoiceOutContractList = invoiceOutContractList;
    }

    public double getCanInvoiceAmount() {
        return canInvoiceAmount;
    }

    public void setCanInvoiceAmount(double canInvoiceAmount) {
        this.canInvoiceAmount = canInvoiceAmount;
    }

    public List<InvoiceApplyContractBean.ListBean> getInvoiceApplyContractList() {
        return invoiceApplyContractList;
    }

    public void setInvoiceApplyContractList(List<InvoiceApplyContractBean.ListBean> invoiceApplyContractList) {
        this.invoiceApplyContractList = invoiceApplyContractList;
    }

    public List<InvoiceCheckBean.InvoiceInOutfoBean> getInvoiceInList() {
        return invoiceInList;
    }

    public void setInvoiceInList(List<InvoiceCheckBean.InvoiceInOutfoBean> invoiceInList) {
        this.invoiceInList = invoiceInList;
    }

    public GoodShowInfo getGoodShowInfo() {
        return goodShowInfo;
    }

    public int getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(int invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setGoodShowInfo(GoodShowInfo goodShowInfo) {
        this.goodShowInfo = goodShowInfo;
    }

    public String getGoodAmount() {
        return goodAmount;
    }

    public void setGoodAmount(String goodAmount) {
        this.goodAmount = goodAmount;
    }

    public String getIsCancelContract() {
        return isCancelContract;
    }

    public void setIsCancelContract(String isCancelContract) {
        this.isCancelContract = isCancelContract;
    }

    /**
     * Returns the outer goodId, which is not linked to GoodShowInfo.goodId.
     */
    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public List<Product> getItems() {
        return items;
    }

    public void setItems(List<Product> items) {
        this.items = items;
    }

    public String getRefBizId() {
        return refBizId;
    }

    public void setRefBizId(String refBizId) {
        this.refBizId = refBizId;
    }

    public String getRefBizType() {
        return refBizType;
    }

    public void setRefBizType(String refBizType) {
        this.refBizType = refBizType;
    }

    /**
     * docuNo is a String separate from the DocuBean held in docu; setting one does not update the
     * other.
     */
    public String getDocuNo() {
        return docuNo;
    }

    public void setDocuNo(String docuNo) {
        this.docuNo = docuNo;
    }

    public List<Product> getPodoItemList() {
        return podoItemList;
    }

    public void setPodoItemList(List<Product> podoItemList) {
        this.podoItemList = podoItemList;
    }

    public String getPodoId() {
        return podoId;
    }

    public void setPodoId(String podoId) {
        this.podoId = podoId;
    }

    public String getPodoNo() {
        return podoNo;
    }

    public void setPodoNo(String podoNo) {
        this.podoNo = podoNo;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public double getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(double sendAmount) {
        this.sendAmount = sendAmount;
    }

    /**
     * Unlike getWarehouseId, this getter never returns null: a null or zero-length name becomes
     * "".
     */
    public String getWarehouseName() {
        return TextUtils.isEmpty(warehouseName) ? "" : warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<Product> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<Product> goodItems) {
        this.goodItems = goodItems;
    }

    public String getRpBizType() {
        return rpBizType;
    }

    public void setRpBizType(String rpBizType) {
        this.rpBizType = rpBizType;
    }

    /**
     * receiver, receiverTel and receiverEmail all read as "" when empty, but getReceiverAddress
     * further down returns its raw value, which may be null.
     */
    public String getReceiver() {
        return TextUtils.isEmpty(receiver) ? "" : receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverTel() {
        return TextUtils.isEmpty(receiverTel) ? "" : receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getReceiverEmail() {
        return TextUtils.isEmpty(receiverEmail) ? "" : receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    /**
     * feeRefDocu and feeDocu are two independent FeeDocu references with separate accessors.
     */
    public FeeDocu getFeeRefDocu() {
        return feeRefDocu;
    }

    public void setFeeRefDocu(FeeDocu feeRefDocu) {
        this.feeRefDocu = feeRefDocu;
    }

    public FeeDocu getFeeDocu() {
        return feeDocu;
    }

    public void setFeeDocu(FeeDocu feeDocu) {
        this.feeDocu = feeDocu;
    }

    public String getInvoiceCode() {
        return TextUtils.isEmpty(invoiceCode) ? "" : invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public List<InvoiceApplyStmtListBean> getInvoiceApplyStmtList() {
        return invoiceApplyStmtList;
    }

    public void setInvoiceApplyStmtList(List<InvoiceApplyStmtListBean> invoiceApplyStmtList) {
        this.invoiceApplyStmtList = invoiceApplyStmtList;
    }

    public List<InvoiceOutListBean> getInvoiceOutList() {
        return invoiceOutList;
    }

    public void setInvoiceOutList(List<InvoiceOutListBean> invoiceOutList) {
        this.invoiceOutList = invoiceOutList;
    }

    /**
     * An empty or null taxRate reads as the text "0", not "". Code that parses the result as a
     * number therefore gets zero instead of a NumberFormatException, which parsing "" would throw.
     * A non-numeric stored value is still returned as is.
     */
    public String getTaxRate() {
        return TextUtils.isEmpty(taxRate) ? "0" : taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIsE() {
        return isE;
    }

    public void setIsE(String isE) {
        this.isE = isE;
    }

    public String getInvoiceApplyNo() {
        return invoiceApplyNo;
    }

    public void setInvoiceApplyNo(String invoiceApplyNo) {
        this.invoiceApplyNo = invoiceApplyNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * A null or zero-length sendType becomes "", so string comparisons on the result need no null
     * check.
     */
    public String getSendType() {
        return TextUtils.isEmpty(sendType) ? "" : sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public DocuBean getDocu() {
        return docu;
    }

    public void setDocu(DocuBean docu) {
        this.docu = docu;
    }

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    /**
     * accountNo and accountNumber are separate fields, and each getter normalizes only its own
     * field to "". A value set through one setter never appears through the other getter.
     */
    public String getAccountNo() {
        return TextUtils.isEmpty(accountNo) ? "" : accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * advPay and mainBranchRp are raw text values with no default. Their getters may return null.
     */
    public String getAdvPay() {
        return advPay;
    }

    public void setAdvPay(String advPay) {
        this.advPay = advPay;
    }

    public String getMainBranchRp() {
        return mainBranchRp;
    }

    public void setMainBranchRp(String mainBranchRp) {
        this.mainBranchRp = mainBranchRp;
    }

    /**
     * categoryName falls back to "", but getCategoryId returns its field raw.
     */
    public String getCategoryName() {
        return TextUtils.isEmpty(categoryName) ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPayeeAccountId() {
        return payeeAccountId;
    }

    public void setPayeeAccountId(String payeeAccountId) {
        this.payeeAccountId = payeeAccountId;
    }

    public List<PayList> getPayList() {
        return payList;
    }

    public void setPayList(List<PayList> payList) {
        this.payList = payList;
    }

    /**
     * getBankName returns its field raw, possibly null. getBank further down reads a different
     * field, bank, and substitutes "".
     */
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * The matching setter, setReasons, appears lower, after the payroll accessors. A null or empty
     * reason reads as "".
     */
    public String getReasons() {
        return TextUtils.isEmpty(reasons) ? "" : reasons;
    }

    /**
     * A null or zero-length dealDesc reads as "".
     */
    public String getDealDesc() {
        return TextUtils.isEmpty(dealDesc) ? "" : dealDesc;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public List<RPMXBean> getAraps() {
        return araps;
    }

    public void setAraps(List<RPMXBean> araps) {
        this.araps = araps;
    }

    public List<Product> getDirectPayList() {
        return directPayList;
    }

    public void setDirectPayList(List<Product> directPayList) {
        this.directPayList = directPayList;
    }

    public List<RPMXBean> getPayRollList() {
        return payRollList;
    }

    public void setPayRollList(List<RPMXBean> payRollList) {
        this.payRollList = payRollList;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    /**
     * gdNo is a single text value, independent of the gdList list of GdList items.
     */
    public String getGdNo() {
        return gdNo;
    }

    public void setGdNo(String gdNo) {
        this.gdNo = gdNo;
    }

    /**
     * payeeAccountNo and payeeAccountName read as "" when empty, while getPayeeAccountId returns
     * its field raw.
     */
    public String getPayeeAccountNo() {
        return TextUtils.isEmpty(payeeAccountNo) ? "" : payeeAccountNo;
    }

    public void setPayeeAccountNo(String payeeAccountNo) {
        this.payeeAccountNo = payeeAccountNo;
    }

    public String getPayeeAccountName() {
        return TextUtils.isEmpty(payeeAccountName) ? "" : payeeAccountName;
    }

    public void setPayeeAccountName(String payeeAccountName) {
        this.payeeAccountName = payeeAccountName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getRpAccountName() {
        return rpAccountName;
    }

    public void setRpAccountName(String rpAccountName) {
        this.rpAccountName = rpAccountName;
    }

    public String getRpNo() {
        return rpNo;
    }

    public void setRpNo(String rpNo) {
        this.rpNo = rpNo;
    }

    public List<RPMXBean> getRpRefBizList() {
        return rpRefBizList;
    }

    public void setRpRefBizList(List<RPMXBean> rpRefBizList) {
        this.rpRefBizList = rpRefBizList;
    }

    /**
     * oropItems holds RPMXBean elements, while oropItemList holds Product elements. They are
     * different lists with different element types.
     */
    public List<RPMXBean> getOropItems() {
        return oropItems;
    }

    public void setOropItems(List<RPMXBean> oropItems) {
        this.oropItems = oropItems;
    }

    public List<RPMXBean> getStmtList() {
        return stmtList;
    }

    public void setStmtList(List<RPMXBean> stmtList) {
        this.stmtList = stmtList;
    }

    public List<RPMXBean> getArapList() {
        return arapList;
    }

    public void setArapList(List<RPMXBean> arapList) {
        this.arapList = arapList;
    }

    public List<GdList> getGdList() {
        return gdList;
    }

    public void setGdList(List<GdList> gdList) {
        this.gdList = gdList;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    /**
     * Here the setter precedes the getter. Accessor order has no effect on behaviour.
     */
    public void setTaxItemList(List<TaxItemListBean> taxItemList) {
        this.taxItemList = taxItemList;
    }

    public List<TaxItemListBean> getTaxItemList() {
        return taxItemList;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public String getShowAdminRejectBtn() {
        return showAdminRejectBtn;
    }

    public void setShowAdminRejectBtn(String showAdminRejectBtn) {
        this.showAdminRejectBtn = showAdminRejectBtn;
    }

    public List<BonusItemMapListBean> getBonusItemMapList() {
        return bonusItemMapList;
    }

    public void setBonusItemMapList(List<BonusItemMapListBean> bonusItemMapList) {
        this.bonusItemMapList = bonusItemMapList;
    }

    /**
     * No setter exists for payeeAccountInfo, and the reference itself may be null. The nested
     * getters normalize empty text, but a chained call such as
     * getPayeeAccountInfo().getAccountNo() still needs a null check on the outer result.
     */
    public PayeeAccountInfo getPayeeAccountInfo() {
        return payeeAccountInfo;
    }

    public String getCapitalId() {
        return capitalId;
    }

    public void setCapitalId(String capitalId) {
        this.capitalId = capitalId;
    }

    public String getCapitalNo() {
        return capitalNo;
    }

    public void setCapitalNo(String capitalNo) {
        this.capitalNo = capitalNo;
    }

    /**
     * capitalReserveAmount and paidRegisterCapital are doubles that read 0.0 until set.
     */
    public double getCapitalReserveAmount() {
        return capitalReserveAmount;
    }

    public void setCapitalReserveAmount(double capitalReserveAmount) {
        this.capitalReserveAmount = capitalReserveAmount;
    }

    public double getPaidRegisterCapital() {
        return paidRegisterCapital;
    }

    public void setPaidRegisterCapital(double paidRegisterCapital) {
        this.paidRegisterCapital = paidRegisterCapital;
    }

    // 将 pattern 代码转换为显示名称，未知代码返回空串
    public String getPattern() {
        // A switch on a null String throws NullPointerException, so null is replaced first. The
        // replacement is written back to the field, which makes this getter change state: after
        // one call, a null pattern stays "" for later reads and for serialization.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "";
        }
        // Matching is exact on the whole string, so values such as " 2" or "02" fall to the
        // default branch. "2" returns the third label.
        switch (pattern) {
            case "0":
                return "现金";
            case "1":
                return "无形资产";
            case "2":
                return "固定资产";
            // Unknown codes and the normalized empty value both end here. An empty label therefore
            // cannot tell a missing pattern from an unrecognized one.
            default:
                return "";
        }
    }

    private String capitalId;
    private String capitalNo;
    private double capitalReserveAmount;
    private double paidRegisterCapital;

    /**
     * Starts as "", so before any assignment getPattern returns "" through its default branch.
     */
    private String pattern = "";

    private String refBizType;

    /**
     * attachmentList holds ImageItem elements from the image-pick library. Its getter returns the
     * stored list or null.
     */
    private List<ImageItem> attachmentList;

    private String mateWarehouseId;
    private String mateWarehouseName;

    private String refBizId;

    private List<Product> items;

    private String docuNo;

    private String warehouseName;

    private String stockApplyNo;

    private String warehouseId;

    /**
     * This outer bizType is independent of GoodShowInfo.bizType.
     */
    private String bizType;

    private FeeDocu feeRefDocu;

    private FeeDocu feeDocu;

    private String invoiceCode;

    private List<Product> contractItemList;

    private List<InvoiceApplyStmtListBean> invoiceApplyStmtList;

    private List<InvoiceOutListBean> invoiceOutList;

    private String taxRate;

    private String identityNo;

    private String contactNo;

    private String isE;

    private String address;

    private String title;

    private String invoiceType;

    private String sendType;

    private String receiverAddress;

    /**
     * approveRemark's accessors appear much lower in the class and pass the value through
     * unchanged.
     */
    private String approveRemark;

    private String rpId;

    private String accountNo;

    private String categoryId;

    private String categoryName;

    private String payeeAccountId;

    private String payeeAccountNo;

    private String payeeAccountName;

    private List<PayList> payList;

    private List<Product> directPayList;

    private List<RPMXBean> payRollList;

    private String bankName;
    private String gdNo;

    /**
     * 账户类型
     */
    private String accountType;

    private String goodId;

    private String goodNo;

    private String onlinePayment;

    private String onlinePaymentStatus;

    private String thirdSeqNo;

    private String rpAccountType;

    private String actualPayTime;

    private String rpThirdPayment;

    private String contractSubType;

    private String advPay;

    private String mainBranchRp;

    private String corpId;

    /**
     * customFieldList holds CustomFields elements and is null until set.
     */
    private List<CustomFields> customFieldList;

    private String secondRefBizType;

    private String secondRefBizId;

    private String secondRefBizNo;

    private String purchasePlanId;

    private String purchasePlanName;

    private String purchasePlanProjectId;

    private String tipsType;

    private String tipsTypeStr;

    public List<CustomFields> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<CustomFields> customFieldList) {
        this.customFieldList = customFieldList;
    }

    public String getSecondRefBizType() {
        return secondRefBizType;
    }

    public void setSecondRefBizType(String secondRefBizType) {
        this.secondRefBizType = secondRefBizType;
    }

    public String getSecondRefBizId() {
        return secondRefBizId;
    }

    public void setSecondRefBizId(String secondRefBizId) {
        this.secondRefBizId = secondRefBizId;
    }

    public String getSecondRefBizNo() {
        return secondRefBizNo;
    }

    public void setSecondRefBizNo(String secondRefBizNo) {
        this.secondRefBizNo = secondRefBizNo;
    }

    private double cancelAmount;
    /**
     * sign is an int that reads 0 until set. Nothing in this class interprets its values.
     */
    private int sign;
    /**
     * The from and to account names and ids are four separate fields. Setting an id does not
     * update the matching name, or the reverse.
     */
    private String fromAccountName;
    private String toAccountName;

    private String fromAccountId;
    private String toAccountId;
    private String dueDate;
    private MainContractInfoBean mainContractInfo;

    /**
     * mainContractInfo has only a getter in this class and reads null unless assigned directly.
     */
    public MainContractInfoBean getMainContractInfo() {
        return mainContractInfo;
    }


    public Account getAccountInfo() {
        return accountInfo;
    }

    private DocuBean docu;

    /**
     * Groups bizType, goodId and goodNo under one object. Its getters return raw values, unlike
     * PayeeAccountInfo.
     */
    public static class GoodShowInfo implements Serializable {
        private String bizType;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodNo() {
            return goodNo;
        }

        public void setGoodNo(String goodNo) {
            this.goodNo = goodNo;
        }

        /**
         * These fields are declared after the accessors that use them, which Java allows inside a
         * class body.
         */
        private String goodId;

        private String goodNo;
    }

    /**
     * All four getters of this nested class return "" in place of a null or zero-length value. Its
     * setters store values unchanged.
     */
    public static class PayeeAccountInfo implements Serializable {
        private String accountType;

        private String accountName;

        private String accountNo;

        public String getAccountType() {
            return TextUtils.isEmpty(accountType) ? "" : accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getAccountName() {
            return TextUtils.isEmpty(accountName) ? "" : accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountNo() {
            return TextUtils.isEmpty(accountNo) ? "" : accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        /**
         * This nested bank is separate from the outer bank field, though both getters apply the
         * same empty-string fallback.
         */
        public String getBank() {
            return TextUtils.isEmpty(bank) ? "" : bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        private String bank;

    }

    /**
     * userId and noSeq are raw strings returned without defaults.
     */
    private String userId;

    private String noSeq;

    private PayeeAccountInfo payeeAccountInfo;

    private String alterTime;

    public String getAlterTime() {
        return alterTime;
    }

    public void setAlterTime(String alterTime) {
        this.alterTime = alterTime;
    }

    private String userName;

    /**
     * A null or zero-length userName reads as "". getUserNames returns its own field without this
     * fallback.
     */
    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * rpPlanList is separate from the rpPlanNum counter, and nothing keeps the two consistent.
     */
    private List<RpPlanListBean> rpPlanList;

    /**
     * mainContractMap has only a getter here and stays null until assigned directly.
     */
    private MainContractMapBean mainContractMap;

    public MainContractMapBean getMainContractMap() {
        return mainContractMap;
    }

    public List<RpPlanListBean> getRpPlanList() {
        return rpPlanList;
    }

    public void setRpPlanList(List<RpPlanListBean> rpPlanList) {
        this.rpPlanList = rpPlanList;
    }

    private ContractShowInfo contractShowInfo;

    public ContractShowInfo getContractShowInfo() {
        return contractShowInfo;
    }

    public void setContractShowInfo(ContractShowInfo contractShowInfo) {
        this.contractShowInfo = contractShowInfo;
    }

    /**
     * balAmount is a different field from balanceAmount. Each getter returns only its own value.
     */
    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    public double getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(double cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public List<Product> getStmtItemList() {
        return stmtItemList;
    }

    public void setStmtItemList(List<Product> stmtItemList) {
        this.stmtItemList = stmtItemList;
    }

    /**
     * rpPlanNum is stored, not computed from rpPlanList. For example, a list of three plans with
     * rpPlanNum never set still reads 0.
     */
    public int getRpPlanNum() {
        return rpPlanNum;
    }

    public void setRpPlanNum(int rpPlanNum) {
        this.rpPlanNum = rpPlanNum;
    }

    public String getStmtNo() {
        return stmtNo;
    }

    public void setStmtNo(String stmtNo) {
        this.stmtNo = stmtNo;
    }

    public String getStmtId() {
        return stmtId;
    }

    public void setStmtId(String stmtId) {
        this.stmtId = stmtId;
    }

    private String accountNumber;

    private String branchName;

    /**
     * deliveryDate is plain text, not a parsed date. Its getter turns null or empty into "".
     */
    private String deliveryDate;

    private String accountName;

    private String includeTax;

    private double alterAmount;

    private int alterNum;

    private String alterReason;

    /**
     * amount, invoiceAmount, paidAmount, refundAmount and the other doubles in this block hold
     * values exactly as set. No getter computes one amount from another.
     */
    private double amount;

    private String bank;

    private String branchId;

    private String contractGroupId;

    private String contractGroupName;

    private String contractId;

    private String contractNo;

    /**
     * couponAmount has a getter but no setter here, so it reads 0.0 unless assigned directly.
     */
    private double couponAmount;

    private String createTime;

    private String deliveryAddress;

    private String deptId;

    /**
     * deptIds and deptNames are single strings, not lists. getDeptNames falls back to the singular
     * name when its own value is empty.
     */
    private String deptIds;

    private String deptName;

    private String deptNames;

    private String endTime;

    private double expendAmount;

    private double invoiceAmount;

    private String isAlter;

    private String isBegin;

    private String itemNum;

    private String memo;

    private String mobile;

    private String ownerId;

    private double paidAmount;

    private String payeeId;

    private String payeeName;

    /**
     * period is an int that reads 0 until set.
     */
    private int period;

    private String productMode;

    private String projectIds;

    private String projectName;

    private String projectNames;

    private String realName;

    private double refundAmount;

    /**
     * stmtAmount and stmtNum are stored values. They are not derived from stmtList or
     * stmtItemList.
     */
    private double stmtAmount;

    private int stmtNum;

    private double subAmount;

    private double taxAmount;

    private double toInvoiceAmount;

    private double balAmount;

    private double toStmtAmount;

    private String tradeTime;

    private String updateTime;

    private String writerId;


    /**
     * rpDocuId and rpDocuNo are declared below these accessors, while rpDocuTime sits at the top
     * of the class.
     */
    public String getRpDocuId() {
        return rpDocuId;
    }

    public void setRpDocuId(String rpDocuId) {
        this.rpDocuId = rpDocuId;
    }

    public String getRpDocuNo() {
        return rpDocuNo;
    }

    public void setRpDocuNo(String rpDocuNo) {
        this.rpDocuNo = rpDocuNo;
    }

    public String getRpDocuTime() {
        return rpDocuTime;
    }

    public void setRpDocuTime(String rpDocuTime) {
        this.rpDocuTime = rpDocuTime;
    }

    private String rpDocuId;

    private String rpDocuNo;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getFromAccountName() {
        return fromAccountName;
    }

    public void setFromAccountName(String fromAccountName) {
        this.fromAccountName = fromAccountName;
    }

    public String getToAccountName() {
        return toAccountName;
    }

    /**
     * fee is declared just below; it reads 0.0 until set.
     */
    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    private double fee;

    public String getToAccountId() {
        return toAccountId;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    private double totalAmount;

    private double totalQuantity;

    private String typeStr;

    private String userNames;

    /**
     * accountNumber reads as "" when null or empty. getAccountNo and getAccountName normalize
     * their own fields in the same way.
     */
    public String getAccountNumber() {
        return TextUtils.isEmpty(accountNumber) ? "" : accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDeliveryDate() {
        return TextUtils.isEmpty(deliveryDate) ? "" : deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * This outer accountName is independent of PayeeAccountInfo.accountName. Both getters return
     * "" for an empty value.
     */
    public String getAccountName() {
        return TextUtils.isEmpty(accountName) ? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }


    public double getAlterAmount() {
        return alterAmount;
    }

    public void setAlterAmount(double alterAmount) {
        this.alterAmount = alterAmount;
    }

    public int getAlterNum() {
        return alterNum;
    }

    public void setAlterNum(int alterNum) {
        this.alterNum = alterNum;
    }

    public String getAlterReason() {
        return alterReason;
    }

    public void setAlterReason(String alterReason) {
        this.alterReason = alterReason;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Returns "" for an empty outer bank. The nested PayeeAccountInfo keeps its own bank field.
     */
    public String getBank() {
        return TextUtils.isEmpty(bank) ? "" : bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getContractGroupId() {
        return contractGroupId;
    }

    public void setContractGroupId(String contractGroupId) {
        this.contractGroupId = contractGroupId;
    }

    /**
     * A null or zero-length contractGroupName reads as "", while getContractGroupId returns its
     * field raw.
     */
    public String getContractGroupName() {
        return TextUtils.isEmpty(contractGroupName) ? "" : contractGroupName;
    }

    public void setContractGroupName(String contractGroupName) {
        this.contractGroupName = contractGroupName;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }


    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    /**
     * balCouponAmount, balRefundCouponAmount and contractCouponAmount have getters but no setters
     * here. They read 0.0 unless assigned directly.
     */
    public double getBalCouponAmount() {
        return balCouponAmount;
    }

    public double getBalRefundCouponAmount() {
        return balRefundCouponAmount;
    }

    public double getContractCouponAmount() {
        return contractCouponAmount;
    }

    /**
     * createTime, deliveryAddress, deptId, deptIds and deptName have getters without setters in
     * this class.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryAddress() {
        return TextUtils.isEmpty(deliveryAddress) ? "" : deliveryAddress;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptIds() {
        return deptIds;
    }

    /**
     * Returns "" for an empty deptName. getDeptNames relies on this, so its fallback never yields
     * null.
     */
    public String getDeptName() {
        return TextUtils.isEmpty(deptName) ? "" : deptName;
    }

    /**
     * Falls back to getDeptName, not to the raw field. With deptNames null and deptName "Sales",
     * the result is "Sales"; with both null, it is "".
     */
    public String getDeptNames() {
        return TextUtils.isEmpty(deptNames) ? getDeptName() : deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }


    public int getEnableField() {
        return enableField;
    }

    public void setEnableField(int enableField) {
        this.enableField = enableField;
    }


    /**
     * enableField 3 gives true, 1 gives false, and an unset field (0) gives false. Only exact
     * equality with 2 or 3 counts.
     */
    public boolean isOpenProject() {
        return enableField == 2 || enableField == 3;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    /**
     * includeTax is text. Callers must compare its value, because no boolean view exists here.
     */
    public String getIncludeTax() {
        return includeTax;
    }

    public void setIncludeTax(String includeTax) {
        this.includeTax = includeTax;
    }


    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }


    public String getIsAlter() {
        return isAlter;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    /**
     * A null or zero-length memo reads as "".
     */
    public String getMemo() {
        return TextUtils.isEmpty(memo) ? "" : memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNoSeq() {
        return noSeq;
    }

    public void setNoSeq(String noSeq) {
        this.noSeq = noSeq;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    /**
     * A null or zero-length payeeName reads as "", while getPayeeId returns its field raw.
     */
    public String getPayeeName() {
        return TextUtils.isEmpty(payeeName) ? "" : payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }


    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    /**
     * Returns "" for an empty projectName. getProjectNames uses this as its fallback.
     */
    public String getProjectName() {
        return TextUtils.isEmpty(projectName) ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Same chain as getDeptNames. With projectNames "" and projectName "A", the result is "A";
     * with both empty, it is "".
     */
    public String getProjectNames() {
        return TextUtils.isEmpty(projectNames) ? getProjectName() : projectNames;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public RpPlanTotalBean getRpPlanTotal() {
        return rpPlanTotal;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status is returned raw, possibly null. Nothing here maps it to a label.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getStmtAmount() {
        return stmtAmount;
    }

    public void setStmtAmount(double stmtAmount) {
        this.stmtAmount = stmtAmount;
    }

    public int getStmtNum() {
        return stmtNum;
    }

    public void setStmtNum(int stmtNum) {
        this.stmtNum = stmtNum;
    }


    public double getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }


    public double getToInvoiceAmount() {
        return toInvoiceAmount;
    }

    public void setToInvoiceAmount(double toInvoiceAmount) {
        this.toInvoiceAmount = toInvoiceAmount;
    }

    public double getToPaidAmount() {
        return toPaidAmount;
    }

    public double getToStmtAmount() {
        return toStmtAmount;
    }

    public void setToStmtAmount(double toStmtAmount) {
        this.toStmtAmount = toStmtAmount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }


    /**
     * Holds three plan totals as doubles that default to 0.0. Nothing here checks any relation
     * among total, balance and paid amounts.
     */
    public static class RpPlanTotalBean implements Serializable {
        private double totalAmount;
        private double totalBalAmount;
        private double totalPaidAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalBalAmount() {
            return totalBalAmount;
        }

        public void setTotalBalAmount(double totalBalAmount) {
            this.totalBalAmount = totalBalAmount;
        }

        public double getTotalPaidAmount() {
            return totalPaidAmount;
        }

        public void setTotalPaidAmount(double totalPaidAmount) {
            this.totalPaidAmount = totalPaidAmount;
        }
    }


    /**
     * Returns the stored list of ImageItem, possibly null, without copying it.
     */
    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<Product> getContractItemList() {
        return contractItemList;
    }

    public void setContractItemList(List<Product> contractItemList) {
        this.contractItemList = contractItemList;
    }

    /**
     * TextUtils.equals compares safely with null, so the result is true for any branchId other
     * than exactly "0". For example, "0" gives false, while "12", "" and null all give true.
     */
    public boolean isBranch() {
        return !TextUtils.equals(branchId, "0");
    }

    /**
     * itemVOList has only a getter here, so it reads null unless assigned directly.
     */
    public List<Product> getItemVOList() {
        return itemVOList;
    }

}
