/*
 * Holds three month-level figures, two amounts as double and a count as int, with plain getters
 * and setters and no logic. Nothing here checks that the tax amount is below the amount or that
 * the count is non-negative.
 */
package cn.selvolix.puma.bean;

public class InvoiceInsListTotalBean {

    private double monthInvoiceInAmount;
    private double monthInvoiceInTaxAmount;
    private int monthInvoiceNum;

    public double getMonthInvoiceInAmount() {
        return monthInvoiceInAmount;
    }

    public void setMonthInvoiceInAmount(double monthInvoiceInAmount) {
        this.monthInvoiceInAmount = monthInvoiceInAmount;
    }

    public double getMonthInvoiceInTaxAmount() {
        return monthInvoiceInTaxAmount;
    }

    public void setMonthInvoiceInTaxAmount(double monthInvoiceInTaxAmount) {
        this.monthInvoiceInTaxAmount = monthInvoiceInTaxAmount;
    }

    public int getMonthInvoiceNum() {
        return monthInvoiceNum;
    }

    public void setMonthInvoiceNum(int monthInvoiceNum) {
        this.monthInvoiceNum = monthInvoiceNum;
    }
}
