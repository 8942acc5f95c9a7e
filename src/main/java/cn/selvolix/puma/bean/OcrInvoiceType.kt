/*
 * Pairs an invoice name with its type name, and either one may be null.
 */
package cn.selvolix.puma.bean

data class OcrInvoiceType(
        val invoiceName: String?,
        val typeName: String?
)
