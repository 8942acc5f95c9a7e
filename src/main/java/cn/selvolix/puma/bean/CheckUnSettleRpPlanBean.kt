/*
 * Holds whether a period has an unsettled plan, with both values kept as strings.
 */
package cn.selvolix.puma.bean

data class CheckUnSettleRpPlanBean(
        val isHasUnSettleRpPlan: String,
        val period: String
)
