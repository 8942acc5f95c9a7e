/*
 * Wraps one page of contract change records. Each record is a nested ContractAlterListBean holding
 * the contract id, type and status codes, change time and reason as text, and an amount.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 合同变更历史 (paged)
 */
public class contractHistoryListBean extends BasePageData {
    /**
     * Null until set. The getter returns this same list, not a copy.
     */
    private List<ContractAlterListBean> contractAlterList;

    public List<ContractAlterListBean> getContractAlterList() {
        return contractAlterList;
    }

    public void setContractAlterList(List<ContractAlterListBean> contractAlterList) {
        this.contractAlterList = contractAlterList;
    }

    /**
     * Static nested row type. It does not implement Serializable, unlike some sibling beans, so it
     * cannot be passed as a Serializable extra.
     */
    public static class ContractAlterListBean {
        private String contractId;
        private String bizType;
        private String status;
        /**
         * alterTime is kept as text and never parsed here.
         */
        private String alterTime;
        private String alterReason;
        /**
         * amount defaults to 0.0, so a record with no amount set cannot be told apart from a
         * zero-amount change.
         */
        private double amount;

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAlterTime() {
            return alterTime;
        }

        public void setAlterTime(String alterTime) {
            this.alterTime = alterTime;
        }

        public String getAlterReason() {
            return alterReason;
        }

        public void setAlterReason(String alterReason) {
            this.alterReason = alterReason;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
