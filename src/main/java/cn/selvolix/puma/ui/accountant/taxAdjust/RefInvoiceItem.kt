package cn.selvolix.puma.ui.accountant.taxAdjust

/**
 * One invoice row of [RefInvoiceListBean]. Outgoing rows carry invoiceOutId, incoming rows
 * invoiceInId.
 */
class RefInvoiceItem {
    var invoiceDate: String? = null
    var invoiceCode: String? = null
    var taxAmount: Double? = null
    var invoiceOutId: String? = null
    var invoiceInId: String? = null
    var bizType: String? = null
}
