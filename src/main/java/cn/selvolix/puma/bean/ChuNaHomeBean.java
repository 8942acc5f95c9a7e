/*
 * Holds a single totals object with ten named int values, in the shape the doc above shows. The
 * outer getter returns null until totals is set, and each int inside reads 0 when not set. No
 * value is derived from another; each getter and setter only moves its own field.
 */
package cn.selvolix.puma.bean;

public class ChuNaHomeBean {

    /**
     * totals : {"payrollTax":1,"capitalMinus":1,"bonus":1,"tax":1,"payroll":1,"gd":1,"bizPay":1,"capitalPlus":1,"receipt":1,"bizReceipt":1}
     */

    private TotalsBean totals;

    /**
     * Null until set, so reading any value inside needs a null check on this first.
     */
    public TotalsBean getTotals() {
        return totals;
    }

    public void setTotals(TotalsBean totals) {
        this.totals = totals;
    }

    /**
     * Ten independent ints. The doc sample shows each as 1, and an absent one stays 0, so a 0
     * cannot tell a missing value from a real zero.
     */
    public static class TotalsBean {
        /**
         * payrollTax : 1
         * capitalMinus : 1
         * bonus : 1
         * tax : 1
         * payroll : 1
         * gd : 1
         * bizPay : 1
         * capitalPlus : 1
         * receipt : 1
         * bizReceipt : 1
         */

        private int payrollTax;
        private int capitalMinus;
        private int bonus;
        /**
         * tax and payrollTax are separate ints; setting one never touches the other.
         */
        private int tax;
        private int payroll;
        private int gd;
        private int bizPay;
        /**
         * capitalPlus and capitalMinus are stored apart, and no net of the two is kept here.
         */
        private int capitalPlus;
        private int receipt;
        private int bizReceipt;

        public int getPayrollTax() {
            return payrollTax;
        }

        public void setPayrollTax(int payrollTax) {
            this.payrollTax = payrollTax;
        }

        public int getCapitalMinus() {
            return capitalMinus;
        }

        public void setCapitalMinus(int capitalMinus) {
            this.capitalMinus = capitalMinus;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getTax() {
            return tax;
        }

        public void setTax(int tax) {
            this.tax = tax;
        }

        public int getPayroll() {
            return payroll;
        }

        public void setPayroll(int payroll) {
            this.payroll = payroll;
        }

        public int getGd() {
            return gd;
        }

        public void setGd(int gd) {
            this.gd = gd;
        }

        public int getBizPay() {
            return bizPay;
        }

        public void setBizPay(int bizPay) {
            this.bizPay = bizPay;
        }

        public int getCapitalPlus() {
            return capitalPlus;
        }

        public void setCapitalPlus(int capitalPlus) {
            this.capitalPlus = capitalPlus;
        }

        public int getReceipt() {
            return receipt;
        }

        public void setReceipt(int receipt) {
            this.receipt = receipt;
        }

        public int getBizReceipt() {
            return bizReceipt;
        }

        public void setBizReceipt(int bizReceipt) {
            this.bizReceipt = bizReceipt;
        }
    }
}
