/*
 * Wraps one BaseBusinessCheckBean as contractInfo; the getter and setter pass the reference
 * through, and it is null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class ContractEditBean {

    private BaseBusinessCheckBean contractInfo;

    public BaseBusinessCheckBean getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(BaseBusinessCheckBean contractInfo) {
        this.contractInfo = contractInfo;
    }
}
