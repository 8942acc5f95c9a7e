/*
 * Carries the status context of a business item: type, status, flag, an alteration marker, origin,
 * online payment fields, a history marker, a begin marker and an optional ShenPiBtnShowBean. The
 * two-argument constructor delegates to the three-argument one with a null ShenPiBtnShowBean, so
 * that field stays null unless passed in or set later. The alteration marker starts as "0" rather
 * than null. Every other field is set only through setters after construction.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;

public class BizStatusBean {

    private String bizType;
    private String status;
    //标记位
    private String flag;
    /**
     * 是否变更
     *    0	表示 否
     *    1	变更
     */
    private String isAlter = "0";
    private String whereFrom;
    private String onlinePayment;
    private String onlinePaymentStatus;

    /**
     * Exposed as the IsFromHistory property through getIsFromHistory and setIsFromHistory; no
     * constructor sets it.
     */
    private String mIsFromHistory;

    public BizStatusBean(String bizType, String status, ShenPiBtnShowBean shenPiBtnShowBean) {
        this.bizType = bizType;
        this.status = status;
        this.shenPiBtnShowBean = shenPiBtnShowBean;
    }

    public BizStatusBean(String bizType, String status) {
        // Chains to the full constructor, so both creation paths set bizType and status the same
        // way.
        this(bizType, status, null);
    }

    public String getIsFromHistory() {
        return mIsFromHistory;
    }

    public void setIsFromHistory(String isFromHistory) {
        mIsFromHistory = isFromHistory;
    }

    public ShenPiBtnShowBean getShenPiBtnShowBean() {
        return shenPiBtnShowBean;
    }

    public void setShenPiBtnShowBean(ShenPiBtnShowBean shenPiBtnShowBean) {
        this.shenPiBtnShowBean = shenPiBtnShowBean;
    }

    /**
     * Declared below its accessors but still assigned by the constructor; field position in the
     * class does not change that.
     */
    private ShenPiBtnShowBean shenPiBtnShowBean;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsAlter() {
        return isAlter;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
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

    public String getWhereFrom() {
        return whereFrom;
    }

    public void setWhereFrom(String whereFrom) {
        this.whereFrom = whereFrom;
    }

    public String getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }
    /**
     * Null until setIsBegin is called, because no constructor sets it.
     */
    private String isBegin;
    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public String getIsBegin() {
        return isBegin;
    }
}
