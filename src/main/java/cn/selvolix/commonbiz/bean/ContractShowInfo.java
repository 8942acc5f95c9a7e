/*
 * Read-only view of a linked contract: bizType, id, number and the two counts. Unlike in
 * ContractListBean, rpPlanNum and stmtNum are Strings here, so they may be null or non-numeric and
 * must be parsed before any arithmetic.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Linked contract as shown on a document check screen.
 */
public class ContractShowInfo implements Serializable {

    private String bizType;
    private String contractId;
    private String contractNo;
    private String rpPlanNum;
    private String stmtNum;

    public String getBizType() {
        return bizType;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getRpPlanNum() {
        return rpPlanNum;
    }

    public String getStmtNum() {
        return stmtNum;
    }
}
