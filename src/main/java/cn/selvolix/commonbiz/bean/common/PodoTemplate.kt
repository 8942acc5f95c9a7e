/*
 * Serializable template entry linking a podoTemplateName and podoTemplateId to its bizType.
 */
package cn.selvolix.commonbiz.bean.common

import java.io.Serializable

data class PodoTemplate(
        val podoTemplateName: String,
        val podoTemplateId: String,
        val bizType: String
) : Serializable
