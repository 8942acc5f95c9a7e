package cn.selvolix.puma.biz_report.report.bean

/**
 * 销售/采购产品明细的一行 (the document it comes from and its date).
 */
class ReportSalePurProductDetailItem {
    var bizId: String? = null
    var bizType: String? = null
    var tradeTime: String? = null
}
