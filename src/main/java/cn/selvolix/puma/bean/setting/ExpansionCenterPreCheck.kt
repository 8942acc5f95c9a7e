/*
 * Holds a pre-check result as a message text with its message type.
 */
package cn.selvolix.puma.bean.setting

data class ExpansionCenterPreCheck(
    val message: String,
    val msgType: String
)
