/*
 * Wraps sales ranking data: an overall contract total and count, plus a list of per-person entries
 * giving name, amount and count.
 */
package cn.selvolix.puma.bean.home;

import java.util.List;

public class TopSaleInfoListBean {

    public SaleInfo saleInfo;

    public static class SaleInfo {
        /**
         * Public and not initialised, so the list is null until assigned.
         */
        public List<TopSaleInfo> topSalerInfoList;
        public double totalAmount;
        public int cnt; // 总合同
    }

    /**
     * Read-only entry with no setters, so its values come only from reflection or default to null,
     * 0.0 and 0.
     */
    public static class TopSaleInfo {
        private String realName;
        private double amount;
        private int cnt;

        public String getRealName() {
            return realName;
        }

        public double getAmount() {
            return amount;
        }

        public int getCnt() {
            return cnt;
        }
    }
}
