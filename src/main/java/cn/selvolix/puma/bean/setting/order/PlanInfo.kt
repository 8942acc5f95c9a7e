/*
 * Holds one plan's quotas and price, every value kept as a string.
 */
package cn.selvolix.puma.bean.setting.order

data class PlanInfo(
    var attachSpace: String,
    var branchNum: String,
    var corpNum: String,
    var planId: String,
    var smsNum: String,
    var userNum: String,
    var price: String,
    var ocrNum: String
)
