/*
 * Holds one page of project expense rows plus totals for the whole query. Each row carries the
 * business type and id needed to open its document, the document number, and a sign. The paid
 * amount is a double, while the payable amount is kept as text. The totals hold paid and payable
 * sums as doubles.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectExListBean extends BasePageData implements Serializable {
    public List<ProjectInItem> list;

    /**
     * The totals come separately from the per-page rows, so they should be shown as they are and
     * not added up from list, which holds only the loaded pages.
     */
    public TotalsBean totals;

    public static class TotalsBean implements Serializable {
        public double paidTotal;
        public double apTotal;

    }

    public static class ProjectInItem implements Serializable {
        private String tradeTime;
        private String bizType;
        private String bizId;
        private String sign;
        private String docuNo;
        private double paidAmount;
        /**
         * This is a String even though paidAmount is numeric and apTotal is a double, so it must
         * be parsed before any arithmetic.
         */
        private String apAmount;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getBizType() {
            return bizType;
        }

        public String getBizId() {
            return bizId;
        }

        public String getSign() {
            return sign;
        }

        public String getDocuNo() {
            return docuNo;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public String getApAmount() {
            return apAmount;
        }
    }
}
