/*
 * A plain class rather than a data class, so instances compare by identity.
 */
package cn.selvolix.puma.bean.setting

/**
 * Every field defaults to an empty string, so the class can be built with no arguments.
 */
class PaymentMxBean(
    var corps: String = "",
    var accountName: String = "",
    var accountNo: String = "",
    var orderTime: String = "",
    var expireTime: String = "",
    var salerCorpName: String = "",
    var onlineType: String = ""
)
