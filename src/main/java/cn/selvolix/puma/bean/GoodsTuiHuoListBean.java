/*
 * Pairs a list of ListBean rows with a TotalBean holding an amount sum and a quantity sum, beside
 * whatever BasePageData holds; both fields start null.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

public class GoodsTuiHuoListBean extends BasePageData {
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
     * This nested TotalBean is distinct from the same-named classes in other beans, so code
     * elsewhere must name it through GoodsTuiHuoListBean.
     */
    public static class TotalBean {
        private double totalAmount;
        /**
         * totalQuantity is a double, so a fractional sum such as 12.5 is kept. Like totalAmount,
         * it reads 0.0 when never set.
         */
        private double totalQuantity;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(double totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
