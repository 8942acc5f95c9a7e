/*
 * Holds a paged result that can carry several lists and totals at once, all built from the same
 * two types: rows are PayrollTaxBonusBean and sums are TotalsBean. Rows go in list, payrollList,
 * taxList or bonusList, and sums go in total, totalMap, taxTotal or totals, alongside one
 * undistributedProfitAmount. Nothing here fills or links these slots. Each getter returns its
 * field as stored, so any slot left unset reads null and the single double reads 0.0.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

public class ChuNaGzSfFhListBean extends BasePageData {

    /**
     * Paired by name with list; the other totals slots are separate objects, so filling this one
     * leaves them null.
     */
    private TotalsBean total;
    private List<PayrollTaxBonusBean> list;
    private TotalsBean totalMap;
    private List<PayrollTaxBonusBean> payrollList;
    /**
     * Tax rows; taxTotal below holds the matching sums by name, though nothing here ties the two
     * together.
     */
    private List<PayrollTaxBonusBean> taxList;
    private TotalsBean taxTotal;
    private TotalsBean totals;
    /**
     * A primitive double, so an unset value reads 0.0 rather than null.
     */
    private double undistributedProfitAmount;

    /**
     * Shares the PayrollTaxBonusBean row type with the other three lists, so the type alone cannot
     * tell a bonus row from a payroll or tax row.
     */
    private List<PayrollTaxBonusBean> bonusList;

    public TotalsBean getTotal() {
        return total;
    }

    public void setTotal(TotalsBean total) {
        this.total = total;
    }

    public List<PayrollTaxBonusBean> getList() {
        return list;
    }

    public void setList(List<PayrollTaxBonusBean> list) {
        this.list = list;
    }

    public TotalsBean getTotalMap() {
        return totalMap;
    }

    public void setTotalMap(TotalsBean totalMap) {
        this.totalMap = totalMap;
    }

    public List<PayrollTaxBonusBean> getPayrollList() {
        return payrollList;
    }

    public void setPayrollList(List<PayrollTaxBonusBean> payrollList) {
        this.payrollList = payrollList;
    }

    public List<PayrollTaxBonusBean> getTaxList() {
        return taxList;
    }

    public void setTaxList(List<PayrollTaxBonusBean> taxList) {
        this.taxList = taxList;
    }

    public TotalsBean getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(TotalsBean taxTotal) {
        this.taxTotal = taxTotal;
    }

    public TotalsBean getTotals() {
        return totals;
    }

    public void setTotals(TotalsBean totals) {
        this.totals = totals;
    }

    public double getUndistributedProfitAmount() {
        return undistributedProfitAmount;
    }

    public void setUndistributedProfitAmount(double undistributedProfitAmount) {
        this.undistributedProfitAmount = undistributedProfitAmount;
    }

    public List<PayrollTaxBonusBean> getBonusList() {
        return bonusList;
    }

    public void setBonusList(List<PayrollTaxBonusBean> bonusList) {
        this.bonusList = bonusList;
    }

    /**
     * Serves every totals slot above with one flat set of doubles: the general amount, balance and
     * paid fields, the tax fields, and payrollTotal. Fields that a slot's data does not set keep
     * 0.0, so, for example, a tax total still reports balAmount as 0.0.
     */
    public static class TotalsBean {
        /**
         * amount : 0
         * balAmount : 0
         * paidAmount : 0
         * <p>
         * amount : 0
         * taxInvoiceAmount : 0
         * taxSocialEtAmount : 0
         * taxPaidAmount : 0
         * taxToPaidAmount : 0
         */

        private double amount;
        private double balAmount;
        private double paidAmount;

        /**
         * Tax fields, separate from amount, balAmount and paidAmount; no value here is computed
         * from another.
         */
        private double taxInvoiceAmount;
        private double taxSocialEtAmount;
        private double taxPaidAmount;
        private double taxToPaidAmount;

        /**
         * A standalone sum with its own getter and setter, outside both field groups in the doc
         * above.
         */
        private double payrollTotal;

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public double getPayrollTotal() {
            return payrollTotal;
        }

        public void setPayrollTotal(double payrollTotal) {
            this.payrollTotal = payrollTotal;
        }

        public double getTaxInvoiceAmount() {
            return taxInvoiceAmount;
        }

        public void setTaxInvoiceAmount(double taxInvoiceAmount) {
            this.taxInvoiceAmount = taxInvoiceAmount;
        }

        public double getTaxPaidAmount() {
            return taxPaidAmount;
        }

        public void setTaxPaidAmount(double taxPaidAmount) {
            this.taxPaidAmount = taxPaidAmount;
        }

        public double getTaxSocialEtAmount() {
            return taxSocialEtAmount;
        }

        public void setTaxSocialEtAmount(double taxSocialEtAmount) {
            this.taxSocialEtAmount = taxSocialEtAmount;
        }

        public double getTaxToPaidAmount() {
            return taxToPaidAmount;
        }

        public void setTaxToPaidAmount(double taxToPaidAmount) {
            this.taxToPaidAmount = taxToPaidAmount;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
