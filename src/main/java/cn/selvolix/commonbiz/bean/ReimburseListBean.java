/*
 * Getter-only record of one reimbursement that uses an invoice: its id, number, business type and
 * amount; amount reads 0.0 and the strings read null when never filled.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Reimbursement an input invoice is used by.
 */
public class ReimburseListBean implements Serializable {

    private String reimburseNo;
    private double amount;
    private String bizType;
    private String reimburseId;

    public String getReimburseNo() {
        return reimburseNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getReimburseId() {
        return reimburseId;
    }
}
