package cn.selvolix.puma.bean;

import java.util.List;

/**
 * 结算状态检查的结果: the documents that still block the action.
 */
public class CheckStmtStatusBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
