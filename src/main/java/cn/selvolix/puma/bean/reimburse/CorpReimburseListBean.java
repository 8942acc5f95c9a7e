/*
 * Carries one response's reimbursement rows in a public list, null until filled.
 */
package cn.selvolix.puma.bean.reimburse;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 报销单列表
 */
public class CorpReimburseListBean extends BasePageData implements Serializable {
    public List<CorpReimburseItem> reimburseList;
}
