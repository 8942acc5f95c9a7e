/*
 * Wraps a list of warning rows, each pairing a product name with a message and an int status code.
 */
package cn.selvolix.puma.bean;

import java.util.List;

/**
 * 出入库的库存预警. status: -2/-1/1/2, msg is the text shown after the product name.
 */
public class StockWarnInfoBean {
    /**
     * Null until set. Callers must handle both null and an empty list as "no warnings".
     */
    private List<WarnInfoListBean> warnInfoList;

    public List<WarnInfoListBean> getWarnInfoList() {
        return warnInfoList;
    }

    public void setWarnInfoList(List<WarnInfoListBean> warnInfoList) {
        this.warnInfoList = warnInfoList;
    }

    public static class WarnInfoListBean {
        private String productName;
        private String msg;
        /**
         * status is a primitive int, so a row whose status is never set reads 0, which is outside
         * -2, -1, 1 and 2.
         */
        private int status;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
