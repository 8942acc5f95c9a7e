/*
 * Holds the data for one payroll check as plain fields: the outer bean wraps a single nested
 * PayrollInfo, and PayrollInfo carries the payroll's ids and names, dates as strings, money
 * amounts as doubles, counters as ints, its line items and its attachments. Values go in through
 * PayrollInfo's setters and come out through its getters, with no validation, conversion or
 * computed value along the way. PayrollInfo extends PayrollCustomFiled, so each instance also
 * carries a free-form map of extra values. Lists are stored and handed back by reference, so the
 * caller and the bean share the same collection objects.
 */
package cn.selvolix.puma.bean.payrolls;

import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a single payrollInfo field to what ShenPiBtnShowBean already declares, and defines no
 * constructor or setter of its own.
 */
public class PayrollCheckBean extends ShenPiBtnShowBean {
    /**
     * Nothing in this class assigns the field, so getPayrollInfo returns null until it is filled
     * by other means, and a caller that reads nested values without a null check fails with
     * NullPointerException in that case.
     */
    private PayrollInfo payrollInfo;

    public PayrollInfo getPayrollInfo() {
        return payrollInfo;
    }

    /**
     * Static nested class, so it can be created and used without an enclosing PayrollCheckBean;
     * its fields largely match PayrollsItem and add the item list, attachments, extra counters and
     * flags. Every numeric field starts at 0 or 0.0 and every reference field at null until a
     * setter runs.
     */
    public static class PayrollInfo extends PayrollCustomFiled {
        private String isBegin;
        private String createTime;
        private String writerId;
        /**
         * payrollActual and the other money fields are primitive doubles, so an amount that was
         * never set reads as 0.0 and cannot be told apart from a real zero.
         */
        private double payrollActual;
        private int picNum;
        private String tradeTime;
        private String payrollId;
        /**
         * Holds elements of the same PayrollsItem type that the list beans use; it is null when
         * never set, which is a different state from an empty list.
         */
        private List<PayrollsItem> payrollItemList;
        private double paidAmount;
        private String bizType;
        private String memo;
        private String updateTime;
        private String projectId;
        private String projectName;
        private String payrollNo;
        private double balAmount;
        private String branchId;
        private double amount;
        /**
         * Kept separately from payrollItemList: setPayrollItemSize and setPayrollItemList are
         * independent, so nothing here keeps this count equal to the list's size.
         */
        private int payrollItemSize;
        private double offsetAmount;
        private double socialInsurancePerson;
        private double socialInsuranceCorp;
        private double incomeTax;
        private String branchName;
        private String status;
        private double corpTaxAmount;
        private double payrollTotal;
        private double accumulationFundPerson;
        private String deptId;
        /**
         * Like picNum, a stored count with no link to attachmentList; the two are set separately
         * and may disagree.
         */
        private int fileNum;
        private String deptName;
        /**
         * Declared as ArrayList rather than List, so setAttachmentList accepts only an ArrayList
         * of ImageItem, not any other List implementation.
         */
        private ArrayList<ImageItem> attachmentList;
        private String remark;
        private String ownerId;
        private String noSeq;
        private String corpId;
        private double accumulationFundCorp;
        /**
         * Held as a String rather than a boolean; this class does not interpret or check its
         * value.
         */
        private String showAdminRejectBtn;
        private int enableField;
        private int period;

        /**
         * memo has no setter in this class, so this returns null unless the field is written
         * without going through a setter.
         */
        public String getMemo() {
            return memo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        /**
         * Like memo, enableField has no setter, so this returns 0 unless the field is written
         * directly.
         */
        public int getEnableField() {
            return enableField;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        /**
         * Stores the given list itself, not a copy; later changes the caller makes to that list
         * show up through getPayrollItemList.
         */
        public void setPayrollItemList(List<PayrollsItem> payrollItemList) {
            this.payrollItemList = payrollItemList;
        }

        /**
         * Keeps the caller's list object, so adding or removing images on it afterwards changes
         * this bean's attachments too.
         */
        public void setAttachmentList(ArrayList<ImageItem> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setPayrollActual(double payrollActual) {
            this.payrollActual = payrollActual;
        }

        public void setPicNum(int picNum) {
            this.picNum = picNum;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPayrollId(String payrollId) {
            this.payrollId = payrollId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setAccumulationFundPerson(double accumulationFundPerson) {
            this.accumulationFundPerson = accumulationFundPerson;
        }

        public void setSocialInsurancePerson(double socialInsurancePerson) {
            this.socialInsurancePerson = socialInsurancePerson;
        }

        public void setShowAdminRejectBtn(String showAdminRejectBtn) {
            this.showAdminRejectBtn = showAdminRejectBtn;
        }

        public void setNoSeq(String noSeq) {
            this.noSeq = noSeq;
        }

        public void setWriterId(String writerId) {
            this.writerId = writerId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setFileNum(int fileNum) {
            this.fileNum = fileNum;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setOffsetAmount(double offsetAmount) {
            this.offsetAmount = offsetAmount;
        }

        public void setCorpTaxAmount(double corpTaxAmount) {
            this.corpTaxAmount = corpTaxAmount;
        }

        public void setPayrollItemSize(int payrollItemSize) {
            this.payrollItemSize = payrollItemSize;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setSocialInsuranceCorp(double socialInsuranceCorp) {
            this.socialInsuranceCorp = socialInsuranceCorp;
        }

        public void setPayrollNo(String payrollNo) {
            this.payrollNo = payrollNo;
        }

        public void setPayrollTotal(double payrollTotal) {
            this.payrollTotal = payrollTotal;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIncomeTax(double incomeTax) {
            this.incomeTax = incomeTax;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setAccumulationFundCorp(double accumulationFundCorp) {
            this.accumulationFundCorp = accumulationFundCorp;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDeptName() {
            return deptName;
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

        /**
         * Returns the stored reference, so changes the caller makes to the list change this bean's
         * data; returns null if no list was ever set.
         */
        public List<PayrollsItem> getPayrollItemList() {
            return payrollItemList;
        }

        /**
         * Same sharing as getPayrollItemList: the returned ArrayList is the bean's own, and may be
         * null.
         */
        public ArrayList<ImageItem> getAttachmentList() {
            return attachmentList;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public String getBizType() {
            return bizType;
        }

        public double getPayrollActual() {
            return payrollActual;
        }

        public int getPicNum() {
            return picNum;
        }

        public String getRemark() {
            return remark;
        }

        public String getPayrollId() {
            return payrollId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public double getAccumulationFundPerson() {
            return accumulationFundPerson;
        }

        public double getSocialInsurancePerson() {
            return socialInsurancePerson;
        }

        public String getShowAdminRejectBtn() {
            return showAdminRejectBtn;
        }

        public String getNoSeq() {
            return noSeq;
        }

        public String getWriterId() {
            return writerId;
        }

        public String getBranchId() {
            return branchId;
        }

        public double getAmount() {
            return amount;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public int getPeriod() {
            return period;
        }

        public int getFileNum() {
            return fileNum;
        }

        public String getCorpId() {
            return corpId;
        }

        public double getOffsetAmount() {
            return offsetAmount;
        }

        public double getCorpTaxAmount() {
            return corpTaxAmount;
        }

        /**
         * Returns the stored count, not payrollItemList.size(); with a list of 3 items and the
         * size never set, this gives 0.
         */
        public int getPayrollItemSize() {
            return payrollItemSize;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public double getSocialInsuranceCorp() {
            return socialInsuranceCorp;
        }

        public String getPayrollNo() {
            return payrollNo;
        }

        public double getPayrollTotal() {
            return payrollTotal;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getIncomeTax() {
            return incomeTax;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public double getAccumulationFundCorp() {
            return accumulationFundCorp;
        }

        public String getStatus() {
            return status;
        }
    }
}
