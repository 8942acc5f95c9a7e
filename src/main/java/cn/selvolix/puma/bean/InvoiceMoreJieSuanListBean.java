/*
 * Holds one page of InvoiceApplyJieSuanBean.ListBean entries on top of BasePageData, with no logic
 * of its own.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the list, so it fails unless the list and every
 * element in it are serializable.
 */
public class InvoiceMoreJieSuanListBean extends BasePageData implements Serializable {

    private List<InvoiceApplyJieSuanBean.ListBean> list;

    public List<InvoiceApplyJieSuanBean.ListBean> getList() {
        return list;
    }

    public void setList(List<InvoiceApplyJieSuanBean.ListBean> list) {
        this.list = list;
    }
}
