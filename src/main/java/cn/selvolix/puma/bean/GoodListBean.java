/*
 * Adds one list of ListBean rows to whatever BasePageData holds. ContractStockPodosListBean has a
 * nested class with this same simple name.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 销货/购货单列表 (paged)
 */
public class GoodListBean extends BasePageData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
