/*
 * Holds one page of other receivables and payables for a project, with totals of amount and
 * balance. Each row has its document's business type and id, the document number, the amount and
 * balance as text, a beginning-balance flag and an arap type. Rows are read through getters, while
 * the totals are public.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectOtherArapsBean extends BasePageData implements Serializable {
    public List<ProjectItem> list;

    public TotalsBean totals;

    /**
     * Neither this class nor ProjectItem implements Serializable, although the outer bean does.
     */
    public static class TotalsBean {
        public double amount;
        public double balAmount;

    }

    public static class ProjectItem {
        private String tradeTime;
        private String bizType;
        private String bizId;
        private String docuNo;
        /**
         * Amount and balance are Strings here but doubles in TotalsBean, so row values must be
         * parsed before they can be compared with the totals.
         */
        private String amount;
        private String balAmount;
        private String isBegin;
        private String arapType;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getBizType() {
            return bizType;
        }

        public String getBizId() {
            return bizId;
        }

        public String getDocuNo() {
            return docuNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getBalAmount() {
            return balAmount;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public String getArapType() {
            return arapType;
        }
    }
}
