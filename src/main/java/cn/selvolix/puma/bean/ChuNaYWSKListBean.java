/*
 * Pairs one list of ListBean rows with a TotalBean of two sums, on top of what BasePageData holds.
 * Both fields stay null until they are set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 业务收付款列表 (paged) with the server's totals.
 */
public class ChuNaYWSKListBean extends BasePageData {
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
     * Static nested, so it can be built without an outer instance. Its two doubles default to 0.0
     * when never set, so a missing total reads as zero.
     */
    public static class TotalBean {
        private double amount;
        private double balAmount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getBalAmount() {
            return balAmount;
        }

        public void setBalAmount(double balAmount) {
            this.balAmount = balAmount;
        }
    }
}
