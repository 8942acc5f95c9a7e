package cn.selvolix.puma.bean.setting;

import cn.selvolix.commonbiz.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * 项目预算
 */
public class ProjectBudgetListBean extends BasePageData implements Serializable {


    public List<ProjectRpsItem> list;

    /**
     * Implements Serializable, so it is serialized together with the outer bean.
     */
    public static class ProjectRpsItem implements Serializable {
        public double totalAmt;
        public String createTime;
        public String budgetName;
        public String budgetId;
    }
}
