/*
 * Wraps a list of expansion-center items in one response object.
 */
package cn.selvolix.puma.bean.setting

data class ExpansionCenterBean(
    val list: List<ExpansionCenterItemBean>
)
