/*
 * Page of linked outgoing and incoming invoice lists plus the opening invoiced totals.
 */
package cn.selvolix.puma.ui.accountant.taxAdjust

import cn.selvolix.commonbiz.bean.BasePageData

class RefInvoiceListBean: BasePageData() {
    var invoiceOutList: List<RefInvoiceItem>? = null

    var invoiceInList: List<RefInvoiceItem>? = null

    var invoiceBegInfo: InvoiceBegInfo? = null
}
