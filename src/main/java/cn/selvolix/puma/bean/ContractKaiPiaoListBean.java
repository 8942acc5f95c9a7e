/*
 * Carries invoice data for one contract on top of BasePageData: two numeric totals for issued
 * invoices, one summary object of applied and invoiced amounts, and two lists whose rows share the
 * InvoiceListBean shape. There is no logic here. Every getter returns the stored value or
 * reference, and every setter overwrites it. Unset lists therefore stay null and unset numbers
 * stay 0.0. The totals and the lists are filled independently, and nothing in this class makes
 * them agree.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

/**
 * 合同对应的开票情况
 */

public class ContractKaiPiaoListBean extends BasePageData {
    /**
     * Both totals are doubles that read 0.0 until set, so an unset total cannot be told apart from
     * a real zero.
     */
    private double invoiceOutNum;
    private double invoiceOutTotalAmount;
    /**
     * Null until set, so a reader must check it before calling its getters.
     */
    private InvoiceApplyTotalBean invoiceApplyTotal;
    /**
     * Both lists hold InvoiceListBean rows, so one row type serves the apply list and the issued
     * list. Which fields are filled in each list depends only on the code that fills it.
     */
    private List<InvoiceListBean> invoiceApplyList;
    private List<InvoiceListBean> invoiceOutList;

    public double getInvoiceOutNum() {
        return invoiceOutNum;
    }

    public void setInvoiceOutNum(double invoiceOutNum) {
        this.invoiceOutNum = invoiceOutNum;
    }

    public double getInvoiceOutTotalAmount() {
        return invoiceOutTotalAmount;
    }

    public void setInvoiceOutTotalAmount(double invoiceOutTotalAmount) {
        this.invoiceOutTotalAmount = invoiceOutTotalAmount;
    }

    public InvoiceApplyTotalBean getInvoiceApplyTotal() {
        return invoiceApplyTotal;
    }

    public void setInvoiceApplyTotal(InvoiceApplyTotalBean invoiceApplyTotal) {
        this.invoiceApplyTotal = invoiceApplyTotal;
    }

    public List<InvoiceListBean> getInvoiceApplyList() {
        return invoiceApplyList;
    }

    public void setInvoiceApplyList(List<InvoiceListBean> invoiceApplyList) {
        this.invoiceApplyList = invoiceApplyList;
    }

    public List<InvoiceListBean> getInvoiceOutList() {
        return invoiceOutList;
    }

    public void setInvoiceOutList(List<InvoiceListBean> invoiceOutList) {
        this.invoiceOutList = invoiceOutList;
    }

    /**
     * Two independent doubles that default to 0.0. The invoiced amount is not checked against the
     * applied amount.
     */
    public static class InvoiceApplyTotalBean {
        private double invoiceApplyAmount;
        private double invoicedAmount;

        public double getInvoiceApplyAmount() {
            return invoiceApplyAmount;
        }

        public void setInvoiceApplyAmount(double invoiceApplyAmount) {
            this.invoiceApplyAmount = invoiceApplyAmount;
        }

        public double getInvoicedAmount() {
            return invoicedAmount;
        }

        public void setInvoicedAmount(double invoicedAmount) {
            this.invoicedAmount = invoicedAmount;
        }
    }

    /**
     * Flat row shared by both invoice lists. Identifiers, codes, type and status are plain strings
     * with no parsing or validation. The two amounts are doubles that default to 0.0.
     */
    public static class InvoiceListBean {
        private String invoiceOutId;
        /**
         * Kept as an unparsed string, as is createTime, so sorting or comparing rows by time needs
         * an explicit parse by the caller.
         */
        private String invoiceDate;
        private String title;
        private double amount;
        private String remark;
        private String invoiceCode;
        private String invoiceType;
        private String status;
        private String invoiceApplyNo;
        private double invoicedAmount;
        private String createTime;
        private String invoiceApplyId;
        private String bizType;

        public String getInvoiceOutId() {
            return invoiceOutId;
        }

        public void setInvoiceOutId(String invoiceOutId) {
            this.invoiceOutId = invoiceOutId;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInvoiceApplyNo() {
            return invoiceApplyNo;
        }

        public void setInvoiceApplyNo(String invoiceApplyNo) {
            this.invoiceApplyNo = invoiceApplyNo;
        }

        public double getInvoicedAmount() {
            return invoicedAmount;
        }

        public void setInvoicedAmount(double invoicedAmount) {
            this.invoicedAmount = invoicedAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInvoiceApplyId() {
            return invoiceApplyId;
        }

        public void setInvoiceApplyId(String invoiceApplyId) {
            this.invoiceApplyId = invoiceApplyId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }
}
