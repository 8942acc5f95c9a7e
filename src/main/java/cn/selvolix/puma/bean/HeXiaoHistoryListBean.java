/*
 * Holds three HXBean lists, each beside its own total amount field, on top of BasePageData. Both
 * this class and the nested HXBean are Serializable. Each total is a separate double with its own
 * setter, so it agrees with its list only if the caller sets both. Getters return the stored list
 * references directly.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 核销历史列表的对应对象
 */
public class HeXiaoHistoryListBean
        extends BasePageData
        implements Serializable {
    /**
     * Each total defaults to 0.0 and is not recomputed from the list beside it. For example,
     * setting cancelList to two rows of 5.0 leaves cancelTotalAmount at 0.0 until
     * setCancelTotalAmount(10.0) is called.
     */
    private double totalAmount;
    private double cancelTotalAmount;
    private double receiptPresentTotalAmount;
    /**
     * Serializing this object also serializes each list and its HXBean rows, so a list
     * implementation that is not serializable makes serialization fail.
     */
    private List<HXBean> arapLogList;
    private List<HXBean> cancelList;
    private List<HXBean> receiptPresentList;

    public List<HXBean> getArapLogList() {
        return arapLogList;
    }

    public void setArapLogList(List<HXBean> arapLogList) {
        this.arapLogList = arapLogList;
    }

    public List<HXBean> getCancelList() {
        return cancelList;
    }

    public void setCancelList(List<HXBean> cancelList) {
        this.cancelList = cancelList;
    }

    public List<HXBean> getReceiptPresentList() {
        return receiptPresentList;
    }

    public void setReceiptPresentList(List<HXBean> receiptPresentList) {
        this.receiptPresentList = receiptPresentList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCancelTotalAmount() {
        return cancelTotalAmount;
    }

    public void setCancelTotalAmount(double cancelTotalAmount) {
        this.cancelTotalAmount = cancelTotalAmount;
    }

    public double getReceiptPresentTotalAmount() {
        return receiptPresentTotalAmount;
    }

    public void setReceiptPresentTotalAmount(double receiptPresentTotalAmount) {
        this.receiptPresentTotalAmount = receiptPresentTotalAmount;
    }

    /**
     * Row type shared by all three lists. It implements Serializable itself because the outer
     * class's lists hold it. amount is a double that defaults to 0.0, and every other field is a
     * string that starts null.
     */
    public static class HXBean
            implements Serializable {
        private double amount;
        private String arapId;
        private String bizId;
        private String arapLogId;
        private String bizType;
        private String docuId;
        private String docuNo;
        private String remark;
        /**
         * An unparsed string, so ordering rows by time needs a parse first.
         */
        private String tradeTime;
        /**
         * receiptId has a getter but no setter in this class, unlike receiptNo, so it reads null
         * unless set by field access.
         */
        private String receiptId;
        private String receiptNo;

        public String getReceiptId() {
            return receiptId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDocuNo() {
            return docuNo;
        }

        public void setDocuNo(String docuNo) {
            this.docuNo = docuNo;
        }

        public String getDocuId() {
            return docuId;
        }

        public void setDocuId(String docuId) {
            this.docuId = docuId;
        }

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getArapLogId() {
            return arapLogId;
        }

        public void setArapLogId(String arapLogId) {
            this.arapLogId = arapLogId;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getReceiptNo() {
            return receiptNo;
        }

        public void setReceiptNo(String receiptNo) {
            this.receiptNo = receiptNo;
        }
    }

}
