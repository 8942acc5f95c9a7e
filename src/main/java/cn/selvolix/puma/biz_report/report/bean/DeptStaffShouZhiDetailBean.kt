/*
 * Keeps the paged rows and their totals under map. Map starts as an empty MapBean, so map.totalMap
 * can be reached without a null check.
 */
package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

import cn.selvolix.commonbiz.bean.BasePageData

/**
 * 部门/员工收支明细 (paged): the rows and their totals under map.
 */
class DeptStaffShouZhiDetailBean : BasePageData() {
    var map: MapBean = MapBean()

    class MapBean {
        var list: List<ListBean>? = null
        var totalMap: TotalMapBean = TotalMapBean()
    }

    class TotalMapBean {
        /**
         * Each total starts at 0.0 but is nullable, so parsed data can still set it to null.
         */
        var incomeTotalAmount: Double? = 0.0
        var expenseTotalAmount: Double? = 0.0
        var profitTotalAmount: Double? = 0.0
    }
}
