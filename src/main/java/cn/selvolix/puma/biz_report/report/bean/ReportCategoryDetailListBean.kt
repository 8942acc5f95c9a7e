package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.commonbiz.bean.BasePageData

/**
 * 收支分类明细列表page
 */
data class ReportCategoryDetailListBean(var total: TotalMap?, var list: List<ReportCategoryDetail>?) : BasePageData()
