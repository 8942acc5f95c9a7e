package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

/**
 * 年度利润: one row per month, the year's profit and the sum of the months with a profit.
 */
class YearProfitBean {
    var list: List<ListBean>? = null
    var profitTotal: Double? = 0.0
    var positiveProfitTotal: Double? = 0.0
}
