/*
 * Wraps the list of plans, each described by PlanInfo.
 */
package cn.selvolix.puma.bean.setting.order

data class VipPlanInfo(
    var list: List<PlanInfo>
)
