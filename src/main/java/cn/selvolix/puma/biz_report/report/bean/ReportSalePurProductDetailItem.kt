package cn.selvolix.puma.biz_report.report.bean

/**
 * 销售/采购产品明细的一行 (the document it comes from and its date, the product and its line).
 */
class ReportSalePurProductDetailItem {
    var bizId: String? = null
    var bizType: String? = null
    var tradeTime: String? = null
    var productName: String? = null
    var productCode: String? = null
    var spec: String? = null
    var unit: String? = null
    var price = 0.0
    var quantity = 0.0
    var amount = 0.0
    var remark: String? = null

    /** "1" when the line is a return (退货) */
    private var isRefund: String? = null

    fun isRefund(): String? = isRefund
}
