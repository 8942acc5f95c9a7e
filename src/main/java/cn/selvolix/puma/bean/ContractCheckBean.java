/*
 * Wraps one BaseBusinessCheckBean as contract; the reference passes through unchanged and reads
 * null until set.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class ContractCheckBean {

    private BaseBusinessCheckBean contract;

    public BaseBusinessCheckBean getContract() {
        return contract;
    }

    public void setContract(BaseBusinessCheckBean contract) {
        this.contract = contract;
    }

}
