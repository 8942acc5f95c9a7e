/*
 * Pairs a list of ListBean rows with a nested TotalBean beside whatever BasePageData holds. The
 * list and the total are each null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 开票列表 (paged) with the server's count and amount totals.
 */
public class InvoiceKaiPiaoListBean extends BasePageData {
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

    public static class TotalBean {
        /**
         * totalNum is an int stored apart from list and is not computed from the list's size, so
         * the two can differ.
         */
        private int totalNum;
        private double totalAmount;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
