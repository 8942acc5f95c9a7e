/*
 * Paged response about the corporations linked to a user: myCorpList, myJoinCorpList, the recent
 * corporation and a multi-corp flag string. It also holds list, whose pinned-header entries wrap
 * CorpInfo. Only setList fills it; nothing in this class builds it from the other lists.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;

import java.io.Serializable;
import java.util.List;

public class CorpManagerListBean extends BasePageData implements Serializable {
    private String isMultiOpCorp;

    public List<CorpInfo> getMyCorpList() {
        return myCorpList;
    }

    public List<CorpInfo> getMyJoinCorpList() {
        return myJoinCorpList;
    }

    public CorpInfo getRecentCorp() {
        return recentCorp;
    }

    /**
     * Package-private, unlike the other fields, which are private.
     */
    List<PinnedHeaderEntity<CorpInfo>> list;

    public void setList(List<PinnedHeaderEntity<CorpInfo>> list) {
        this.list = list;
    }

    public List<PinnedHeaderEntity<CorpInfo>> getList() {
        return list;
    }

    public String getIsMultiOpCorp() {
        return isMultiOpCorp;
    }

    private List<CorpInfo> myCorpList;
    private List<CorpInfo> myJoinCorpList;
    private CorpInfo recentCorp;
}
