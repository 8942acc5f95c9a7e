/*
 * Getter-only record of one written-off document: ids linking it to its receivable/payable entry
 * and its business record, plus document number, project, trade time and amount.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Document written off in a receivable/payable write-off.
 */
public class WangLaiHeXiaoCheckItemBean implements Serializable {

    private String arapId;
    private String bizId;
    private String bizType;
    private String docuNo;
    private String projectName;
    private String tradeTime;
    /**
     * A double, so it reads 0.0 when not filled, and sums of it can carry rounding error.
     */
    private double amount;

    public String getArapId() {
        return arapId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public double getAmount() {
        return amount;
    }
}
