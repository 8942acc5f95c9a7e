/*
 * Read-only data holder pairing a nullable stock-exceed flag, kept as a string, with a nullable
 * message.
 */
package cn.selvolix.puma.bean.scm

data class StockExceedBean(val isStockExceed: String?, val msg: String?)
