/*
 * Pairs a list of ListBean rows with a TotalBean of two sums, on top of whatever BasePageData
 * holds; both fields stay null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

public class GoodsJieSuanListBean extends BasePageData {
    private List<ListBean> list;
    private TotalBean total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * This TotalBean is separate from the same-named nested classes in the other beans. An unpaid
     * figure must be derived by the reader; for example, totalAmount 500.0 minus totalPaidAmount
     * 200.0 gives 300.0.
     */
    public static class TotalBean {
        private double totalAmount;
        private double totalPaidAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalPaidAmount() {
            return totalPaidAmount;
        }

        public void setTotalPaidAmount(double totalPaidAmount) {
            this.totalPaidAmount = totalPaidAmount;
        }
    }
}
