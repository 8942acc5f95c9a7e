/*
 * Serializable industry node that can nest child industries as its own type.
 */
package cn.selvolix.puma.bean.setting

import java.io.Serializable

data class CorpIndustry(
    val industryCode: String?,
    var industryName: String?,
    val subIndustryList: List<CorpIndustry>?
) : Serializable
