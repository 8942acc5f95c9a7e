/*
 * Mutable record for one step of an approval-flow log, shown as a row in a multi-type list
 * adapter. getItemType returns adapterItemType, which callers set to a companion constant to
 * choose the row layout. It defaults to TYPE_APPROVE.
 */
package cn.selvolix.commonbiz.bean.common

import com.chad.library.adapter.base.entity.MultiItemEntity

class OperLogBeanV2 : MultiItemEntity {

    // 操作类型
    var flowStepName: String? = null

    // 操作时间+提交人/审核人员
    var log: LogBean? = null

    // 审核人
    var approverList: List<Staff>? = null

    var multiPersonMode: String? = null
    
    /*** 这里为自定义添加字段 必须为 -1 ***/
    var labResImg = -1

    //审批步骤类型: SUBMIT_APPROVE-提交审批 START_NODE-发起人 PASS-审核通过 APPROVE-不通过 COMMENT-评论 COPY_PERSON-抄送人 REAPPROVE_SUBMIT-重新提交 APPROVAL_PERSON-非步骤审核人
    var stepType: String? = null

    var adapterItemType = TYPE_APPROVE

    var approverDeptName: String? = null


    var approveHandleType = 1

    override fun getItemType(): Int {
        return adapterItemType
    }

    /**
     * TYPE_APPROVE and TYPE_APPROVE_SUBMIT share the value 1, so both give the same view type.
     */
    companion object {
        /*** 提交审批，包含了提交审批、审核节点、评论节点 ***/
        const val TYPE_APPROVE = 1

        /*** 提交审批 ***/
        const val TYPE_APPROVE_SUBMIT = 1

        /*** 审核通过 ***/
        const val TYPE_APPROVE_PASS = 2

        /*** 评论 ***/
        const val TYPE_APPROVE_COMMENT = 3

        /*** 抄送人 ***/
        const val TYPE_APPROVE_COPY_PERSON = 4

        /*** 非步骤审核人 ***/
        const val TYPE_APPROVE_APPROVAL_PERSON = 5
    }
}
