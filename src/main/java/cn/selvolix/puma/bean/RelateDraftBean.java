/*
 * Holds one candidate row for linking: a business id and type, optional invoice ids, counterparty
 * names, status, dates and an amount. Everything is stored as given, with no logic.
 */
package cn.selvolix.puma.bean;

/**
 * 待关联的单据一行 (草稿、收付款、进项发票)
 */
public class RelateDraftBean {
    private String bizId;
    private String bizType;
    /**
     * invoiceApplyId and invoiceInId are separate slots. Nothing in this class sets one from the
     * other or ensures that only one is filled.
     */
    private String invoiceApplyId;
    private String invoiceInId;
    /**
     * invoiceDate and tradeTime are independent plain strings; neither is parsed or derived here.
     */
    private String invoiceDate;
    /**
     * payeeName and salerCorpName are also independent, so any display that chooses between them
     * must pick by its own rule.
     */
    private String payeeName;
    private String salerCorpName;
    private String status;
    private String tradeTime;
    /**
     * amount defaults to 0.0 when never set.
     */
    private double amount;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getInvoiceApplyId() {
        return invoiceApplyId;
    }

    public void setInvoiceApplyId(String invoiceApplyId) {
        this.invoiceApplyId = invoiceApplyId;
    }

    public String getInvoiceInId() {
        return invoiceInId;
    }

    public void setInvoiceInId(String invoiceInId) {
        this.invoiceInId = invoiceInId;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getSalerCorpName() {
        return salerCorpName;
    }

    public void setSalerCorpName(String salerCorpName) {
        this.salerCorpName = salerCorpName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
