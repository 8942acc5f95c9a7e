/*
 * Holds nullable lists of StockTakingBeanV2 rows beside quantity totals that start at 0.0.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

class StockTakingListBeanV2 : BasePageData() {

    var itemList: List<StockTakingBeanV2>? = null

    var totalQuantity = 0.0

    var totalProfitQuantity = 0.0
    var undoTotalProfitQuantity = 0.0

    var totalLossQuantity = 0.0
    var undoTotalLossQuantity = 0.0

    /**
     * Shares itemList's element type but is a separate field.
     */
    var list:List<StockTakingBeanV2>?=null
}
