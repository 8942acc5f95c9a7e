/*
 * Sets the JVM facade class name and adds a String-to-Boolean flag conversion.
 */
@file:JvmName("GlobalMemoryIndexKt")

package cn.selvolix.puma.bean.home

    // "1" 视为 true，其余为 false
    fun String.toBool(): Boolean {
        // Only an exact "1" is true, so "01", " 1" and "true" all return false.
        return if (this == "1") {
            true
        } else {
            false
        }
    }
