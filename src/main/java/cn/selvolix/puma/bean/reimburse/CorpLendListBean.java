/*
 * Models a list of lend rows with their totals: the outer bean pairs a TotalAmount summary with a
 * list of CorpLendItem rows and inherits whatever BasePageData supplies. Both nested classes are
 * Serializable holders with getters and setters and no logic, so nothing here computes balances or
 * keeps the summary consistent with the rows. The outer fields are public, unguarded and null
 * until filled.
 */
package cn.selvolix.puma.bean.reimburse;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 借款列表Bean
 */
public class CorpLendListBean extends BasePageData implements Serializable {

    /**
     * Summary figures kept apart from lendList; they are not recomputed when items change, so code
     * that edits lendList must also update this if the two are meant to match.
     */
    public TotalAmount totalAmount;
    /**
     * Rows in the order they were filled; this class neither sorts nor filters them.
     */
    public List<CorpLendItem> lendList;

    /**
     * Each of the four doubles is set independently through its own setter, with no check on sign
     * or range.
     */
    public static class TotalAmount implements Serializable {
        private double amount;
        private double cancelAmount;
        private double paidAmount;

        /**
         * The getter and setter sit above the balAmount field they use; in Java, declaration order
         * has no effect on this.
         */
        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        /**
         * Stored, not derived: after setAmount(100) and setPaidAmount(60), getBalAmount() still
         * returns 0.0 until setBalAmount is called.
         */
        private double balAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getCancelAmount() {
            return cancelAmount;
        }

        public void setCancelAmount(double cancelAmount) {
            this.cancelAmount = cancelAmount;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }
    }

    /**
     * One lend row. Every private field has a matching getter and setter, and nothing validates or
     * links the values.
     */
    public static class CorpLendItem implements Serializable {
        private String subBizId;
        /**
         * The money fields amount, cancelAmount, paidAmount and balAmount are doubles, so decimal
         * values like 0.1 are stored inexactly, and sums built from them may need rounding before
         * display or comparison.
         */
        private double amount;
        private String arapId;
        private double cancelAmount;
        private double paidAmount;
        /**
         * Dates and times here (dueDate, tradeTime, createTime) are plain Strings. This class
         * parses none of them, so their format is whatever the filler supplies, and comparing them
         * compares text.
         */
        private String dueDate;
        /**
         * An int with no meaning enforced here; setSign accepts any value, and it reads 0 when
         * never set.
         */
        private int sign;
        private String arapType;
        private String reasons;
        private String payeeName;
        private String docuId;
        private String bizId;
        private String payeeId;
        private String writerId;
        private String branchId;
        private String corpId;
        /**
         * Reads 0 when absent, which cannot be told apart from an explicit 0.
         */
        private int period;
        private String deptId;
        private String userName;
        private String userId;
        private String projectName;
        private String subjectCode;
        private String projectId;

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        /**
         * Like the summary's balAmount, this is stored as given and never computed from amount,
         * paidAmount or cancelAmount.
         */
        private double balAmount;
        private String rpType;
        private String bizType;
        /**
         * The only public field in this class and the only one without accessors, so code that
         * copies rows through getters and setters will skip it.
         */
        public String remark;
        /**
         * A String, not a boolean, so callers compare its text and must handle null.
         */
        private String isBegin;
        private String deptName;
        private String tradeTime;
        private String docuNo;
        private String createTime;
        private String mainBranchRp;


        public String getSubBizId() {
            return subBizId;
        }

        /**
         * Setters here store values without checks; null Strings are accepted and overwrite
         * earlier values.
         */
        public void setSubBizId(String subBizId) {
            this.subBizId = subBizId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getRpType() {
            return rpType;
        }

        public void setRpType(String rpType) {
            this.rpType = rpType;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public double getCancelAmount() {
            return cancelAmount;
        }

        public void setCancelAmount(double cancelAmount) {
            this.cancelAmount = cancelAmount;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getArapType() {
            return arapType;
        }

        public void setArapType(String arapType) {
            this.arapType = arapType;
        }

        public String getReasons() {
            return reasons;
        }

        public void setReasons(String reasons) {
            this.reasons = reasons;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getDocuId() {
            return docuId;
        }

        public void setDocuId(String docuId) {
            this.docuId = docuId;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getWriterId() {
            return writerId;
        }

        public void setWriterId(String writerId) {
            this.writerId = writerId;
        }

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getCorpId() {
            return corpId;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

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

        public String getDocuNo() {
            return docuNo;
        }

        public void setDocuNo(String docuNo) {
            this.docuNo = docuNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getMainBranchRp() {
            return mainBranchRp;
        }

        public void setMainBranchRp(String mainBranchRp) {
            this.mainBranchRp = mainBranchRp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }
    }

}
