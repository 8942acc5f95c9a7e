/*
 * Paged response holding branches in two separate lists, branchList and list. Each getter returns
 * its own field and neither falls back to the other.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class BranchListBean extends BasePageData implements Serializable {

    public List<Branch> getBranchList() {
        return branchList;
    }

    private List<Branch> branchList;
    private List<Branch> list;

    public List<Branch> getList() {
        return list;
    }
}
