/*
 * Company size option whose toString gives its name, or empty when null.
 */
package cn.selvolix.puma.bean.setting

data class CorpStaffNum(
    val corpScaleCode: String?,
    val corpScaleName: String?
) {
    override fun toString(): String {
        // Returning empty text keeps lists and adapters from showing "null".
        return if (corpScaleName == null) ""
        else corpScaleName
    }
}
