/*
 * Wraps a list of IndentityNoListBean entries behind a getter and setter; the list is null until
 * set.
 */
package cn.selvolix.commonbiz.bean;

import java.util.List;

public class CorpIndentityNoBean {

    private List<IndentityNoListBean> indentityNoList;

    public List<IndentityNoListBean> getIndentityNoList() {
        return indentityNoList;
    }

    public void setIndentityNoList(List<IndentityNoListBean> indentityNoList) {
        this.indentityNoList = indentityNoList;
    }
}
