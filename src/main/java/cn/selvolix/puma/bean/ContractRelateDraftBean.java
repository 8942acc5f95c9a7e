/*
 * Groups four lists of RelateDraftBean rows in one object that extends BasePageData. Each list has
 * its own plain getter and setter, and nothing here checks, merges or orders them.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

/**
 * 待关联列表的实体
 */

public class ContractRelateDraftBean extends BasePageData {
    /**
     * All four lists share one element type and start null. A caller must null-check each one,
     * because its setter is the only thing that fills it.
     */
    private List<RelateDraftBean> invoiceInList;
    private List<RelateDraftBean> draftBoxList;
    private List<RelateDraftBean> rpList;
    private List<RelateDraftBean> list;

    public List<RelateDraftBean> getInvoiceInList() {
        return invoiceInList;
    }

    public void setInvoiceInList(List<RelateDraftBean> invoiceInList) {
        this.invoiceInList = invoiceInList;
    }

    public List<RelateDraftBean> getDraftBoxList() {
        return draftBoxList;
    }

    public void setDraftBoxList(List<RelateDraftBean> draftBoxList) {
        this.draftBoxList = draftBoxList;
    }

    public List<RelateDraftBean> getRpList() {
        return rpList;
    }

    public void setRpList(List<RelateDraftBean> rpList) {
        this.rpList = rpList;
    }

    public List<RelateDraftBean> getList() {
        return list;
    }

    public void setList(List<RelateDraftBean> list) {
        this.list = list;
    }
}
