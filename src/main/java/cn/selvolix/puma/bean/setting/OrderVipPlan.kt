/*
 * Mutable data class of ten fields where only amount is numeric, while every count-like field,
 * such as userNum or smsNum, is held as a String.
 */
package cn.selvolix.puma.bean.setting

data class OrderVipPlan(
    var amount: Double,
    var attachSpace: String,
    var branchNum: String,
    var corpNum: String,
    var ocrNum: String,
    var remark: String,
    var smsNum: String,
    var userNum: String,
    var vip: String,
    var vipName: String
)
