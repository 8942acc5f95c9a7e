/*
 * Adds the ranking rows and a nullable total to the paging fields of BasePageData.
 */
package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.puma.bean.ListBean

import cn.selvolix.commonbiz.bean.BasePageData

/**
 * 销售产品/客户排行 (paged) with the server's totals.
 */
class SaleProductCustomerRankBean : BasePageData() {
    var list: List<ListBean>? = null
    var total: TotalBean? = null

    class TotalBean {
        /**
         * Both totals default to 0.0, yet parsing can still leave them null.
         */
        var totalQuantity: Double? = 0.0
        var totalAmount: Double? = 0.0
    }
}
