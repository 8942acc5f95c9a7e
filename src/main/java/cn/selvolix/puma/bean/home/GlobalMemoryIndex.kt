/*
 * Serializable data class carrying three nullable string values, with generated equality and copy.
 */
package cn.selvolix.puma.bean.home

import java.io.Serializable

    data class GlobalMemoryIndex(var value1: String?, var value2: String?, var value3: String?): Serializable
