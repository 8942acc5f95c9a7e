package cn.selvolix.puma.bean

/**
 * 盘点单 (V2) 列表/盘点记录/处理记录的一行. Counts and amount default to 0.0; quantity is the
 * handled quantity as the server sends it (negative for a loss).
 */
class StockTakingBeanV2 {
    var stockTakingId: String? = null
    var stockTakingCheckId: String? = null
    var stockTakingNo: String? = null
    var bizType: String? = null
    var bizTypeName: String? = null
    var status: String? = null
    var tradeTime: String? = null
    var warehouseName: String? = null
    var userName: String? = null
    var deptName: String? = null
    var projectName: String? = null
    var profitNum = 0.0
    var lossNum = 0.0
    var quantity: String? = null
    var amount = 0.0
}
