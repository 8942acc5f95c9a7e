/*
 * Groups remembered values as a nullable list of GlobalMemoryItem entries.
 */
package cn.selvolix.puma.bean

data class GlobalMemoryRemember(
    val list: List<GlobalMemoryItem>?
)
