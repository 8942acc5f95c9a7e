/*
 * Online payment result with guide links for mobile and PC, where every field is a non-null
 * string.
 */
package cn.selvolix.puma.bean

data class OnlinePayReturnBean(
    val accountType: String,
    val mobileGuideUrl: String,
    val pcGuideUrl: String,
    val msg: String,
    val status: String,
    val url: String
)
