/*
 * Adds one list of ContractListBean entries to the inherited paging data; the list is null until
 * setList stores the caller's list object.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.ContractListBean;

import java.util.List;

public class PickContractBean extends BasePageData {

    private List<ContractListBean> list;


    public List<ContractListBean> getList() {
        return list;
    }

    public void setList(List<ContractListBean> list) {
        this.list = list;
    }
}
