/*
 * Carries the request fields for an ordinary payable check as a mutable bean: ids, type codes and
 * amount as Strings, a double balance, and eight flag Strings. Callers fill it through setters and
 * read it through getters. No method depends on another or on call order. Each flag getter turns
 * null or empty into "", while every other getter returns whatever was stored, including null.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

/**
 * @describe 普通应付时请求后台的实体对象
 */
public class RpPrePareCheckBean {
    private String bizId;
    private String bizType;
    /**
     * Kept as a String with no parsing or validation here, whereas balAmount beside it is a
     * double.
     */
    private String amount;
    private String payeeId;
    private String payeeName;
    private String arapId;
    private String arapType;
    /**
     * A primitive, so it reads 0.0 when never set, while the String fields read null.
     */
    private double balAmount;
    /**
     * Each flag below is a free String, and nothing here checks that it is '1' or '0', so any
     * other value passes through the setter and getter unchanged.
     */
    private String hasReceipt;   //'1'-有待认领收款;'0'-无待认领收款
    private String hasAdvAr;        //'1'-有待冲抵客户预收款;'0'-无待冲抵客户预收款
    private String hasArRefund;     //'1'-有待冲抵客户应收退款;'0'-无待冲抵客户应收退款
    private String hasGdBizPay;     //'1'-有供应商待付款项;'0'-无供应商待付款项
    private String hasAdvAp;        //'1'-有待冲抵供应商预付款;'0'-无待冲抵供应商预付款
    private String hasApRefund;     //'1'-有待冲抵供应商应付退款;'0'-无待冲抵供应商应付退款
    private String hasAr;//'1'-有待收款;'0'-无待收款
    private String hasAp;    //'1'-有待付款;'0'-无待付款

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }

    public double getBalAmount() {
        return balAmount;
    }

    public void setBalAmount(double balAmount) {
        this.balAmount = balAmount;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so an unset flag comes back
     * as "". A caller can then write getHasReceipt().equals("1") without a null check, and a
     * stored "0" is returned as is.
     */
    public String getHasReceipt() {
        if (TextUtils.isEmpty(hasReceipt)) {
            return "";
        }
        return hasReceipt;
    }

    public void setHasReceipt(String hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public String getHasAdvAr() {
        if (TextUtils.isEmpty(hasAdvAr)) {
            return "";
        }
        return hasAdvAr;
    }

    public void setHasAdvAr(String hasAdvAr) {
        this.hasAdvAr = hasAdvAr;
    }

    public String getHasArRefund() {
        if (TextUtils.isEmpty(hasArRefund)) {
            return "";
        }
        return hasArRefund;
    }

    public void setHasArRefund(String hasArRefund) {
        this.hasArRefund = hasArRefund;
    }

    public String getHasGdBizPay() {
        if (TextUtils.isEmpty(hasGdBizPay)) {
            return "";
        }
        return hasGdBizPay;
    }

    public void setHasGdBizPay(String hasGdBizPay) {
        this.hasGdBizPay = hasGdBizPay;
    }

    public String getHasAdvAp() {
        if (TextUtils.isEmpty(hasAdvAp)) {
            return "";
        }
        return hasAdvAp;
    }

    public void setHasAdvAp(String hasAdvAp) {
        this.hasAdvAp = hasAdvAp;
    }

    public String getHasApRefund() {
        if (TextUtils.isEmpty(hasApRefund)) {
            return "";
        }
        return hasApRefund;
    }

    public void setHasApRefund(String hasApRefund) {
        this.hasApRefund = hasApRefund;
    }

    public String getHasAr() {
        if (TextUtils.isEmpty(hasAr)) {
            return "";
        }
        return hasAr;
    }

    public void setHasAr(String hasAr) {
        this.hasAr = hasAr;
    }

    /**
     * Same rule as the other flags: after setHasAp(null) this returns "", and after setHasAp("1")
     * it returns "1".
     */
    public String getHasAp() {
        if (TextUtils.isEmpty(hasAp)) {
            return "";
        }
        return hasAp;
    }

    public void setHasAp(String hasAp) {
        this.hasAp = hasAp;
    }
}
