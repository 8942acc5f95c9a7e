package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.commonbiz.bean.BasePageData

/**
 * 销售/采购商品明细表列表
 */
data class ReportSalePurProductDetailListBean(var detailList: List<ReportSalePurProductDetailItem>?,
                                              var detailTotal: DetailTotal?
) : BasePageData()
