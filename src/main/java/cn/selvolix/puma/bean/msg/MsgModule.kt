/*
 * Gathers the string keys that tell which module a message belongs to, as compile-time constants.
 */
package cn.selvolix.puma.bean.msg

/**
 * 消息对应的module
 */
class MsgModule {
    /**
     * Each const val is inlined where it is used, so keys are matched by their string value.
     */
    companion object {
        //应收列表
        const val ARAP_IN_LIST = "arap_in_list"

        //应收详情
        const val ARAP_IN = "arap_in"

        //应付详情
        const val RP_PLAN_OUT = "rp_plan_out"

        //应收详情
        const val RP_PLAN_IN = "rp_plan_in"

        //共享申请
        const val SHARE_APPLY = "share_apply"

        //带单据详情的消息都用此模块（如未设置打印机，打印轴信息变更通知等）
        const val DETAIL = "detail"

        //我的付款
        const val CONTRACT_OUT = "contract_out"

        //我的收款
        const val CONTRACT_IN = "contract_in"
    }
}
