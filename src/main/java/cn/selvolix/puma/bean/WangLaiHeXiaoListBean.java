/*
 * Carries one page of receivable/payable rows together with their summary totals. The totals reuse
 * the nested ArapTotalBean of ArApYsYfListBean, so both responses share one totals shape and its
 * alternate JSON names.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.puma.bean.arap.ArApYsYfListBean;
import cn.selvolix.puma.bean.arap.ArapListBean;

import java.util.List;

public class WangLaiHeXiaoListBean {

    private ArApYsYfListBean.ArapTotalBean total;
    private List<ArapListBean> list;


    public ArApYsYfListBean.ArapTotalBean getTotal() {
        return total;
    }

    public void setTotal(ArApYsYfListBean.ArapTotalBean total) {
        this.total = total;
    }

    public List<ArapListBean> getList() {
        return list;
    }

    public void setList(List<ArapListBean> list) {
        this.list = list;
    }
}
