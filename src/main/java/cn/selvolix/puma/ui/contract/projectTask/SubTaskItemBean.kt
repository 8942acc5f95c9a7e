/*
 * Immutable sub-task record with an amount, remaining hours and a related document type.
 */
package cn.selvolix.puma.ui.contract.projectTask

data class SubTaskItemBean(
    /**
     * 金额
     */
    val amount: Double,
    /**
     * 子任务剩余工时
     */
    val balQuantity: Double,
    /**
     * 关联单据类型
     */
    val bizType: String
)
