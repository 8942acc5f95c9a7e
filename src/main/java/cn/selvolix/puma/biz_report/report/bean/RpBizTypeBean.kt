/*
 * Splits RpBizTypeItem entries into pay and receipt lists; both are null by default.
 */
package cn.selvolix.puma.biz_report.report.bean

/**
 * 收支分类往来/
 */

class RpBizTypeBean {

    var payList: List<RpBizTypeItem>? = null
    var receiptList: List<RpBizTypeItem>? = null

}
