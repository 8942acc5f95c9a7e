/*
 * Serializable set of string fields, one per business data area, exposed only through getters. The
 * class has no setters or constructors beyond the default, so outside code can fill these private
 * fields only by reflection or deserialization. Each getter returns its field exactly as stored,
 * with no conversion.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class BizDataInfoBean implements Serializable {
    /**
     * Every field defaults to null when absent, so callers must handle null before comparing or
     * parsing any of these values.
     */
    private String saleContractData;
    private String purchaseContractData;
    private String saleStmtData;
    private String purchaseStmtData;
    private String corpReimburseData;
    private String otherExpenseData;
    /**
     * Held as a String rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String goodAmount;
    private String indexModule;
    private String historyExpenseData;
    private String costPriceData;
    private String otherIncomeDate;
    private String lends;
    private String payrollData;
    private String receiptPresentData;
    private String arapsForPayDate;
    private String arapsForReciveDate;
    private String gdData;
    private String projectData;
    private String customerData;
    private String productData;
    private String invoiceApplyData;
    private String materialData;
    private String finishGoodsData;

    public String getGoodAmount() {
        return goodAmount;
    }

    public String getIndexModule() {
        return indexModule;
    }

    public String getSaleContractData() {
        return saleContractData;
    }

    public String getPurchaseContractData() {
        return purchaseContractData;
    }

    public String getSaleStmtData() {
        return saleStmtData;
    }

    public String getPurchaseStmtData() {
        return purchaseStmtData;
    }

    public String getCorpReimburseData() {
        return corpReimburseData;
    }

    public String getOtherExpenseData() {
        return otherExpenseData;
    }

    public String getGdData() {
        return gdData;
    }

    public String getProjectData() {
        return projectData;
    }

    public String getCustomerData() {
        return customerData;
    }

    public String getProductData() {
        return productData;
    }

    public String getInvoiceApplyData() {
        return invoiceApplyData;
    }

    public String getMaterialData() {
        return materialData;
    }

    public String getFinishGoodsData() {
        return finishGoodsData;
    }

    public String getHistoryExpenseData() {
        return historyExpenseData;
    }

    public String getCostPriceData() {
        return costPriceData;
    }

    /**
     * Getter names mirror field names exactly, including getOtherIncomeDate, getArapsForPayDate
     * and getArapsForReciveDate. Renaming a getter changes the JavaBean property name it exposes.
     */
    public String getOtherIncomeDate() {
        return otherIncomeDate;
    }

    public String getLends() {
        return lends;
    }

    public String getPayrollData() {
        return payrollData;
    }

    public String getReceiptPresentData() {
        return receiptPresentData;
    }

    public String getArapsForPayDate() {
        return arapsForPayDate;
    }

    public String getArapsForReciveDate() {
        return arapsForReciveDate;
    }
}
