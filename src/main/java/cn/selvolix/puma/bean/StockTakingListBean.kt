/*
 * Adds nullable StockTakingBean entries and a nullable unStockTakingStatus string to the fields
 * inherited from BasePageData.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

class StockTakingListBean : BasePageData() {

    var stockTakingSimpleList: List<StockTakingBean>? = null

    var unStockTakingStatus: String? = null
}
