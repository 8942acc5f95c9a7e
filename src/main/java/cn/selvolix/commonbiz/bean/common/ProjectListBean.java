/*
 * One page of projects: the list of Project entries, added on top of the page data inherited from
 * BasePageData.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;
import java.io.Serializable;

/**
 * Projects page.
 */
public class ProjectListBean extends BasePageData implements Serializable {

    private java.util.List<Project> list;

    public java.util.List<Project> getList() {
        return list;
    }
}
