/*
 * Holds the rows under one contract for an invoice application. list carries ListBean entries,
 * each with ids, pick state, a list position and several amounts. Each row can hold, in
 * contractVO, the InvoiceApplyContractBean.ListBean it was picked under, which mirrors that
 * contract's own invoiceApplyJieSuanList; the setters only store values, so callers must keep both
 * sides consistent. Unlike InvoiceApplyContractBean, this class carries no paging data.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Settlements of a contract that an invoice application can take.
 */
public class InvoiceApplyJieSuanBean implements Serializable {

    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String bizId;
        private String docuId;
        private String docuNo;
        private String tradeTime;
        private String isCheck;
        /**
         * position is an int defaulting to 0, so a row never given a position looks as if it sits
         * at index 0. InvoiceItemListBean instead starts its pos at -1 to mark rows not yet
         * placed.
         */
        private int position;
        private double amount;
        private double stmtAmount;
        private double invoiceAmount;
        private double unInvoiceAmount;
        private double inputAmount;
        private String bizType;
        private String invoiceApplyStmtId;
        /**
         * balAmount, applyAmount, unInvoiceAmount and inputAmount have setters, while amount,
         * stmtAmount and invoiceAmount have getters only.
         */
        private double balAmount;
        private double applyAmount;
        /**
         * isOriginal is a String with a setter, so callers can mark rows; it stays null until set.
         */
        private String isOriginal;
        private InvoiceApplyContractBean.ListBean contractVO;

        public String getBizId() {
            return bizId;
        }

        public String getDocuId() {
            return docuId;
        }

        public String getDocuNo() {
            return docuNo;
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

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public double getAmount() {
            return amount;
        }

        public double getStmtAmount() {
            return stmtAmount;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public double getUnInvoiceAmount() {
            return unInvoiceAmount;
        }

        public void setUnInvoiceAmount(double unInvoiceAmount) {
            this.unInvoiceAmount = unInvoiceAmount;
        }

        public double getInputAmount() {
            return inputAmount;
        }

        public void setInputAmount(double inputAmount) {
            this.inputAmount = inputAmount;
        }

        public String getBizType() {
            return bizType;
        }

        public String getInvoiceApplyStmtId() {
            return invoiceApplyStmtId;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        public double getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(double applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(String isOriginal) {
            this.isOriginal = isOriginal;
        }

        /**
         * The contract the row is linked to, when picked under one.
         */
        public InvoiceApplyContractBean.ListBean getContractVO() {
            return contractVO;
        }

        /**
         * Stores the reference, so the row and the given contract share one object, and changes to
         * that contract's fields are seen through both.
         */
        public void setContractVO(InvoiceApplyContractBean.ListBean contractVO) {
            this.contractVO = contractVO;
        }
    }
}
