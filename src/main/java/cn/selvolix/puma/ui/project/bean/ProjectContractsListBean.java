/*
 * Holds one page of project contract rows. Paging data comes from BasePageData and the rows are in
 * the public list. Each row has a trade time, business type, contract number and id, and an
 * amount. The fields have getters but no setters or constructor, so only reflection-based mapping
 * can fill them.
 */
package cn.selvolix.puma.ui.project.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class ProjectContractsListBean extends BasePageData implements Serializable {
    public List<ProjectContractsItem> list;

    public static class ProjectContractsItem implements Serializable {
        private String tradeTime;
        private String bizType;
        private String contractNo;
        private String contractId;
        /**
         * The amount is a primitive double, so it can never be null; a row built without it reads
         * 0.0.
         */
        private double amount;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getBizType() {
            return bizType;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getContractId() {
            return contractId;
        }

        public double getAmount() {
            return amount;
        }
    }
}
