/*
 * One page of ReportPayItem rows plus the overall totals; both may be null.
 */
package cn.selvolix.puma.biz_report.report.bean

import cn.selvolix.commonbiz.bean.BasePageData

data class ReportPayListBean(var payReportList: List<ReportPayItem>?,
                             var paymentTotal: ReportPayTotal?
) : BasePageData()
