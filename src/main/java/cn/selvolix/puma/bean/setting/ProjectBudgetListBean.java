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
     * Not Serializable, so Java serialization of the outer bean needs list to be null or empty.
     */
    public static class ProjectRpsItem implements Serializable {
        public double totalAmt;
        public String createTime;
        public String budgetName;
        public String budgetId;
    }
}
