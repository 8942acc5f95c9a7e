/*
 * Binds each WorkflowStep to a row of an editable list of workflow steps, showing the step name,
 * an approver summary and a copy-recipient summary. The delete button, add button and row
 * container are exposed as child clicks for the host to handle. The approver text is chosen from
 * approverType and then multiPersonMode. The last row alone gets the end line and end text, and it
 * shows the add button while the list has fewer than 20 steps.
 */
package cn.selvolix.puma.ui.adapter.settting.workflow

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.puma.R
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseViewHolder

class WorkflowFixedAddListAdapter(list: List<WorkflowStep>) :
    QuickAdapter<WorkflowStep>(list, R.layout.item_workflow_fixed_add_list) {

    override fun convert(holder: BaseViewHolder, bean: WorkflowStep) {
        // Registering these as child clicks routes taps to the host's item-child-click listener
        // instead of handling them here.
        holder.addOnClickListener(R.id.iv_delete, R.id.iv_add, R.id.rl)
        holder.setText(R.id.tv_name, bean.stepName)
        val tvApprovePerson = holder.getView<TextView>(R.id.tv_approve_person)
        val approvers = bean.approvers

        //审批人类型，2：审批人员；3：审批角色；4：业务员直属上级；5：业务员部门主管；
        when (bean.approverType) {
            "2" -> {
                when (bean.multiPersonMode) {
                    "1" -> {
                        if (approvers.isNullOrEmpty()) {
                            tvApprovePerson.text = ""
                        } else {
                            tvApprovePerson.text =
                                BizDataUtil.staffsToNamesAndIds(approvers)[0]
                        }

                    }

                    "2" -> {
                        if (approvers.isNullOrEmpty()) {
                            tvApprovePerson.text = "0人会签"
                        } else {
                            tvApprovePerson.text = approvers.size.toString() + "人会签"
                        }
                    }
                    "3" -> {
                        if (approvers.isNullOrEmpty()) {
                            tvApprovePerson.text = "0人或签"
                        } else {
                            tvApprovePerson.text = approvers.size.toString() + "人或签"
                        }
                    }
                }
            }
            "3" -> {
                // Mode "3" appends the or-sign label to roleName; every other mode, including
                // null, gets the countersign label.
                if (bean.multiPersonMode == "3") {
                    //会签和或签
                    tvApprovePerson.text = bean.roleName + "或签"

                } else {

                    tvApprovePerson.text = bean.roleName + "会签"

                }
            }

            "4" -> {
                tvApprovePerson.text = "业务员直属上级"

            }

            "5" -> {
                if (bean.multiPersonMode == "3") {
                    tvApprovePerson.text = "业务员部门主管或签"

                } else {

                    tvApprovePerson.text = "业务员部门主管会签"

                }

            }
            else -> {
                // Approver types not listed above fall back to the same first-element summary used
                // for mode "1".
                if (approvers.isNullOrEmpty()) {
                    tvApprovePerson.text = ""
                } else {
                    tvApprovePerson.text =
                        BizDataUtil.staffsToNamesAndIds(approvers)[0]
                }
            }
        }


        val tvCopyPerson = holder.getView<TextView>(R.id.tv_copy_person)
        val copytos = bean.copytos
        if (copytos.isNullOrEmpty()) {
            tvCopyPerson.text = ""
        } else {
            tvCopyPerson.text =
                BizDataUtil.staffsToNamesAndIds(copytos)[0]
        }

        val ivLine = holder.getView<ImageView>(R.id.iv_line)
        val tvEnd = holder.getView<TextView>(R.id.tv_end)
        val ivAdd = holder.getView<ImageView>(R.id.iv_add)
        // Every row sets all three views, since holders are recycled. The add button hides at the
        // limit: with 19 rows it shows on the last row, with 20 it is gone.
        if (holder.adapterPosition == itemCount - 1) {
            ivLine.setImageResource(R.drawable.workflow_img_line_end)
            tvEnd.visibility = View.VISIBLE
            if (itemCount < 20) {

                ivAdd.visibility = View.VISIBLE
            } else {

                ivAdd.visibility = View.GONE
            }
        } else {
            ivLine.setImageResource(R.drawable.workflow_img_line_down)
            tvEnd.visibility = View.GONE
            ivAdd.visibility = View.GONE
        }
    }
}
