package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Reimbursement an input invoice is used by.
 */
public class ReimburseListBean implements Serializable {

    private String reimburseNo;
    private double amount;

    public String getReimburseNo() {
        return reimburseNo;
    }

    public double getAmount() {
        return amount;
    }
}
