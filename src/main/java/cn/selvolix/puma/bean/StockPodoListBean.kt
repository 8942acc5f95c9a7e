/*
 * Kotlin row holder whose string fields start null. quantity starts at 0.0 and is inferred as
 * Double from that literal.
 */
package cn.selvolix.puma.bean

/**
 * 产品的出入库记录一行
 */
class StockPodoListBean {
    var podoId: String? = null
    var podoNo: String? = null
    var bizType: String? = null
    var tradeTime: String? = null
    var warehouseName: String? = null
    var projectName: String? = null
    var remark: String? = null
    var unit: String? = null
    var quantity = 0.0
}
