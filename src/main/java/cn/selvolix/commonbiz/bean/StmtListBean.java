/*
 * Mirrors one statement row as a mutable bean with a getter and setter per field, except
 * sendStatus, which only has a getter. Money values are doubles and balSign, paidSign and stmtNum
 * are ints, so absent numbers read as 0.0 or 0, while codes and ids stay Strings. Seven text
 * getters map null or empty to "" for display, and all others return the stored value, null
 * included. Methods do not call each other and need no call order.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

public class StmtListBean {

    /**
     * isRefund : 1
     * balSign : 2
     * bizType : 1
     * branchId : 010201
     * stmtType : 2
     * sendStatus : 0
     * amount : 0.00
     * balAmount : 0.00
     * toInvoiceAmount : 0.00
     * isBegin : 0
     * invoiceAmount : 0.00
     * sort : 202
     * offsetAmount : 0.00
     * stmtNo : MI1507010001
     * stmtId : 10000000000201
     * cancelAmount : 0.00
     * tradeTime : 2015-07-01 00:00:00
     * deptName : 成都二店
     * payeeId : 226319
     * payeeType : 1
     * deptIds : 02
     * paidSign : 2
     * paidAmount : 0.00
     * status : 3
     * projectIds : 10
     */

    private String isRefund;
    /**
     * Typed as int, so a sample value like 2 maps directly and a missing value reads 0. Nothing
     * here limits the range or interprets the code.
     */
    private int balSign;
    private String bizType;
    private String branchId;
    private String stmtType;
    private String sendStatus;
    /**
     * Amounts are doubles, so a sample figure such as 0.00 is held as 0.0, and any two-decimal
     * formatting has to happen where the value is shown.
     */
    private double amount;
    private double balAmount;
    /**
     * Not among the sample keys above. Like the other fields below that are absent from the
     * sample, it stays null or zero unless a setter assigns it.
     */
    private String userName;
    private double toInvoiceAmount;
    private String isBegin;
    private double invoiceAmount;
    /**
     * Held as a String, so any ordering by it compares text: for example, "1000" sorts before
     * "202".
     */
    private String sort;
    private double offsetAmount;
    private String stmtNo;
    /**
     * Kept as a String even though the sample value is all digits, so the id never passes through
     * a numeric type.
     */
    private String stmtId;
    private double cancelAmount;
    /**
     * Stored as the raw text received, with no date parsing in this class.
     */
    private String tradeTime;
    private String deptName;
    private String deptIds;
    private String projectName;
    private String payeeId;
    private String payeeType;
    private String payeeName;
    /**
     * Another int, 0 when never set. No method here derives it from paidAmount or checks the two
     * against each other.
     */
    private int paidSign;
    private double paidAmount;
    private String status;
    private String statusName;
    private String projectIds;
    private String realName;
    private int stmtNum;
    private String contractId;
    private String contractNo;
    private String contractBizType;
    private double contractAmount;
    private String customerAddress;
    private String categoryName;
    private String remark;
    private String memo;
    private String staffName;
    private String customerMobile;
    private String payeeObjectId;
    private String productInfos;

    /**
     * TextUtils.isEmpty covers both null and "", so a row without userName yields "" rather than
     * null. A set value, even one of only spaces, is returned unchanged.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else
            return userName;
    }

    /**
     * Has no matching setter in this class and no empty-string fallback, so it returns null
     * whenever the field was never filled.
     */
    public String getSendStatus() {
        return sendStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    public int getBalSign() {
        return balSign;
    }

    public void setBalSign(int balSign) {
        this.balSign = balSign;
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

    public double getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(double cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    /**
     * Same fallback as getUserName: null or "" becomes "", and anything else is returned as
     * stored.
     */
    public String getDeptName() {
        if (TextUtils.isEmpty(deptName)) {
            return "";
        } else
            return deptName;

    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    /**
     * isBegin and isRefund are Strings returned raw, so they can be null. Comparing with
     * "1".equals(...) avoids dereferencing null.
     */
    public String getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(double offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPaidSign() {
        return paidSign;
    }

    public void setPaidSign(int paidSign) {
        this.paidSign = paidSign;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    /**
     * Normalizes like the other name getters, so string concatenation into a label never inserts
     * the text "null".
     */
    public String getPayeeName() {
        if (TextUtils.isEmpty(payeeName)) {
            return "";
        } else
            return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeObjectId() {
        return payeeObjectId;
    }

    public void setPayeeObjectId(String payeeObjectId) {
        this.payeeObjectId = payeeObjectId;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    public String getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(String productInfos) {
        this.productInfos = productInfos;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    /**
     * Returns "" for a missing project name, while getProjectIds has no such fallback and can
     * return null.
     */
    public String getProjectName() {
        if (TextUtils.isEmpty(projectName)) {
            return "";
        } else
            return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * A null or empty staffName yields "", whereas realName, a similar text field, is returned
     * raw.
     */
    public String getStaffName() {
        if (TextUtils.isEmpty(staffName)) {
            return "";
        } else
            return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStmtId() {
        return stmtId;
    }

    public void setStmtId(String stmtId) {
        this.stmtId = stmtId;
    }

    /**
     * stmtNo is normalized to "", whereas stmtId is returned raw and may be null.
     */
    public String getStmtNo() {
        if (TextUtils.isEmpty(stmtNo)) {
            return "";
        } else
            return stmtNo;
    }

    public void setStmtNo(String stmtNo) {
        this.stmtNo = stmtNo;
    }

    public String getStmtType() {
        return stmtType;
    }

    public void setStmtType(String stmtType) {
        this.stmtType = stmtType;
    }

    public double getToInvoiceAmount() {
        return toInvoiceAmount;
    }

    public void setToInvoiceAmount(double toInvoiceAmount) {
        this.toInvoiceAmount = toInvoiceAmount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }


    /**
     * stmtNum is an int, so a missing count reads 0 rather than null.
     */
    public int getStmtNum() {
        return stmtNum;
    }

    public void setStmtNum(int stmtNum) {
        this.stmtNum = stmtNum;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractBizType() {
        return contractBizType;
    }

    public void setContractBizType(String contractBizType) {
        this.contractBizType = contractBizType;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    /**
     * contractNo gets the "" fallback, but contractId, contractBizType and contractAmount do not,
     * and contractAmount reads 0.0 when unset.
     */
    public String getContractNo() {
        if (TextUtils.isEmpty(contractNo)) {
            return "";
        } else
            return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
}
