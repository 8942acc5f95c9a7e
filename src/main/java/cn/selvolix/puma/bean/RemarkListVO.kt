/*
 * Holds a nullable list of OcrInvoiceType entries for use inside OcrInvoiceTypeBean.
 */
package cn.selvolix.puma.bean

data class RemarkListVO(
        val list: List<OcrInvoiceType>?
)
