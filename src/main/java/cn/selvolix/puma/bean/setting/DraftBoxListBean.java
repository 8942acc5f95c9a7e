/*
 * Holds draft items in five separate public lists, added to BasePageData paging; any list that is
 * never filled stays null.
 */
package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.util.List;

/**
 * 草稿箱
 */
public class DraftBoxListBean extends BasePageData {
    public List<DraftBoxItem> list;
    public List<DraftBoxItem> rpList;
    public List<DraftBoxItem> expenseList;
    public List<DraftBoxItem> draftBoxList;
    public List<DraftBoxItem> invoiceInList;
}
