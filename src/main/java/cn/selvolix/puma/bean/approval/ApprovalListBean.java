package cn.selvolix.puma.bean.approval;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;

import java.io.Serializable;
import java.util.List;

public class ApprovalListBean extends BasePageData implements Serializable {
    public List<ApprovalItem> list;
    public List<ApprovalItem> todoList;
}
