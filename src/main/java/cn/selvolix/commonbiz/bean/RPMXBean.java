/*
 * Describes one receivable or payable detail row. It holds the arap record, the source document it
 * refers to, the payee, and category, project, department, payroll and stock-statement links, plus
 * several amounts. Every setter stores its argument unchanged, and no method computes one field
 * from another. Only getRemark, getProjectName and getDeptName turn null or empty into "", and
 * every other object getter can return null.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class layout. Adding a field
 * changes that value and makes rows serialized earlier unreadable.
 */
public class RPMXBean implements Serializable {
    //应收明细ID
    private String arapId;
    //用户名称
    private String userName;
    //摘要
    private String remark;
    //	付款/收款计划金额
    private double amount;
    //	交易类型
    private String arapType;

    //	台账ID
    private String arapLogId;
    //	单据ID
    private String refBizId;
    //	单据类型
    private String refBizType;
    //	单据号
    private String refBizNo;
    //	单据机构ID
    private String branchId;
    //	单据交易时间
    private String refTradeTime;
    //	日期（计划付款日期，已付时间）
    private String tradeTime;
    //	供应商/客户名称
    private String payeeName;
    //	已销账金额
    private double cancelAmount;
    //	应销账金额
    private double dueAmount;
    //	应收余额
    private double balAmount;
    //	业务单号ID
    private String bizId;
    //单据号
    private String docuNo;
    //图标地址
    private String icon;
    //	表明是该机构主单还是参加单据
    private String mainBranchRp;
    //	小类ID
    private String categoryId;
    //	小类名称
    private String categoryName;
    //	大类ID
    private String pCategoryId;

    //	项目名称（取逗号分隔拼接）
    private String projectName;
    //	项目id（取逗号分隔拼接）
    private String projectIds;
    //	部门id(取逗号分隔拼接)
    private String deptId;
    //	部门名称（取逗号分隔拼接）
    private String deptName;
    //	已付交易ID
    private String directPayId;
    //部门ids
    private String deptIds;

    //	预收/预付客户
    private String advancePayeeId;
    /**
     * oropItemId has a getter but no setter. It is filled only by deserialization or another
     * direct field write, and otherwise it is null.
     */
    private String oropItemId;
    //	应付未付工资单项目
    private String payrollItemId;
    private String realName;
    private String payrollId;
    /**
     * This is a primitive int, so an absent value reads as 0, which cannot be told apart from a
     * real period of 0.
     */
    private int period;
    private String gdId;


    //	库存单Id
    private String stmtId;
    //	业务单号
    private String stmtNo;
    //已付申请单纳税类型
    private String taxTypes;
    //工资单纳税类型
    private String payrollTaxType;

    //业务类型
    private String bizType;
    /**
     * subAmount, taxAmount and taxRate are stored independently. Setting subAmount to 100.0 and
     * taxRate to 0.13 leaves taxAmount at its prior value, which is 0.0 on a new object, because
     * nothing here multiplies them.
     */
    private double subAmount;
    private double taxAmount;
    private double taxRate;

    public String getOropItemId() {
        return oropItemId;
    }

    public String getDirectPayId() {
        return directPayId;
    }

    public void setDirectPayId(String directPayId) {
        this.directPayId = directPayId;
    }

    /**
     * payrollTaxType and taxTypes are separate strings, and neither accessor consults the other.
     */
    public String getPayrollTaxType() {
        return payrollTaxType;
    }

    public void setPayrollTaxType(String payrollTaxType) {
        this.payrollTaxType = payrollTaxType;
    }

    public String getTaxTypes() {
        return taxTypes;
    }

    public void setTaxTypes(String taxTypes) {
        this.taxTypes = taxTypes;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * These accessors read and write only projectId, which is declared below setPayrollItemId. The
     * comma-joined projectIds field has its own separate accessors.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Returns the value as stored, null included. deptIds is a separate field, and neither is
     * derived from the other.
     */
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPayrollItemId() {
        return payrollItemId;
    }

    public void setPayrollItemId(String payrollItemId) {
        this.payrollItemId = payrollItemId;
    }

    /**
     * 项目id
     */
    private String projectId;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPayrollId() {
        return payrollId;
    }

    public void setPayrollId(String payrollId) {
        this.payrollId = payrollId;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getGdId() {
        return gdId;
    }

    public void setGdId(String gdId) {
        this.gdId = gdId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * cancelAmount, dueAmount and balAmount are independent. After setDueAmount(100.0) and
     * setCancelAmount(40.0), getBalAmount still returns its prior value, not 60.0.
     */
    public double getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(double cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This is a primitive double, so 0.0 stands both for an unset amount and for a real zero.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        // Null and empty both collapse to "", so rows can show the remark directly. setRemark
        // still stores null as passed.
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }


    public String getArapLogId() {
        return arapLogId;
    }

    public void setArapLogId(String arapLogId) {
        this.arapLogId = arapLogId;
    }

    /**
     * refBizId, refBizType and refBizNo describe the referenced document and are separate from
     * bizId, bizType and docuNo. Setting one group leaves the other untouched.
     */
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

    public String getRefBizNo() {
        return refBizNo;
    }

    public void setRefBizNo(String refBizNo) {
        this.refBizNo = refBizNo;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getRefTradeTime() {
        return refTradeTime;
    }

    public void setRefTradeTime(String refTradeTime) {
        this.refTradeTime = refTradeTime;
    }

    public String getProjectName() {
        // Applies the same null-to-empty rule as getRemark. getProjectIds has no such rule and can
        // return null.
        if (TextUtils.isEmpty(projectName)) {
            return "";
        }
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptName() {
        // Applies the same rule as getProjectName, while getDeptId and getDeptIds can still return
        // null.
        if (TextUtils.isEmpty(deptName)) {
            return "";
        }
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getMainBranchRp() {
        return mainBranchRp;
    }

    public void setMainBranchRp(String mainBranchRp) {
        this.mainBranchRp = mainBranchRp;
    }

    /**
     * Returns the value as stored. No code here links it to payeeName.
     */
    public String getAdvancePayeeId() {
        return advancePayeeId;
    }

    public void setAdvancePayeeId(String advancePayeeId) {
        this.advancePayeeId = advancePayeeId;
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

    /**
     * Under JavaBeans naming this getter yields the property pCategoryId, whereas getPCategoryId
     * would yield PCategoryId.
     */
    public String getpCategoryId() {
        return pCategoryId;
    }

    public void setpCategoryId(String pCategoryId) {
        this.pCategoryId = pCategoryId;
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

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * stmtId and stmtNo are set independently of refBizId and refBizNo.
     */
    public String getStmtId() {
        return stmtId;
    }

    public void setStmtId(String stmtId) {
        this.stmtId = stmtId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getStmtNo() {
        return stmtNo;
    }

    public void setStmtNo(String stmtNo) {
        this.stmtNo = stmtNo;
    }

    /**
     * The ids are kept as a single string, so callers that need each id must split it themselves.
     * A null value means none was set.
     */
    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public void setDocuNo(String docuNo) {
        this.docuNo = docuNo;
    }

    /**
     * Returns the value as stored. Unlike getRemark, a missing payee name comes back as null.
     */
    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }
}
