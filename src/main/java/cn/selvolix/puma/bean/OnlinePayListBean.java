/*
 * Adds one page of OnlinePayItemBean rows to the paging data inherited from BasePageData. The list
 * stays null until setList runs.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

public class OnlinePayListBean extends BasePageData {
    private List<OnlinePayItemBean> list;

    public List<OnlinePayItemBean> getList() {
        return list;
    }

    public void setList(List<OnlinePayItemBean> list) {
        this.list = list;
    }
}
