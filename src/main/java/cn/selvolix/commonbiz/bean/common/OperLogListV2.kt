/*
 * Wrapper for the ordered approval-flow steps, each one an OperLogBeanV2 list row.
 */
package cn.selvolix.commonbiz.bean.common

data class OperLogListV2(
        val stepList: List<OperLogBeanV2>
)
