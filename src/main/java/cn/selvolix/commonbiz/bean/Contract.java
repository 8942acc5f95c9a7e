/*
 * Pairs a contract's id with its number; both are read-only and stay null until filled from
 * outside.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Contract a document is linked to.
 */
public class Contract implements Serializable {

    private String contractId;
    private String contractNo;

    public String getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }
}
