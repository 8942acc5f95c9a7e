/*
 * Holds one payroll tax and bonus record as plain mutable fields, each read and written through a
 * getter and setter pair with no checks, conversion or computed values. Money figures are doubles,
 * counts and the period are ints, and identifiers, times, flags and status are strings, so no
 * format is enforced on any of them. A per-tax-type breakdown lives in a list of the inner
 * SubTaxTotal type, which repeats the amount, begin, end and paid figures for each tax type.
 * Top-level figures and list entries are set independently, and nothing here sums one into the
 * other.
 */
package cn.selvolix.puma.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has null for every string
 * and for the list, 0.0 for every money figure and 0 for every count and the period until a setter
 * runs.
 */
public class PayrollTaxBonusBean {
    private String projectName;
    private String deptName;//部门
    private String payrollTaxId;
    /**
     * payrollTaxType, taxTypes and the later taxType are three independent strings, and no setter
     * copies one into another, so a writer must fill the one its reader calls.
     */
    private String payrollTaxType;
    private String taxTypes;//所属税种
    /**
     * taxId and payrollTaxId are separate identifiers, and neither is derived from the other.
     */
    private String taxId;

    /**
     * Corporate and personal parts of the fund and of social insurance are stored apart and no
     * combined figure exists, so 300 corporate and 200 personal must be added by the caller to get
     * 500.
     */
    private double accumulationFundCorp;//公积金(公司)
    private double accumulationFundPerson;//公积金(个人)
    /**
     * amount, paidAmount, balAmount and offsetAmount are not linked: with amount 100 and
     * paidAmount 40 set, getBalAmount still returns 0.0 until setBalAmount(60) is called.
     */
    private double amount;//金额
    private double balAmount;//未付金额
    private String bizType;//单据类型
    private String branchId;//公账号id
    private String corpId;
    /**
     * corpTaxAmount, incomeTax and taxAmount are three separate tax figures, and none is computed
     * from another or from the payroll totals.
     */
    private double corpTaxAmount;
    /**
     * Times are kept as the exact strings given, and nothing here parses or checks their format.
     */
    private String createTime;//创建日期
    /**
     * Counts start at 0, so an unset count cannot be told apart from a count of zero.
     */
    private int fileNum;//附件数量
    private double incomeTax;//个人所得税
    /**
     * Kept as a String, not a boolean, so any text is accepted and an unset flag reads null rather
     * than false.
     */
    private String isBegin;//是否期初单
    /**
     * noSeq defaults to 0, and nothing here assigns or checks the order it holds.
     */
    private int noSeq;//单据顺序
    private double offsetAmount;//抵用金额
    private String ownerId;//往来单位id
    private String ownerName;//往来单位name
    private double paidAmount;
    /**
     * payrollActual and payrollTotal are stored as set, and the gap between them is not derived
     * from the fund, insurance and tax fields.
     */
    private double payrollActual;//工资实发
    private String payrollId;//工资单id
    private String payrollNo;//工资单号
    private double payrollTotal;//工资总计
    /**
     * An unset period reads 0, the same as one set to 0 on purpose.
     */
    private int period;//期间
    private int picNum;//图片数量
    private String remark;//备注
    private double socialInsuranceCorp;//社保(公司)
    private double socialInsurancePerson;//社保(个人)
    /**
     * status is free text, and no allowed values are checked here.
     */
    private String status;//状态
    private String updateTime;
    private String writerId;
    /**
     * endAmount is stored as given and is not computed from beginAmount and the movement amounts.
     */
    private double beginAmount;//期初金额
    private double endAmount;//期末金额
    private String taxType;//税种
    private String taxTypeName;//税种名称
    /**
     * Starts null, not empty, so readers must check for null before iterating. The setter keeps
     * the caller's list object itself, so later changes to that list show through this bean.
     */
    private List<SubTaxTotal> subTaxTotalList;
    /**
     * The bonus fields sit beside the payroll ones in the same record and are read and written
     * independently of them.
     */
    private double bonusAmount;
    private String bonusId;
    private String bonusNo;
    private String shareholderName;
    private String sort;
    private double taxAmount;

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * Declared without static, so each instance is bound to an enclosing PayrollTaxBonusBean and
     * is created through one, as outer.new SubTaxTotal().
     */
    public class SubTaxTotal {
        /**
         * The four money figures start at 0.0 and, as in the outer record, no balance is derived
         * from the others.
         */
        private double amount;
        private double beginAmount;
        private double endAmount;
        private double paidAmount;
        /**
         * taxType and taxTypeName are set separately, and setting one does not look up or change
         * the other.
         */
        private String taxType;
        private String taxTypeName;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getBeginAmount() {
            return beginAmount;
        }

        public void setBeginAmount(double beginAmount) {
            this.beginAmount = beginAmount;
        }

        public double getEndAmount() {
            return endAmount;
        }

        public void setEndAmount(double endAmount) {
            this.endAmount = endAmount;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getTaxType() {
            return taxType;
        }

        public void setTaxType(String taxType) {
            this.taxType = taxType;
        }

        public String getTaxTypeName() {
            return taxTypeName;
        }

        public void setTaxTypeName(String taxTypeName) {
            this.taxTypeName = taxTypeName;
        }
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPayrollTaxId() {
        return payrollTaxId;
    }

    public void setPayrollTaxId(String payrollTaxId) {
        this.payrollTaxId = payrollTaxId;
    }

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

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public double getAccumulationFundCorp() {
        return accumulationFundCorp;
    }

    public void setAccumulationFundCorp(double accumulationFundCorp) {
        this.accumulationFundCorp = accumulationFundCorp;
    }

    public double getAccumulationFundPerson() {
        return accumulationFundPerson;
    }

    public void setAccumulationFundPerson(double accumulationFundPerson) {
        this.accumulationFundPerson = accumulationFundPerson;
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

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public double getCorpTaxAmount() {
        return corpTaxAmount;
    }

    public void setCorpTaxAmount(double corpTaxAmount) {
        this.corpTaxAmount = corpTaxAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public double getIncomeTax() {
        return incomeTax;
    }

    public void setIncomeTax(double incomeTax) {
        this.incomeTax = incomeTax;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public int getNoSeq() {
        return noSeq;
    }

    public void setNoSeq(int noSeq) {
        this.noSeq = noSeq;
    }

    public double getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(double offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getPayrollActual() {
        return payrollActual;
    }

    public void setPayrollActual(double payrollActual) {
        this.payrollActual = payrollActual;
    }

    public String getPayrollId() {
        return payrollId;
    }

    public void setPayrollId(String payrollId) {
        this.payrollId = payrollId;
    }

    public String getPayrollNo() {
        return payrollNo;
    }

    public void setPayrollNo(String payrollNo) {
        this.payrollNo = payrollNo;
    }

    public double getPayrollTotal() {
        return payrollTotal;
    }

    public void setPayrollTotal(double payrollTotal) {
        this.payrollTotal = payrollTotal;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getSocialInsuranceCorp() {
        return socialInsuranceCorp;
    }

    public void setSocialInsuranceCorp(double socialInsuranceCorp) {
        this.socialInsuranceCorp = socialInsuranceCorp;
    }

    public double getSocialInsurancePerson() {
        return socialInsurancePerson;
    }

    public void setSocialInsurancePerson(double socialInsurancePerson) {
        this.socialInsurancePerson = socialInsurancePerson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    public double getBeginAmount() {
        return beginAmount;
    }

    public void setBeginAmount(double beginAmount) {
        this.beginAmount = beginAmount;
    }

    public double getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(double endAmount) {
        this.endAmount = endAmount;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeName() {
        return taxTypeName;
    }

    public void setTaxTypeName(String taxTypeName) {
        this.taxTypeName = taxTypeName;
    }

    public List getSubTaxTotalList() {
        return subTaxTotalList;
    }

    public void setSubTaxTotalList(List subTaxTotalList) {
        this.subTaxTotalList = subTaxTotalList;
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

    public String getBonusNo() {
        return bonusNo;
    }

    public void setBonusNo(String bonusNo) {
        this.bonusNo = bonusNo;
    }

    public String getShareholderName() {
        return shareholderName;
    }

    public void setShareholderName(String shareholderName) {
        this.shareholderName = shareholderName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
