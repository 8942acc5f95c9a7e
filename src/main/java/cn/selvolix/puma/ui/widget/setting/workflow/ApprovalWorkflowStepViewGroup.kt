/*
 * Shows the approvers of one workflow step as a row of item views, and decides which arrows and
 * which add footer appear. bindData stores the step and the submit flag, then hands the approvers
 * to the base class through setList. notifyDataChange rebuilds every item from selectStaffs using
 * those two stored values, so they must be set before a rebuild. After each rebuild the registered
 * DataChangeCallBack is told.
 */
package cn.selvolix.puma.ui.widget.setting.workflow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.ItemApprovalView
import cn.selvolix.puma.ui.widget.setting.WorkflowStepViewGroup
import cn.selvolix.puma.util.BizDataUtil

/**
 * @des 审批流 审批人设置
 */
class ApprovalWorkflowStepViewGroup(context: Context, attrs: AttributeSet?) : WorkflowStepViewGroup(context, attrs) {

    var sumitFlag: String? = null
    var workflowStep: WorkflowStep? = null
    private var dataChangeCallBack: DataChangeCallBack? = null

    fun setDataChangeCallBack(callBack: DataChangeCallBack) {
        this.dataChangeCallBack = callBack
    }


    override fun notifyDataChange() {
        mFlApprove!!.removeAllViews()
       selectStaffs.indices.forEachIndexed { index, _ ->
            val itemApprovalView = ItemApprovalView(context)
            val staff: Staff = selectStaffs[index]
            itemApprovalView.setTvName(BizDataUtil.getRealName(staff.realName))
            itemApprovalView.setTvRadiusName(BizDataUtil.getRadiusRealName(staff.realName))
            // INVISIBLE rather than GONE keeps the close icon's space, so built-in approvers line
            // up with removable ones.
            itemApprovalView.mIvClose.visibility = if (staff.isBuiltIn) View.INVISIBLE else View.VISIBLE
            // Mode "2" shows the AND icon and "3" the OR icon; "1", null or any other value falls
            // back to one-by-one.
            when (workflowStep?.multiPersonMode) {
                "1" -> itemApprovalView.mIvArrow.setImageResource(R.drawable.workflow_img_one_by_one)
                "2" -> itemApprovalView.mIvArrow.setImageResource(R.drawable.workflow_img_and)
                "3" -> itemApprovalView.mIvArrow.setImageResource(R.drawable.workflow_img_or)
                else -> itemApprovalView.mIvArrow.setImageResource(R.drawable.workflow_img_one_by_one)
            }
            // With flag "1" the last item has no arrow: for three staff, indices 0 and 1 show it
            // and index 2 hides it.
            if (sumitFlag == "1") {
                if (index == selectStaffs.size - 1) {
                    itemApprovalView.mIvArrow.visibility = View.INVISIBLE
                } else {
                    itemApprovalView.mIvArrow.visibility = View.VISIBLE
                }
            } else {
                itemApprovalView.mIvArrow.visibility = View.VISIBLE
            }
            // The index tag tells the shared click handler which staff this close icon belongs to.
            itemApprovalView.mIvClose.tag = index
            itemApprovalView.mIvClose.setOnClickListener(this)
            mFlApprove!!.addView(itemApprovalView)
        }
        // Flag "2" always shows the add footer, flag "1" shows it only when approverType is "1",
        // and any other flag hides it.
        if (sumitFlag == "2") {
            appendFootView()
            mAddFootView?.visibility = View.VISIBLE
        } else if (sumitFlag == "1") {
            if (workflowStep?.approverType == "1") {
                appendFootView()
                mAddFootView?.visibility = View.VISIBLE
            } else {
                mAddFootView?.visibility = View.GONE
            }
        } else {
            mAddFootView?.visibility = View.GONE
        }

        dataChangeCallBack?.callBack()
    }

    fun bindData(data: WorkflowStep, sumitFlag: String, checkResult: String?) {
        this.workflowStep = data
        this.sumitFlag = sumitFlag
        setList(data.approvers)
    }

    interface DataChangeCallBack {
        fun callBack()
    }

}
