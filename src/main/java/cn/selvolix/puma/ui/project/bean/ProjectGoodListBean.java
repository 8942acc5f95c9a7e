/*
 * Holds one page of project goods movements and overall totals of quantity and amount. Each row
 * has the trade time, business type, goods id and number, quantity, amount and an integer sign.
 * The rows are read through getters only, while the totals are public fields.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectGoodListBean extends BasePageData implements Serializable {
    public List<ProjectPodosItem> list;

    public TotalsBean totals;

    public static class TotalsBean implements Serializable {
        public double quantity;
        public double amount;

    }

    public static class ProjectPodosItem implements Serializable {
        private String tradeTime;
        private String bizType;
        private String goodId;
        private double amount;
        private String goodNo;
        private double quantity;
        /**
         * Here sign is an int, while the other project beans keep sign as a String, so comparisons
         * cannot be shared between them.
         */
        private int sign;

        public String getGoodNo() {
            return goodNo;
        }

        public String getGoodId() {
            return goodId;
        }

        public int getSign() {
            return sign;
        }

        public double getQuantity() {
            return quantity;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getBizType() {
            return bizType;
        }

        public double getAmount() {
            return amount;
        }
    }
}
