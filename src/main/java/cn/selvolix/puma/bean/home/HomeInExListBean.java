/*
 * Carries a list of income and expense categories. Each item has a name and an amount, plus a
 * colour id and a share that can be assigned afterwards.
 */
package cn.selvolix.puma.bean.home;

import java.util.List;

/**
 * 收支支出类别
 *
 */

public class HomeInExListBean {

    /**
     * Public and not initialised, so it stays null until assigned.
     */
    public List<HomeInExItem> list;

    /**
     * Only colorId and per have setters, so these two are the fields a caller can change after the
     * item exists. Name and amount are read-only.
     */
    public static class HomeInExItem {
        private String categoryName; // 项目名称
        private double amount; // 金额
        private int colorId; // 颜色id
        private double per; // 占比

        public String getCategoryName() {
            return categoryName;
        }


        public double getAmount() {
            return amount;
        }

        public int getColorId() {
            return colorId;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public double getPer() {
            return per;
        }

        public void setPer(double per) {
            this.per = per;
        }
    }
}
