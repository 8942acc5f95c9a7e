/*
 * Name-and-id pair for a contract group, both fixed at construction with no setters.
 */
package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * Contract group.
 */
public class ContractGroup implements Serializable {

    private String contractGroupName;
    private String contractGroupId;

    /**
     * Takes the name first and the id second, the same order the Account, Payee and Role
     * constructors use.
     */
    public ContractGroup(String contractGroupName, String contractGroupId) {
        this.contractGroupName = contractGroupName;
        this.contractGroupId = contractGroupId;
    }

    public String getContractGroupName() {
        return contractGroupName;
    }

    public String getContractGroupId() {
        return contractGroupId;
    }
}
