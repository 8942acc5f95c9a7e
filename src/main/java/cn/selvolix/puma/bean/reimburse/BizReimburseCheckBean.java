/*
 * Carries one reimbursement record by adding a single Reimburse field to the data inherited from
 * ShenPiBtnShowBean. Reimburse holds header text, amounts, counts and several lists. Every one of
 * its fields has a getter, and only accountType, attachmentList and executeInfoList can be
 * replaced through setters. Callers go through getReimburse() first and then read the record's
 * fields, so a null record must be checked before any field access.
 */
package cn.selvolix.puma.bean.reimburse;

import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds exactly one field to ShenPiBtnShowBean; no setter or constructor here assigns it.
 */
public class BizReimburseCheckBean extends ShenPiBtnShowBean{

    private Reimburse reimburse;

    /**
     * Returns null until reimburse is assigned, because no code in this class assigns it.
     */
    public Reimburse getReimburse() {
        return reimburse;
    }

    /**
     * Static nested, so it can be created without an outer instance, and it declares Serializable
     * on its own, independent of the outer class.
     */
    public static class Reimburse implements Serializable {
        private String accountType;
        private String payeeAccountId;
        private String memo;
        private String approveRemark;
        private String bank;
        private String accountNo;
        private String accountName;
        /**
         * Amounts here are binary doubles, so a decimal like 0.1 is stored inexactly. No method
         * relates balAmount to amount, paidAmount, invoiceAmount or offsetAmount; each is read as
         * stored.
         */
        private double balAmount;
        private String deptName;
        private String bizType;
        /**
         * Counts such as recPayNum, picNum, recOffsetNum, fileNum and invoiceNum are stored ints,
         * not derived from any list's size, so they read 0 when never filled and can differ from
         * the lists beside them.
         */
        private int recPayNum;
        private int picNum;
        private String remark;
        private double invoiceAmount;
        private String projectId;
        private String reimburseTypeName;
        private String ownerId;
        private String payeeName;
        private int recOffsetNum;
        private String payeeId;
        private String deptId;
        private String reimburseId;
        private String noSeq;
        private String writerId;
        private String branchId;
        /**
         * An int that reads 0 when never filled, which cannot be told apart from an explicit 0.
         */
        private int period;
        private double amount;
        private int fileNum;
        private String corpId;
        private double offsetAmount;
        private String updateTime;
        private String reimburseType;
        private String userName;
        private int invoiceNum;
        private String userId;
        private String reimburseCause;
        private String tradeTime;
        private String reimburseNo;
        private String createTime;
        /**
         * A String rather than a boolean, so callers compare its text and must handle null.
         */
        private String isOffset;
        private String projectName;
        private double paidAmount;
        private String status;
        /**
         * Wildcard lists: elements come out as Object and must be cast by callers, and a wrong
         * cast fails only at runtime with ClassCastException.
         */
        private List<?> recOffsetList;
        private ArrayList<ImageItem> attachmentList;
        private List<BizExpenseItem> expenseList;
        private List<?> recPayList;
        private ArrayList<BuildDialogItem> executeInfoList;     //执行详情

        /**
         * Returns the stored list reference itself, so a caller that edits the list changes this
         * record; the result is null when the field was never filled.
         */
        public ArrayList<ImageItem> getAllExpenseAttachmentList() {
            return allExpenseAttachmentList;
        }

        public ArrayList<ImageItem> getAllInvoiceAttachmentList() {
            return allInvoiceAttachmentList;
        }

        /**
         * Neither this field nor the next one has a setter or any other assignment in this class,
         * so both stay null unless filled by means other than its methods.
         */
        private ArrayList<ImageItem> allExpenseAttachmentList;
        private ArrayList<ImageItem> allInvoiceAttachmentList;

        public String getAccountType() {
            return accountType;
        }

        /**
         * Overwrites accountType with no validation; null is accepted.
         */
        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getPayeeAccountId() {
            return payeeAccountId;
        }

        public String getMemo() {
            return memo;
        }

        public String getApproveRemark() {
            return approveRemark;
        }

        public String getBank() {
            return bank;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountName() {
            return accountName;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getBizType() {
            return bizType;
        }

        public int getRecPayNum() {
            return recPayNum;
        }

        public int getPicNum() {
            return picNum;
        }

        public String getRemark() {
            return remark;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getReimburseTypeName() {
            return reimburseTypeName;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public int getRecOffsetNum() {
            return recOffsetNum;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getReimburseId() {
            return reimburseId;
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

        public int getPeriod() {
            return period;
        }

        public double getAmount() {
            return amount;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public String getReimburseType() {
            return reimburseType;
        }

        public String getUserName() {
            return userName;
        }

        public int getInvoiceNum() {
            return invoiceNum;
        }

        public String getUserId() {
            return userId;
        }

        public String getReimburseCause() {
            return reimburseCause;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getReimburseNo() {
            return reimburseNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsOffset() {
            return isOffset;
        }

        public String getProjectName() {
            return projectName;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public String getStatus() {
            return status;
        }

        public List<?> getRecOffsetList() {
            return recOffsetList;
        }

        public ArrayList<ImageItem> getAttachmentList() {
            return attachmentList;
        }

        /**
         * Stores the given list reference without copying, so later changes to that list show
         * through getAttachmentList(); passing null clears it.
         */
        public void setAttachmentList(ArrayList<ImageItem> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public List<BizExpenseItem> getExpenseList() {
            return expenseList;
        }

        public List<?> getRecPayList() {
            return recPayList;
        }

        public ArrayList<BuildDialogItem> getExecuteInfoList() {
            return executeInfoList;
        }

        /**
         * Same as setAttachmentList: the reference is kept rather than copied, and null clears the
         * list.
         */
        public void setExecuteInfoList(ArrayList<BuildDialogItem> executeInfoList) {
            this.executeInfoList = executeInfoList;
        }

    }
}
