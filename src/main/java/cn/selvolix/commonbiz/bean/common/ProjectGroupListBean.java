/*
 * One page of ProjectGroupItem entries, read through getProjectGroups.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectGroupListBean extends BasePageData implements Serializable {
    /**
     * 一些用projectgroups 一些用list
     */
    @SerializedName(value = "list", alternate = {"projectGroups"})
    private List<ProjectGroupItem> mProjectGroups;

    public List<ProjectGroupItem> getProjectGroups() {
        return mProjectGroups;
    }
}
