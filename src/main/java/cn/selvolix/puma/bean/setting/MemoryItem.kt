/*
 * Immutable string triple; equality compares module, code and value together.
 */
package cn.selvolix.puma.bean.setting

data class MemoryItem(
    val module: String,
    val code: String,
    val value: String
)
