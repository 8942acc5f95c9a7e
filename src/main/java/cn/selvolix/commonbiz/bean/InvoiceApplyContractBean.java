/*
 * Paged list of contracts for an invoice application. Extending BasePageData brings pageInfo and
 * loadFinish, and list holds one ListBean per contract. Each ListBean carries its own list of
 * InvoiceApplyJieSuanBean.ListBean rows, and each such row can point back to a contract through
 * contractVO, so the two types form a two-way link that callers set up. Setters cover the pick
 * state, the reference ids and the working amounts, which are the values that can change after
 * loading.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Contracts (with their settlements) an invoice application can be made against.
 */
public class InvoiceApplyContractBean extends BasePageData implements Serializable {

    /**
     * Contracts on the current page; null unless filled.
     */
    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String contractId;
        private String contractNo;
        private String payeeId;
        private String bizId;
        private String bizType;
        private String refBizId;
        private String refBizType;
        private String tradeTime;
        /**
         * isCheck, isJieSuan and flag are Strings rather than booleans, so each can be null or any
         * text, not just two states.
         */
        private String isCheck;
        private String isJieSuan;
        private String flag;
        /**
         * amount, invoiceAmount, canInvoiceAmount and applicableAmount have getters only.
         * applyAmount, unInvoiceAmount, balAmount and inputAmount also have setters, so only the
         * latter can change after loading.
         */
        private double amount;
        private double applyAmount;
        private double invoiceAmount;
        private double canInvoiceAmount;
        private double unInvoiceAmount;
        private double applicableAmount;
        private double balAmount;
        private double inputAmount;
        private String invoiceApplyContractId;
        /**
         * These are the rows under this contract. A row and this contract can refer to each other
         * through contractVO; Java serialization writes such a cycle once and restores the shared
         * references.
         */
        private java.util.List<InvoiceApplyJieSuanBean.ListBean> invoiceApplyJieSuanList;

        public String getContractId() {
            return contractId;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getBizId() {
            return bizId;
        }

        public String getBizType() {
            return bizType;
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

        public String getTradeTime() {
            return tradeTime;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getIsJieSuan() {
            return isJieSuan;
        }

        public void setIsJieSuan(String isJieSuan) {
            this.isJieSuan = isJieSuan;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public double getAmount() {
            return amount;
        }

        public double getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(double applyAmount) {
            this.applyAmount = applyAmount;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public double getCanInvoiceAmount() {
            return canInvoiceAmount;
        }

        public double getUnInvoiceAmount() {
            return unInvoiceAmount;
        }

        public void setUnInvoiceAmount(double unInvoiceAmount) {
            this.unInvoiceAmount = unInvoiceAmount;
        }

        public double getApplicableAmount() {
            return applicableAmount;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        public double getInputAmount() {
            return inputAmount;
        }

        public void setInputAmount(double inputAmount) {
            this.inputAmount = inputAmount;
        }

        public java.util.List<InvoiceApplyJieSuanBean.ListBean> getInvoiceApplyJieSuanList() {
            return invoiceApplyJieSuanList;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show here too.
         */
        public void setInvoiceApplyJieSuanList(java.util.List<InvoiceApplyJieSuanBean.ListBean> invoiceApplyJieSuanList) {
            this.invoiceApplyJieSuanList = invoiceApplyJieSuanList;
        }

        public String getInvoiceApplyContractId() {
            return invoiceApplyContractId;
        }
    }
}
