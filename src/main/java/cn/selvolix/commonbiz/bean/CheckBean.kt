/*
 * Carries one read-only integer; the class gives no value any meaning.
 */
package cn.selvolix.commonbiz.bean

data class CheckBean (val isSeal: Int)//是否封账
