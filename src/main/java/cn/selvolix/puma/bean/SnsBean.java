/*
 * Adds a list of strings named podoItemSns to the inherited paging data; the list is null until
 * set and is stored as given.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * Description:条目序列号列表
 */

public class SnsBean extends BasePageData implements Serializable {


    private List<String> podoItemSns;

    public List<String> getPodoItemSns() {
        return podoItemSns;
    }

    public void setPodoItemSns(List<String> podoItemSns) {
        this.podoItemSns = podoItemSns;
    }
}
