/*
 * Paged response that wraps a nullable RemarkListVO, which holds the OCR invoice types.
 */
package cn.selvolix.puma.bean

import cn.selvolix.commonbiz.bean.BasePageData

data class OcrInvoiceTypeBean(
        val remarkListVO: RemarkListVO?
) : BasePageData()
