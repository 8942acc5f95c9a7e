/*
 * Paged response holding ContractGroup entries. getList and setList read and replace the
 * contractGroupList field directly.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.ArrayList;

public class ContractGroupListBean extends BasePageData {
    private ArrayList<ContractGroup> contractGroupList;

    public ArrayList<ContractGroup> getList() {
        return contractGroupList;
    }

    public void setList(ArrayList<ContractGroup> list) {
        this.contractGroupList = list;
    }
}
