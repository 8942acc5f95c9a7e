/*
 * Wraps a list of the shared ContractListBean rows alongside whatever BasePageData holds. The
 * getter returns the stored list itself, so changes made through it reach this bean.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.ContractListBean;
import java.util.List;

/**
 * 合同列表 (paged)
 */
public class ContractListB extends BasePageData {
    private List<ContractListBean> contractList;

    public List<ContractListBean> getContractList() {
        return contractList;
    }

    public void setContractList(List<ContractListBean> contractList) {
        this.contractList = contractList;
    }
}
