/*
 * Keeps a list of the nested GoodListBean rows beside whatever BasePageData holds; the list stays
 * null until setGoodList is called.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 合同的发货/收货单列表 (paged)
 */
public class ContractStockPodosListBean extends BasePageData {
    private List<GoodListBean> goodList;

    public List<GoodListBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodListBean> goodList) {
        this.goodList = goodList;
    }

    /**
     * This nested GoodListBean has the same simple name as the top-level GoodListBean in this
     * package. Inside this file the bare name means the nested class, so code elsewhere must write
     * ContractStockPodosListBean.GoodListBean to reach it.
     */
    public static class GoodListBean {
        private String goodId;
        private String goodNo;
        private String bizType;
        /**
         * bizType and status are free strings with no set of values defined here, so any meaning
         * given to their codes lives in the code that reads them.
         */
        private String status;
        private String tradeTime;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodNo() {
            return goodNo;
        }

        public void setGoodNo(String goodNo) {
            this.goodNo = goodNo;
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

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }
    }
}
