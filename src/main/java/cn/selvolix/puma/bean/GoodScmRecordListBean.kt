/*
 * Paged stock record list plus a totals block; both fields start as null, and sendQuantity and
 * totalAmount start at 0.0.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

class GoodScmRecordListBean : BasePageData() {
    var stockPodoList: List<StockPodoListBean>? = null
    var total: TotalBean? = null

    class TotalBean {
        var sendQuantity = 0.0
        var totalAmount = 0.0
    }
}
