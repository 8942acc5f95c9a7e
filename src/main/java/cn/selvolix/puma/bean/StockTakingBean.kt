package cn.selvolix.puma.bean

/**
 * 盘点单列表的一行. status "6" 待过账, "8" 已过账; counts are shown as they come.
 */
class StockTakingBean {
    var stockTakingId: String? = null
    var bizType: String? = null
    var stockTakingNo: String? = null
    var tradeTime: String? = null
    var realName: String? = null
    var profitNum: String? = null
    var lossNum: String? = null
    var status: String? = null
}
