/*
 * Carries a list of statement rows for a contract, together with one totals object, on top of
 * BasePageData. ContractStmtListBean describes one row with amounts, identifiers, sign integers
 * and string flags. ContractStmtTotalBean holds three sums. No method computes anything: setters
 * store and getters return, so the totals and the rows agree only if the code that fills them
 * makes them agree.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

/**
 * 合同对应的回款对账记录列表
 */

public class ContractsRpRecordListBean extends BasePageData {
    /**
     * Null until set. Its sums are not derived from contractStmtList.
     */
    private ContractStmtTotalBean contractStmtTotal;
    private List<ContractStmtListBean> contractStmtList;

    public ContractStmtTotalBean getContractStmtTotal() {
        return contractStmtTotal;
    }

    public void setContractStmtTotal(ContractStmtTotalBean contractStmtTotal) {
        this.contractStmtTotal = contractStmtTotal;
    }

    public List<ContractStmtListBean> getContractStmtList() {
        return contractStmtList;
    }

    public void setContractStmtList(List<ContractStmtListBean> contractStmtList) {
        this.contractStmtList = contractStmtList;
    }

    /**
     * Row type whose amount, paid, due and balance values are independent doubles. Nothing here
     * computes one from another, so, for example, setting amount to 100.0 and paidAmount to 40.0
     * leaves dueAmount and balAmount at 0.0.
     */
    public static class ContractStmtListBean {
        /**
         * An unparsed string, so ordering rows by time needs a parse first.
         */
        private String tradeTime;
        private double amount;
        private String stmtId;
        private String remark;
        private double balAmount;
        private double paidAmount;
        private double dueAmount;
        private String stmtNo;
        /**
         * An int, so an unset count reads as 0 rather than null and cannot be told apart from a
         * real zero.
         */
        private int stmtNum;
        private String status;
        private String bizType;
        /**
         * paidSign and balSign are stored exactly as given. This class never applies them to
         * paidAmount or balAmount, so any sign handling happens in the code that reads them.
         */
        private int paidSign;
        private int balSign;
        /**
         * isBegin, isRefund and status are Strings rather than booleans. A missing value is null,
         * and the accepted spellings are not defined in this class.
         */
        private String isBegin;
        private String stmtType;
        private String isRefund;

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

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStmtId() {
            return stmtId;
        }

        public void setStmtId(String stmtId) {
            this.stmtId = stmtId;
        }

        public String getStmtNo() {
            return stmtNo;
        }

        public void setStmtNo(String stmtNo) {
            this.stmtNo = stmtNo;
        }

        public int getStmtNum() {
            return stmtNum;
        }

        public void setStmtNum(int stmtNum) {
            this.stmtNum = stmtNum;
        }

        public String getStmtType() {
            return stmtType;
        }

        public void setStmtType(String stmtType) {
            this.stmtType = stmtType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }
    }

    /**
     * Three independent sums that default to 0.0. None is computed from another or from the row
     * list.
     */
    public static class ContractStmtTotalBean {
        private double totalStmtAmount;
        private double totalPaidAmount;
        private double totalDueAmount;

        public double getTotalDueAmount() {
            return totalDueAmount;
        }

        public void setTotalDueAmount(double totalDueAmount) {
            this.totalDueAmount = totalDueAmount;
        }

        public double getTotalPaidAmount() {
            return totalPaidAmount;
        }

        public void setTotalPaidAmount(double totalPaidAmount) {
            this.totalPaidAmount = totalPaidAmount;
        }

        public double getTotalStmtAmount() {
            return totalStmtAmount;
        }

        public void setTotalStmtAmount(double totalStmtAmount) {
            this.totalStmtAmount = totalStmtAmount;
        }
    }
}
