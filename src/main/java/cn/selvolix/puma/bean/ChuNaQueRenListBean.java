/*
 * Holds a paged result built on BasePageData: a list of ReceiptPresentListBean rows and one total
 * amount, both returned as stored.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

public class ChuNaQueRenListBean extends BasePageData {

    /**
     * Kept apart from the list; nothing here sums the rows to check them against this total, and
     * it reads 0.0 when unset.
     */
    private double receiptPresentTotalAmount;
    private List<ReceiptPresentListBean> receiptPresentList;

    public double getReceiptPresentTotalAmount() {
        return receiptPresentTotalAmount;
    }

    public void setReceiptPresentTotalAmount(double receiptPresentTotalAmount) {
        this.receiptPresentTotalAmount = receiptPresentTotalAmount;
    }

    public List<ReceiptPresentListBean> getReceiptPresentList() {
        return receiptPresentList;
    }

    public void setReceiptPresentList(List<ReceiptPresentListBean> receiptPresentList) {
        this.receiptPresentList = receiptPresentList;
    }


}
