/*
 * Groups total in and out amounts, an out count, lists of invoice rows, a list of invoice-apply
 * rows, apply totals and an InvoiceBegInfoBean. The three invoice lists share the
 * InvoiceOutInListBean row type, while apply rows and apply totals have their own nested types.
 * The only logic sits in two getters of InvoiceOutInListBean, which turn a null or empty seller
 * name or title into an empty string; everything else just stores and returns values. Several
 * fields have a getter but no setter, so code outside this class can fill them only by reflection.
 */
package cn.selvolix.puma.bean;

import android.text.TextUtils;

import java.util.List;

public class JieSuanKaiPiaoCheckBean {

    /**
     * invoiceInTotalAmount, invoiceList, invoiceApplyTotal and invoiceBegInfo have getters only:
     * outside code can read them but can assign them only by reflection, and an instance built
     * with new keeps 0.0 or null in them.
     */
    private double invoiceInTotalAmount;
    /**
     * invoiceList, invoiceOutList and invoiceInList all hold InvoiceOutInListBean rows. Their
     * getters return the stored list itself, so a caller that edits the list edits the bean, and
     * any of the three may be null if it was not filled.
     */
    private List<InvoiceOutInListBean> invoiceList;

    private InvoiceApplyTotalBean invoiceApplyTotal;
    private InvoiceBegInfoBean invoiceBegInfo;

    /**
     * invoiceOutNum and invoiceOutTotalAmount are stored as given and never recomputed from
     * invoiceOutList, so after that list changes the caller must update both.
     */
    private int invoiceOutNum;
    private double invoiceOutTotalAmount;
    private List<InvoiceApplyListBean> invoiceApplyList;

    private List<InvoiceOutInListBean> invoiceOutList;
    private List<InvoiceOutInListBean> invoiceInList;

    public double getInvoiceInTotalAmount() {
        return invoiceInTotalAmount;
    }

    public List<InvoiceOutInListBean> getInvoiceList() {
        return invoiceList;
    }

    public List<InvoiceOutInListBean> getInvoiceInList() {
        return invoiceInList;
    }

    public void setInvoiceInList(List<InvoiceOutInListBean> invoiceInList) {
        this.invoiceInList = invoiceInList;
    }

    public InvoiceApplyTotalBean getInvoiceApplyTotal() {
        return invoiceApplyTotal;
    }

    public InvoiceBegInfoBean getInvoiceBegInfo() {
        return invoiceBegInfo;
    }

    public int getInvoiceOutNum() {
        return invoiceOutNum;
    }

    public void setInvoiceOutNum(int invoiceOutNum) {
        this.invoiceOutNum = invoiceOutNum;
    }

    public double getInvoiceOutTotalAmount() {
        return invoiceOutTotalAmount;
    }

    public void setInvoiceOutTotalAmount(double invoiceOutTotalAmount) {
        this.invoiceOutTotalAmount = invoiceOutTotalAmount;
    }

    public List<InvoiceApplyListBean> getInvoiceApplyList() {
        return invoiceApplyList;
    }

    public void setInvoiceApplyList(List<InvoiceApplyListBean> invoiceApplyList) {
        this.invoiceApplyList = invoiceApplyList;
    }

    public List<InvoiceOutInListBean> getInvoiceOutList() {
        return invoiceOutList;
    }

    public void setInvoiceOutList(List<InvoiceOutInListBean> invoiceOutList) {
        this.invoiceOutList = invoiceOutList;
    }

    /**
     * One invoice-apply row. amount and invoicedAmount are separate fields with no rule between
     * them, so a remaining amount, such as 500.0 minus 200.0 giving 300.0, has to be computed by
     * the caller.
     */
    public static class InvoiceApplyListBean {

        private double amount;
        /**
         * bizType, invoiceType and status are free text; no set of allowed values is checked here.
         */
        private String bizType;
        private String createTime;
        private String invoiceApplyId;
        private String invoiceApplyNo;
        private String invoiceType;
        private String payeeId;
        private String status;
        private String title;
        private double invoicedAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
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

        public String getInvoiceApplyNo() {
            return invoiceApplyNo;
        }

        public void setInvoiceApplyNo(String invoiceApplyNo) {
            this.invoiceApplyNo = invoiceApplyNo;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public double getInvoicedAmount() {
            return invoicedAmount;
        }

        public void setInvoicedAmount(double invoicedAmount) {
            this.invoicedAmount = invoicedAmount;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One invoice row used by the in, out and mixed lists. It carries invoiceInId and invoiceOutId
     * together, and this class does not enforce which of them is set.
     */
    public static class InvoiceOutInListBean {

        private String invoiceInId;
        /**
         * isE is a String, so it is compared as text, and when unset it reads null, not false.
         */
        private String isE;
        private double amount;
        private String bizType;
        private String createTime;
        private String invoiceApplyId;
        private String invoiceCode;
        private String invoiceDate;
        private String invoiceOutId;
        private String invoiceType;
        private String remark;
        private String salerCorpName;
        private String salerIdentityNo;
        private String title;

        public String getIsE() {
            return isE;
        }

        public void setIsE(String isE) {
            this.isE = isE;
        }

        public String getInvoiceInId() {
            return invoiceInId;
        }

        public void setInvoiceInId(String invoiceInId) {
            this.invoiceInId = invoiceInId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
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

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public String getInvoiceOutId() {
            return invoiceOutId;
        }

        public void setInvoiceOutId(String invoiceOutId) {
            this.invoiceOutId = invoiceOutId;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSalerCorpName() {
            // TextUtils.isEmpty is true for both null and "", so this getter never returns null: a
            // null name reads "", while " " passes through unchanged because only length zero
            // counts as empty.
            if (TextUtils.isEmpty(salerCorpName)) return "";
            return salerCorpName;
        }

        public void setSalerCorpName(String salerCorpName) {
            this.salerCorpName = salerCorpName;
        }

        public String getSalerIdentityNo() {
            return salerIdentityNo;
        }

        public void setSalerIdentityNo(String salerIdentityNo) {
            this.salerIdentityNo = salerIdentityNo;
        }

        public String getTitle() {
            // Uses the same null-to-empty rule as getSalerCorpName, so "No. " + getTitle() gives
            // "No. " instead of "No. null"; the field itself still holds null.
            if (TextUtils.isEmpty(title)) return "";
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds a single value, beginInvoiceAmount, which reads 0.0 when never set and so looks the
     * same as a true zero.
     */
    public static class InvoiceBegInfoBean {
        private double beginInvoiceAmount;

        public double getBeginInvoiceAmount() {
            return beginInvoiceAmount;
        }

        public void setBeginInvoiceAmount(double beginInvoiceAmount) {
            this.beginInvoiceAmount = beginInvoiceAmount;
        }
    }

    /**
     * invoiceApplyAmount and invoicedAmount are doubles and invoiceApplyNum is an int. None of
     * them is derived from invoiceApplyList, so each must be set on its own.
     */
    public static class InvoiceApplyTotalBean {

        private double invoiceApplyAmount;
        private int invoiceApplyNum;
        private double invoicedAmount;

        public double getInvoiceApplyAmount() {
            return invoiceApplyAmount;
        }

        public void setInvoiceApplyAmount(double invoiceApplyAmount) {
            this.invoiceApplyAmount = invoiceApplyAmount;
        }

        public int getInvoiceApplyNum() {
            return invoiceApplyNum;
        }

        public void setInvoiceApplyNum(int invoiceApplyNum) {
            this.invoiceApplyNum = invoiceApplyNum;
        }

        public double getInvoicedAmount() {
            return invoicedAmount;
        }

        public void setInvoicedAmount(double invoicedAmount) {
            this.invoicedAmount = invoicedAmount;
        }
    }
}
