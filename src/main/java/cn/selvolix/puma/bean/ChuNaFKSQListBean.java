/*
 * Holds a paged list result built on BasePageData: one standalone amount, a totals object and a
 * list of ListBean rows. Getters return the stored values unchanged, so object fields read null
 * until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

public class ChuNaFKSQListBean extends BasePageData {

    /**
     * A primitive double kept apart from the totals object; it reads 0.0 when unset.
     */
    private double gdMyCanUseTotalAmount;
    private TotalBean total;
    private List<ListBean> list;

    public double getGdMyCanUseTotalAmount() {
        return gdMyCanUseTotalAmount;
    }

    public void setGdMyCanUseTotalAmount(double gdMyCanUseTotalAmount) {
        this.gdMyCanUseTotalAmount = gdMyCanUseTotalAmount;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Three independent sums (total, balance and paid). Nothing here checks that they add up, and
     * each reads 0.0 when absent.
     */
    public static class TotalBean {
        /**
         * totalAmount : 0
         * totalBalAmount : 0
         * totalPaidAmount : 0
         */

        private double totalAmount;
        private double totalBalAmount;
        private double totalPaidAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalBalAmount() {
            return totalBalAmount;
        }

        public void setTotalBalAmount(double totalBalAmount) {
            this.totalBalAmount = totalBalAmount;
        }

        public double getTotalPaidAmount() {
            return totalPaidAmount;
        }

        public void setTotalPaidAmount(double totalPaidAmount) {
            this.totalPaidAmount = totalPaidAmount;
        }
    }
}
