/*
 * Wraps a single nullable, mutable string value for one remembered item.
 */
package cn.selvolix.puma.bean

data class GlobalMemoryItem(
    var value: String?
)
