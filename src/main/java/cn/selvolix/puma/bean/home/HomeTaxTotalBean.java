/*
 * Wraps one VAT summary with input-invoice tax, tax due and tax already paid, all read-only
 * doubles.
 */
package cn.selvolix.puma.bean.home;

public class HomeTaxTotalBean {
    /**
     * Public and not initialised, so it is null until assigned, and callers must check it before
     * reading the amounts.
     */
    public TaxTotal taxTotal;

    public static class TaxTotal {
        private double invoiceTaxAmount; // 已取进项发票税额
        private double taxAmount; // 应缴增值税
        private double paidTaxAmount;// 已缴增值税

        public double getPaidTaxAmount() {
            return paidTaxAmount;
        }

        public double getInvoiceTaxAmount() {
            return invoiceTaxAmount;
        }

        public double getTaxAmount() {
            return taxAmount;
        }
    }
}
