package cn.selvolix.puma.biz_report.report.bean

/**
 * 收支分类明细的一行. rpType "1" 收款, otherwise 付款.
 */
class ReportCategoryDetail {
    var categoryName: String? = null
    var rpType: String? = null
    var amount: Double? = 0.0
    var tradeTime: String? = null
    var payeeName: String? = null
    var projectName: String? = null
    var deptName: String? = null
    var userName: String? = null
    var remark: String? = null
    /** the document: category rows are opened by bizId, department/staff rows by rpId */
    var bizType: String? = null
    var bizId: String? = null
    var rpId: String? = null
}
