/*
 * Holds an optional list of MemoryItem entries, null until assigned.
 */
package cn.selvolix.puma.bean.setting

class GlobalMemoryInfo {
    var memorys: List<MemoryItem>? = null

}
