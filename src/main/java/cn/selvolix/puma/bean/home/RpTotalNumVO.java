/*
 * Holds counts of receipts and payments, both starting at 0. The getters map a null count back to
 * 0.
 */
package cn.selvolix.puma.bean.home;

public class RpTotalNumVO {

    private Integer receiptNum = 0;//收款笔数
    private Integer payNum = 0;//付款笔数

    /**
     * Returns an int, so without the null check a prior setReceiptNum(null) would throw when the
     * value is unboxed.
     */
    public int getReceiptNum() {
        return receiptNum == null ? 0 : receiptNum;
    }

    public void setReceiptNum(Integer receiptNum) {
        this.receiptNum = receiptNum;
    }

    public int getPayNum() {
        return payNum == null ? 0 : payNum;
    }

    public void setPayNum(Integer payNum) {
        this.payNum = payNum;
    }
}
