/*
 * Has the same shape as the other paged list holders: a ListBean list, null until set, on top of
 * BasePageData.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.util.List;

/**
 * 待出入库/已出入库列表 (paged)
 */
public class StockInOutListBean extends BasePageData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
