/*
 * Holds a list of CreditProjectContractListBean rows beside whatever BasePageData holds. Each row
 * is a static nested class of four strings and one double, set and read through plain accessors
 * with no checks.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 关联合同列表 (paged)
 */
public class ContractRelatedListBean extends BasePageData {
    private List<CreditProjectContractListBean> creditProjectContractList;

    public List<CreditProjectContractListBean> getCreditProjectContractList() {
        return creditProjectContractList;
    }

    public void setCreditProjectContractList(List<CreditProjectContractListBean> creditProjectContractList) {
        this.creditProjectContractList = creditProjectContractList;
    }

    /**
     * Static nested, so rows can be created on their own. contractId and contractNo are separate
     * strings, and nothing here ties one to the other.
     */
    public static class CreditProjectContractListBean {
        private String contractId;
        private String contractNo;
        private String bizType;
        /**
         * tradeTime stays a raw String; any date parsing or formatting is left to the code that
         * shows the row.
         */
        private String tradeTime;
        /**
         * amount is a primitive double, so an unset amount reads as 0.0 and cannot be told apart
         * from a zero amount.
         */
        private double amount;

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
