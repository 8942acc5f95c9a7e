/*
 * Shows one conditional approval rule from a WorkflowSettingDefineBean as an expandable card. The
 * rule's people, departments, project groups, projects and amount go into pick views and a
 * disabled field, and each approval step becomes one inflated row. The constructor looks up all
 * child views, then initEvent attaches listeners. bindData fills the card for each bean. The
 * expansion state is written back onto the bean, so rebinding the same bean restores it. A tap on
 * the more icon is forwarded to CallBack.more.
 */
package cn.selvolix.puma.ui.widget.setting

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.workflow.WorkflowUtil
import cn.selvolix.puma.ui.widget.setting.workflow.ConditionalSettingPickView
import cn.selvolix.puma.util.BizDataUtil

import net.cachapa.expandablelayout.ExpandableLayout

class ConditionalApprovalItemView : FrameLayout, View.OnClickListener {

    /**
     * All view lookups finish before initEvent runs, because the listeners it attaches use el and
     * ivArrow.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.widget_item_conditional_approval, this)
        ivArrow = findViewById(R.id.iv_arrow)
        ivArrow?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        el = findViewById(R.id.el)
        cspvWriter = findViewById(R.id.cspv_writer)
        cspvWriter?.setCheck(true)
        cspvUser = findViewById(R.id.cspv_user)
        cspvUser?.setCheck(true)
        cspvDept = findViewById(R.id.cspv_dept)
        cspvDept?.setCheck(true)
        cspvProjectGroup = findViewById(R.id.cspv_project_group)
        cspvProjectGroup?.setCheck(true)
        cspvProject = findViewById(R.id.cspv_project)
        cspvProject?.setCheck(true)
        etAmount = findViewById(R.id.et_amount)
        etAmount?.isEnabled = false
        tvAmountName = findViewById(R.id.tv_amount_name)
        llAmount = findViewById(R.id.ll_amount)
        llContent = findViewById(R.id.ll_content)
        initEvent()
    }

    /**
     * Kept so the expansion listener can store isExpand on the currently bound bean; it stays null
     * until bindData.
     */
    private var data: WorkflowSettingDefineBean? = null
    private var llContent: LinearLayout? = null
    private var tvAmountName: TextView? = null
    private var llAmount: LinearLayout? = null
    private var etAmount: EditTextWithDel? = null
    private var cspvProject: ConditionalSettingPickView? = null
    private var cspvProjectGroup: ConditionalSettingPickView? = null
    private var cspvDept: ConditionalSettingPickView? = null
    private var cspvUser: ConditionalSettingPickView? = null
    private var cspvWriter: ConditionalSettingPickView? = null
    private var el: ExpandableLayout? = null
    private var ivArrow: ImageView? = null
    private var callBack: CallBack? = null

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    private fun initEvent() {
        // Only the settled EXPANDED and COLLAPSED states update the bean and the arrow icon;
        // intermediate states are ignored.
        el?.setOnExpansionUpdateListener { _, state ->
            when (state) {
                ExpandableLayout.State.EXPANDED -> {
                    data?.isExpand = true
                    ivArrow?.setImageResource(R.drawable.workflow_icon_arrow_up)
                }
                ExpandableLayout.State.COLLAPSED -> {
                    data?.isExpand = false
                    ivArrow?.setImageResource(R.drawable.workflow_icon_arrow_down)
                }
                else -> {
                }
            }
        }
        // Tapping the name shows a dialog on how conditions are evaluated: from the last condition
        // backwards, the first match is applied, and fixed approval is used if none match.
        findViewById<TextView>(R.id.tv_name).setOnClickListener {
            DialogUtil.show(
                context,
                "系统从最后一个条件审批开始依次判断，单据符合条件即执行该条件审批，不再判断后续的条件审批，若所有条件审批都不符合，则单据执行固定审批。"
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_arrow -> el?.toggle()
            // Does nothing when no callback has been set.
            R.id.iv_more -> callBack?.more()
            else -> {

            }
        }
    }

    /**
     * [workflowType]:流程大类型
     * [data]:数据
     * [adapterPosition]:条件审批的位置
     */
    fun bindData(workflowType: String?, data: WorkflowSettingDefineBean?, adapterPosition: Int) {
        this.data = data
        // Runs before the null check, so the pick views and amount row are set up for workflowType
        // even when data is null.
        WorkflowUtil.updateUI(
            workflowType, cspvUser, cspvDept,
            cspvProjectGroup, cspvProject, tvAmountName, llAmount
        )
        data?.let {
            // Applied without animation, so a recycled view shows the bean's stored state at once.
            if (data.isExpand) el?.expand(false) else el?.collapse(false)
            findViewById<TextView>(R.id.tv_name).text = data.workflowName
            val writers = BizDataUtil.stringsToCommonBeanList(
                data.writerNames, data.writerIds, 0
            )
            val writerDeptBeans = BizDataUtil.stringsToCommonBeanList(
                data.writerDeptNames, data.writerDepts, 1
            )
            // Writer people and writer departments are merged into one list for a single pick
            // view; the user picker is built the same way with people first.
            writers.addAll(writerDeptBeans)
            cspvWriter?.setList(writers)
            val deptBeans = BizDataUtil.stringsToCommonBeanList(
                data.userDeptNames, data.userDepts, 1
            )
            val userBeans = BizDataUtil.stringsToCommonBeanList(
                data.userNames, data.userIds, 0
            )
            userBeans.addAll(deptBeans)
            cspvUser?.setList(userBeans)
            val depts = BizDataUtil.stringsToCommonBeanList(
                data.deptNames, data.deptIds, 1
            )
            cspvDept?.setList(depts)
            val projectGroup = BizDataUtil.stringsToCommonBeanList(
                data.projectGroupNames, data.projectGroupIds, 3
            )
            cspvProjectGroup?.setList(projectGroup)
            val projects = BizDataUtil.stringsToCommonBeanList(
                data.projectNames, data.projectIds, 2
            )
            cspvProject?.setList(projects)
            val amount = data.amount
            etAmount!!.setText(if (amount == null) "0" else "" + (amount.toDouble()))
            // Step rows from an earlier bind are removed first, so rebinding does not stack rows.
            llContent?.removeAllViews()
            val stepList = data.stepList
            stepList?.let {
                var j = 0
                // Walks indices 0 to size − 1; with 3 steps, only row 2 hides its divider, and
                // INVISIBLE keeps the divider's space.
                while (j <= stepList.size - 1) {
                    val workflowStep = stepList[j]
                    val view =
                        ViewUtil.getContentView(context, R.layout.item_workflow_conditional_step_view)
                    val tvStepName = view.findViewById<TextView>(R.id.tv_step_name)
                    val tvApprovalValue = view.findViewById<TextView>(R.id.tv_approval_value)
                    val tvCopyToValue = view.findViewById<TextView>(R.id.tv_copy_to_value)
                    val divide = view.findViewById<View>(R.id.view_divide)
                    if (j == stepList.size - 1) divide.visibility = View.INVISIBLE
                    // A null step still adds a row, left with the layout's default texts.
                    workflowStep?.let {
                        tvStepName.text = it.stepName
                        // Uses the first string returned for the copy-to staff; an empty or null
                        // value falls back to the initiator-chooses label.
                        var copytos: String? =
                            BizDataUtil.staffsToNamesAndIds(workflowStep.copytos)[0]
                        if (TextUtils.isEmpty(copytos)) copytos = "发起人自选"
                        val multiPersonMode = workflowStep.multiPersonMode
                        var multiPersonName = ""
                        // Codes "1", "2" and "3" map to sequential, countersign and any-one-signs
                        // labels; any other code leaves the suffix empty.
                        when (multiPersonMode) {
                            "1" -> multiPersonName = "依次审批"
                            "2" -> multiPersonName = "会签"
                            "3" -> multiPersonName = "或签"
                            else -> {
                            }
                        }
                        var approvalValue = ""
                        val approverType = workflowStep.approverType
                        // Type "2" prefixes the approver count, so 3 approvers with mode "2" read
                        // "3人会签"; type "3" uses the role name plus the mode label; other types
                        // show nothing.
                        when (approverType) {
                            "1" -> approvalValue = "发起人自选"
                            "2" -> approvalValue =
                                java.lang.String.valueOf(workflowStep.approvers.size) + "人" + multiPersonName
                            "3" -> approvalValue = workflowStep.roleName + multiPersonName
                            else -> {
                            }
                        }
                        tvApprovalValue.text = approvalValue
                        tvCopyToValue.text = copytos
                    }
                    llContent?.addView(view)
                    j++
                }
            }
        }
    }

    interface CallBack {
        fun more()
    }
}
