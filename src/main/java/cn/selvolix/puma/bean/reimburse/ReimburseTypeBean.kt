/*
 * Wraps a read-only List of ReimburseType entries in one value.
 */
package cn.selvolix.puma.bean.reimburse

data class ReimburseTypeBean(val list: List<ReimburseType>)
