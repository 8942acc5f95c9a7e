/*
 * Holds one page of project income rows with totals for amounts received and receivable. Each row
 * holds what is needed to open its document (business type and id), the document number and a
 * sign. The received amount is a double, while the receivable amount stays as text.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectInListBean extends BasePageData implements Serializable {
    public List<ProjectInItem> list;

    public TotalsBean totals;

    public static class TotalsBean implements Serializable {
        public double recvTotal;
        public double arTotal;

    }

    /**
     * This nested class has the same name as the one in ProjectExListBean but is a separate type,
     * so the two cannot be used in place of each other.
     */
    public static class ProjectInItem implements Serializable {
        private String tradeTime;
        private String bizType;
        private String bizId;
        private String sign;
        private String docuNo;
        private double recvAmount;
        /**
         * This is a String, unlike recvAmount and arTotal, so parse it before doing any
         * calculation with it.
         */
        private String arAmount;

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

        public double getRecvAmount() {
            return recvAmount;
        }

        public String getArAmount() {
            return arAmount;
        }
    }
}
