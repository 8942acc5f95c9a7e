/*
 * Carries one page of invoice-in rows together with a TotalBean of summary figures, on top of
 * whatever BasePageData holds. The row list and the totals are set separately, so nothing here
 * keeps totalNum equal to the number of rows on the page.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

public class InvoiceInsListBean extends BasePageData {

    private TotalBean totalMap;
    /**
     * The getter returns this same list object, so any change a caller makes to it shows up in the
     * bean.
     */
    private List<InvoiceInListBean> invoiceInList;

    public TotalBean getTotalMap() {
        return totalMap;
    }

    public void setTotalMap(TotalBean totalMap) {
        this.totalMap = totalMap;
    }

    public List<InvoiceInListBean> getInvoiceInList() {
        return invoiceInList;
    }

    public void setInvoiceInList(List<InvoiceInListBean> invoiceInList) {
        this.invoiceInList = invoiceInList;
    }

    /**
     * Static nested, so it can be created without an outer instance; the three amounts read 0.0
     * and totalNum reads 0 until they are set.
     */
    public static class TotalBean {

        private double totalAmount;
        private double totalDeductionAmount;
        private double totalTaxAmount;
        private int totalNum;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalDeductionAmount() {
            return totalDeductionAmount;
        }

        public void setTotalDeductionAmount(double totalDeductionAmount) {
            this.totalDeductionAmount = totalDeductionAmount;
        }

        public double getTotalTaxAmount() {
            return totalTaxAmount;
        }

        public void setTotalTaxAmount(double totalTaxAmount) {
            this.totalTaxAmount = totalTaxAmount;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
