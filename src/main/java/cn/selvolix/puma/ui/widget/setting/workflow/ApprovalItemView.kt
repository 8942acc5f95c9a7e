/*
 * Shows one workflow step's approver section: a title, an approval chip group, and a tip for
 * fixed-role steps that have no approvers. binData chooses the mode from the define bean's
 * sumitFlag and the step's approverType, then either hands the step to the group or shows the
 * empty tip. bindTitle builds the coloured title and runs again whenever the group reports a data
 * change, reading the step and flags that binData stored. Add requests from the group are
 * forwarded to this view's own CallBack, while replace requests go nowhere.
 */
package cn.selvolix.puma.ui.widget.setting.workflow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.setting.WorkflowStepViewGroup

class ApprovalItemView : FrameLayout {
    private var approval: ApprovalWorkflowStepViewGroup? = null
    private var tvTitle: TextView? = null
    private lateinit var tvRoleEmptyTips: TextView
    private var callBack: CallBack? = null
    /**
     * binData stores these three fields and the data-change callback reads them back to redraw the
     * title, so binData must run before the group reports any change.
     */
    var workflowStep: WorkflowStep? = null
    var sumitFlag: String? = null
    var checkResult: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_approval_item_view, this)
        approval = findViewById(R.id.wsvg_approval)
        tvTitle = findViewById(R.id.tv_title)
        tvRoleEmptyTips = findViewById(R.id.tv_role_empty_tips)
        initEvent()
    }


    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack;
    }

    private fun initEvent() {
        approval?.setCallBack(object : WorkflowStepViewGroup.CallBack {
            override fun addData() {
                callBack?.addData()
            }

            // Replace requests from the group end here without any action.
            override fun replaceData() {
            }
        })

        approval?.setDataChangeCallBack(object : ApprovalWorkflowStepViewGroup.DataChangeCallBack {
            override fun callBack() {
                bindTitle(workflowStep, sumitFlag, checkResult)
            }
        })
    }

    fun binData(data: WorkflowStep, workflowDefineBean: WorkflowDefineBean?) {
        workflowStep = data
        sumitFlag = workflowDefineBean?.sumitFlag;
        checkResult = workflowDefineBean?.checkResult
        // Tip and group are reset first, because an earlier bind may have hidden the group and
        // shown the tip.
        tvRoleEmptyTips.visibility = View.GONE
        approval?.visibility = View.VISIBLE
        // Flag "1" checks fixed approver kinds for emptiness, "2" always binds the group, and any
        // other value, null included, hides the whole item.
        when (sumitFlag) {
            "1" -> {
                visibility = View.VISIBLE
                // Types 3, 4, 5, 6 and 8 are fixed approver kinds, and 4 and 8 share one label.
                // Every other type binds the group directly.
                when (workflowStep?.approverType) {
                    "3" -> setFixedApproveData(workflowStep, "角色")
                    "4" -> setFixedApproveData(workflowStep, "上级")
                    "5" -> setFixedApproveData(workflowStep, "主管")
                    "8" -> setFixedApproveData(workflowStep, "上级")
                    "6" -> setFixedApproveData(workflowStep, "项目负责人")
                    else -> approval?.bindData(data, sumitFlag!!, checkResult)
                }
            }
            "2" -> {
                visibility = View.VISIBLE
                approval?.bindData(data, sumitFlag!!, checkResult)
            }
            else -> visibility = View.GONE
        }
    }

    private fun setFixedApproveData(data: WorkflowStep?, typeName: String) {
        data?.let {
            // A null approvers list does not count as empty here, so it goes on to bindData.
            if (it.approvers?.isEmpty() == true) {
                // "2" names the main administrator as the fallback, and "1" says the step passes
                // automatically. Any other value leaves the tip hidden.
                when (workflowStep?.unloginType) {
                    "2" -> {
                        tvRoleEmptyTips.visibility = View.VISIBLE
                        tvRoleEmptyTips.text = "${typeName}为空，将转交主管理员${UserInfo.getInstance().sysUserName}"
                    }
                    "1" -> {
                        tvRoleEmptyTips.text = "${typeName}为空，将自动通过"
                        tvRoleEmptyTips.visibility = View.VISIBLE
                    }
                }
                // With no approvers the group is hidden and the title becomes the plain label
                // without a count.
                approval?.visibility = View.GONE
                tvTitle?.text = "审批人"
            } else {
                approval?.bindData(data, sumitFlag!!, checkResult)
            }
        }

    }

    /**
     * For flag "1", any checkResult other than "ok", null included, turns the title into the label
     * plus that result in red parentheses. Flags other than "1" or "2" leave the title unchanged.
     */
    fun bindTitle(data: WorkflowStep?, sumitFlag: String?, checkResult: String?) {
        val titleText = SpannableUtils.getBuilder("")
        when (sumitFlag) {
            "1" -> {
                if (checkResult != "ok") {
                    titleText.append("审批人").append("（${checkResult}）")
                            .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                    tvTitle?.text = titleText.create()
                } else {
                    appendTitle(titleText, data)
                }
            }
            "2" -> {
                appendTitle(titleText, data)
            }
        }
    }

    /**
     * Starts with a red asterisk and the label, then adds a grey suffix with the approver count
     * for multiPersonMode 1, 2 or 3.
     */
    private fun appendTitle(titleText: SpannableUtils.Builder, step: WorkflowStep?) {
        titleText.append("*")
                .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("审批人")
        // With no roleName a plain person unit is used. Otherwise a measure word is joined to
        // roleName, so the count reads as that many of the role.
        val ext = if (step?.roleName.isNullOrEmpty()) "人" else "个" + step?.roleName
        // Modes other than 1 to 3 leave only the asterisk and the label.
        when (step?.multiPersonMode) {
            "1" -> titleText.append("(" + step?.approvers?.size + ext + "依次审批)")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
            "2" -> titleText.append("(" + step?.approvers?.size + ext + "会签)")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
            "3" -> titleText.append("(" + step?.approvers?.size + ext + "或签)")
                    .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
        }
        tvTitle?.text = titleText.create()
    }

    interface CallBack {
        fun addData()
    }
}
