/*
 * Mutable data holder pairing a nullable overdue flag, kept as a string, with a nullable message.
 */
package cn.selvolix.puma.bean.scm

data class StockCheck(var isOverdue: String?,var msg: String?)
