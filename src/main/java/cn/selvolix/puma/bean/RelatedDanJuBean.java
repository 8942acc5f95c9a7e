/*
 * Carries one list of DocuBean entries named arapLogList. The class adds no logic, and the list
 * reads null until the setter stores one.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.DocuBean;

import java.io.Serializable;
import java.util.List;

public class RelatedDanJuBean implements Serializable {
    private List<DocuBean> arapLogList;

    public List<DocuBean> getArapLogList() {
        return arapLogList;
    }

    public void setArapLogList(List<DocuBean> arapLogList) {
        this.arapLogList = arapLogList;
    }


}
