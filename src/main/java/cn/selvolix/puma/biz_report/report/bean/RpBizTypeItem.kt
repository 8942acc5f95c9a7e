/*
 * A named business type; both of its fields are non-null strings.
 */
package cn.selvolix.puma.biz_report.report.bean

data class RpBizTypeItem(
        var bizName: String,
        var bizType: String/*出账/入账/预收款/已收款/欠款/预付款/invoice(发票)*/)
