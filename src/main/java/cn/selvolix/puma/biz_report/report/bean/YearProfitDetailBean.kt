package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

import cn.selvolix.commonbiz.bean.BasePageData

/**
 * 年度利润明细 (paged): the rows and their totals under map.
 */
class YearProfitDetailBean : BasePageData() {
    var map: MapBean = MapBean()

    class MapBean {
        var list: List<ListBean>? = null
        var totalMap: TotalMap? = null
    }
}
