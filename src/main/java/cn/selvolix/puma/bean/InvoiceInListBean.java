/*
 * Holds one row of an invoice-in list as plain fields, each with a getter and a setter, and no
 * logic, validation or derived values. InvoiceInsListBean keeps a list of these rows next to its
 * totals. Every field keeps its Java default, null for text and 0.0 for amounts, until a setter
 * fills it.
 */
package cn.selvolix.puma.bean;

public class InvoiceInListBean {

    /**
     * verified, isRed and isE are kept as String, not boolean, so a check must compare text, and a
     * field that was never set reads null rather than false.
     */
    private String verified;
    private String isRed;
    /**
     * invoiceOutId sits beside invoiceInId; nothing here links the two or requires either one to
     * be set.
     */
    private String invoiceOutId;
    private String accountDate;
    private String isE;
    /**
     * The setter stores any value as given, negative or zero included; an amount that was never
     * supplied reads 0.0, the same as a real zero.
     */
    private double amount;
    /**
     * deductionAmount and deductionBalance are independent fields; the balance is not computed
     * from amount minus deduction, so a caller that changes one must set the other itself.
     */
    private double deductionAmount;
    /**
     * tradeTime, accountDate and invoiceDate are unparsed strings, so comparing them as strings
     * orders them by date only if every value uses one fixed-width layout.
     */
    private String tradeTime;
    private double deductionBalance;
    private String invoiceInId;
    private String salerCorpName;
    private String invoiceType;
    private String invoiceDate;
    private String invoiceCode;
    private String status;
    private String payeeName;
    /**
     * taxAmount and noTaxAmount are not tied to amount by any check: for amount 113.0 and
     * taxAmount 13.0, noTaxAmount holds 100.0 only if a caller sets it.
     */
    private double taxAmount;
    private String remark;
    private double noTaxAmount;
    /**
     * itemSize and itemTaxRate are text, so a rate must be parsed before it can be used in
     * arithmetic.
     */
    private String itemSize;
    private String itemTaxRate;
    private String itemContent;

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getIsRed() {
        return isRed;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public String getInvoiceOutId() {
        return invoiceOutId;
    }

    public void setInvoiceOutId(String invoiceOutId) {
        this.invoiceOutId = invoiceOutId;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getIsE() {
        return isE;
    }

    public void setIsE(String isE) {
        this.isE = isE;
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

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public String getInvoiceInId() {
        return invoiceInId;
    }

    public void setInvoiceInId(String invoiceInId) {
        this.invoiceInId = invoiceInId;
    }

    public String getSalerCorpName() {
        return salerCorpName;
    }

    public void setSalerCorpName(String salerCorpName) {
        this.salerCorpName = salerCorpName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getDeductionBalance() {
        return deductionBalance;
    }

    public void setDeductionBalance(double deductionBalance) {
        this.deductionBalance = deductionBalance;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getNoTaxAmount() {
        return noTaxAmount;
    }

    public void setNoTaxAmount(double noTaxAmount) {
        this.noTaxAmount = noTaxAmount;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public String getItemTaxRate() {
        return itemTaxRate;
    }

    public void setItemTaxRate(String itemTaxRate) {
        this.itemTaxRate = itemTaxRate;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
