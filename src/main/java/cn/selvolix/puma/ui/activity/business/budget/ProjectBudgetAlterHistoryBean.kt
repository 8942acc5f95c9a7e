/*
 * Extends BasePageData with a list of alteration history rows that stays null until assigned.
 */
package cn.selvolix.puma.ui.activity.business.budget

import cn.selvolix.commonbiz.bean.BasePageData

class ProjectBudgetAlterHistoryBean : BasePageData() {
    var list: List<ProjectBudgetAlterHistoryListBean>? = null
}
