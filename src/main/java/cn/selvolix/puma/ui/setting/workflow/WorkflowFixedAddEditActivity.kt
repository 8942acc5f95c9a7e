/*
 * Creates or edits one approval step of a workflow and returns the saved step to the screen that
 * opened it. A ParamsBean read from the intent supplies the existing step, its insert position,
 * the operate type and the branch, and initData copies the step into the widgets that initView has
 * already bound. The approver-type tabs choose which widgets are shown, and they reset the lists
 * each time a tab is picked. Staff and role pickers open through four result launchers, whose
 * results flow back into the two step view groups or into mRole. Saving checks the form, builds a
 * parameter map with a nested JsonObject dto and hands it to the presenter, and onSaveSuccess
 * sends the result back with RESULT_OK.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.Role
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.TabTagItem
import cn.selvolix.puma.contract.setting.workflow.WorkflowFixedAddEditContracts
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickRolesFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment
import cn.selvolix.puma.ui.widget.TabTagGridView
import cn.selvolix.puma.ui.widget.menuItem.ItemApprovalOrderView
import cn.selvolix.puma.ui.widget.menuItem.ItemApprovalUnloginView
import cn.selvolix.puma.ui.widget.setting.WorkflowStepViewGroup
import cn.selvolix.puma.util.BizDataUtil

import com.google.gson.JsonObject

/**
 * Acts as the click listener for the role row and the save button, as the contract view that
 * receives the save result, and as the tab-selection callback through callBack.
 */
class WorkflowFixedAddEditActivity : BaseMvpActivity<WorkflowFixedAddEditContracts.P>(), View.OnClickListener, WorkflowFixedAddEditContracts.View, CustomOnClickCallBack<TabTagItem> {

    private var mMivName: SuperMenuItemView? = null

    private var mTabTagView: TabTagGridView? = null

    private var mWorkflowApprovalPerson: WorkflowStepViewGroup? = null
    private var mMivRole: SuperMenuItemView? = null
    private var mMivApprovalOrder: ItemApprovalOrderView? = null
    private var mMivUnLoginType: ItemApprovalUnloginView? = null
    private var mWorkflowCopyPerson: WorkflowStepViewGroup? = null


    /*
      数据相关
     */
    private var mInsertPos = 0
    /**
     * Stays null when the intent carries no step, so the widgets keep their initView defaults and
     * save adds no branch, define or step ids.
     */
    private var mWorkflowStep: WorkflowStep? = null
    /**
     * Defaults to ADD and is replaced by the intent bean's operateType; it is passed unchanged to
     * the presenter's save.
     */
    private var mOperateType = Constants.Operate.ADD
    /**
     * Set by the role picker result, or from the loaded step when its approverType is "3". It is
     * cleared only when tab "3" is chosen, and its roleId is the value validated and sent on save.
     */
    private var mRole: Role? = null
    /**
     * Forwarded to every staff picker so the choices are scoped to this branch.
     */
    private var mBranch: Branch? = null


    companion object {
        /**
         * The "paramsBean" extra key must match the key that initData reads and that onSaveSuccess
         * writes back.
         */
        fun newInstance(context: Context, bean: ParamsBean): Intent {
            val intent = Intent(context, WorkflowFixedAddEditActivity::class.java)
            intent.putExtra("paramsBean", bean)
            return intent
        }
    }

    /**
     * All launchers are registered here so that each picker result is routed to the widget that
     * started it: add and replace results go to the approver group, and add results from the copy
     * picker go to the copy group.
     */
    override fun initLauncher() {
        super.initLauncher()
        mApprovalAddLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            mWorkflowApprovalPerson?.onAddActivityResult(result)
        }
        mApprovalReplaceLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            mWorkflowApprovalPerson?.onReplaceActivityResult(result)
        }
        mCopyAddLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            mWorkflowCopyPerson?.onAddActivityResult(result)
        }
        mRoleLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            result.data?.let {
                // The returned intent's "data" extra is cast straight to Role, so the role picker
                // must put a Role there.
                mRole = it.getSerializableExtra("data") as Role
                mMivRole?.setCenterRightTextString(mRole?.roleName)
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("设置审批环节")
        mMivName = findViewById(R.id.miv_name)
        //审批环节名称
        mTabTagView = findViewById(R.id.tab_tag_view)
        //tab列表
        mTabTagView?.setList(TabTagItem("发起人自选", "1"), TabTagItem("指定成员", "2"), TabTagItem("指定角色", "3"),
                TabTagItem("业务员直属上级", "4"), TabTagItem("业务员部门主管", "5"))
        // Preselecting "1" guarantees a selected tab, which save relies on through selectedItem!!.
        mTabTagView?.setSelectedTag("1")
        mTabTagView?.setOnClickCallBack(this)
        mWorkflowApprovalPerson = findViewById(R.id.workflow_approval_person)
        //审批人列表
        mWorkflowApprovalPerson?.init(ParamsBean().setShowDelReplaceDialog(true).setMultiSelect(true))
        mMivRole = findViewById(R.id.miv_role)
        //指定角色
        mMivRole?.setOnClickListener(this)
        mMivApprovalOrder = findViewById(R.id.miv_approval_order)
        //审批方式
        mMivApprovalOrder?.initData("1")
        // Picking order "1" rebuilds the approver group with the delete/replace dialog turned on.
        // Any other order rebuilds it with the dialog off, and both keep multi-select.
        mMivApprovalOrder?.setListener { it -> if (it == "1") mWorkflowApprovalPerson?.init(ParamsBean().setShowDelReplaceDialog(true).setMultiSelect(true)) else mWorkflowApprovalPerson?.init(ParamsBean().setShowDelReplaceDialog(false).setMultiSelect(true)) }
        mMivUnLoginType = findViewById(R.id.miv_un_login_type)
        mWorkflowCopyPerson = findViewById(R.id.workflow_copy_person)
        //抄送人列表
        mWorkflowCopyPerson?.init(ParamsBean().setMultiSelect(true))
        //保存
        findViewById<Button>(R.id.bw_btn_save).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        //审批环节初始化数据
        if (intent.getSerializableExtra("paramsBean") != null) {
            // The extra is read twice, once for the null check and once for the cast.
            val itemBean:ParamsBean = intent.getSerializableExtra("paramsBean") as ParamsBean
            mWorkflowStep = itemBean.workflowStep
            mInsertPos = itemBean.pos
            mOperateType = itemBean.operateType
            mBranch = itemBean.branch
            //审批环节名称
            mWorkflowStep?.let { workflowStep ->
                mMivName?.setCenterRightEditString(workflowStep.stepName)
                // Runs initData with the step's approverType before setSelectData, the same order
                // callBack uses, so the order options match the type before a mode is selected.
                mMivApprovalOrder?.initData(workflowStep.approverType)
                mMivApprovalOrder?.setSelectData(workflowStep.multiPersonMode)
                mMivUnLoginType?.setSelectData(workflowStep.unloginType)
                mWorkflowCopyPerson?.setList(workflowStep.copytos)
                // Only types "2" to "5" adjust visibility here; type "1" keeps the initView
                // layout. For example, a step with type "3", roleName R and roleId 7 shows R in
                // the role row, stores Role(R, 7) in mRole and makes the row visible, so a later
                // save sends roleId 7.
                when (workflowStep.approverType) {
                    "2" -> {
                        mWorkflowApprovalPerson?.setList(workflowStep.approvers)
                        mWorkflowApprovalPerson?.setVisibility(View.VISIBLE)
                    }
                    "3" -> {
                        mMivRole?.setCenterRightTextString(workflowStep.roleName)
                        mRole = Role(workflowStep.roleName, workflowStep.roleId)
                        mMivRole?.setVisibility(View.VISIBLE)
                    }
                    "4" -> {
                        mMivApprovalOrder?.setVisibility(View.GONE)
                    }
                    "5" -> mMivApprovalOrder?.setVisibility(View.VISIBLE)
                }
                mTabTagView?.setSelectedTag(workflowStep.approverType)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_role -> mRoleLauncher?.launch(IntentUtil.getTransFragmentIntent(mActivity, PickRolesFragment::class.java, ParamsBean().setRole(mRole)))
            R.id.bw_btn_save -> {
                val approvalName = mMivName?.centerRightEditString
                // TextUtils.isEmpty treats both null and "" as empty, so a missing name widget
                // also stops the save.
                if (TextUtils.isEmpty(approvalName)) {
                    ToastUtil.toast("审批环节名称不能为空！")
                    return
                }

                val selectedItem = mTabTagView?.selectedItem
                val approvers = mWorkflowApprovalPerson?.getList()
                val roleId = mRole?.roleId
                // Only tabs "2" and "3" have required inputs. Any other tab passes even if the
                // approver list is empty.
                when (selectedItem!!.tagId) {
                    "2" -> if (approvers.isNullOrEmpty()) {
                        ToastUtil.toast("审批人指定成员时，不能为空！")
                        return
                    }
                    "3" -> if (roleId.isNullOrEmpty()) {
                        ToastUtil.toast("审批人指定角色时，角色不能为空！")
                        return
                    }
                }

                val copyTos = mWorkflowCopyPerson?.getList()

                // The ids are added only when present, so a step that is being added and has no
                // ids sends just the name, the copy ids and the dto.
                val params: HashMap<String, Any?> = HashMap()
                mWorkflowStep?.let { workflowStep ->
                    if (workflowStep.branchId != null) {
                        params["branchId"] = workflowStep.branchId
                    }
                    if (workflowStep.workflowDefineId != null)
                        params["workflowDefineId"] = workflowStep.workflowDefineId
                    if (workflowStep.workflowStepId != null)
                        params["workflowStepId"] = workflowStep.workflowStepId
                }
                params["stepName"] = approvalName
                // Sends the element at index 1 of the staffsToNamesAndIds result as copytoIds; the
                // key is left out when the copy group returns null.
                copyTos?.let { staffs -> params["copytoIds"] = BizDataUtil.staffsToNamesAndIds(staffs)[1] }

                val dto = JsonObject()
                dto.addProperty("approverType", selectedItem.tagId)
                dto.addProperty("multiPersonMode", mMivApprovalOrder?.selectData?.id)
                dto.addProperty("unloginType", mMivUnLoginType?.selectData?.id)
                // A missing role is sent as an empty string instead of being left out of the dto.
                dto.addProperty("roleId", roleId ?: "")
                // The approver list is passed even when the selected tab does not use it. After a
                // tab switch it is the empty list that callBack set.
                dto.addProperty("userIds", BizDataUtil.staffsToNamesAndIds(approvers)[1])
                params["dto"] = dto
                // The presenter gets the operate type so it can tell add from edit, and on success
                // it calls onSaveSuccess.
                mPresenter!!.save(mOperateType, params)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()

        // Replace opens the single-staff picker and add opens the multi-staff picker. Both send
        // the current selection, canLogin "1" and the branch, so the picker can mark or exclude
        // existing members.
        mWorkflowApprovalPerson?.setCallBack(object : WorkflowStepViewGroup.CallBack {
            override fun replaceData() {
                val params = ParamsBean()
                params.pickStaffs = mWorkflowApprovalPerson?.selectStaffs
                params.canLogin = "1"
                params.setBranch(mBranch)
                IntentUtil.launch(mActivity, mApprovalReplaceLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment::class.java, params))
            }


            override fun addData() {
                val params = ParamsBean()
                params.pickStaffs = mWorkflowApprovalPerson?.selectStaffs
                params.isRemoveCommonStaff = true
                params.canLogin = "1"
                params.setBranch(mBranch)
                IntentUtil.launch(mActivity, mApprovalAddLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickMultiStaffFragment::class.java, params))
            }


        })
        mWorkflowCopyPerson?.setCallBack(object : WorkflowStepViewGroup.CallBack {
            override fun replaceData() {

            }

            // Copy recipients use the same multi-staff picker setup as adding approvers, but their
            // result returns through mCopyAddLauncher.
            override fun addData() {
                val itemBean = ParamsBean()
                itemBean.pickStaffs = mWorkflowCopyPerson?.selectStaffs
                itemBean.isRemoveCommonStaff = true
                itemBean.canLogin = "1"
                itemBean.setBranch(mBranch)
                IntentUtil.launch(mActivity, mCopyAddLauncher, IntentUtil.getTransFragmentIntent(mActivity, PickMultiStaffFragment::class.java, itemBean))
            }
        })
    }


    /************* ActivityResultLauncher   */
    private var mApprovalAddLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * These launchers stay null until initLauncher assigns them.
     */
    private var mApprovalReplaceLauncher: ActivityResultLauncher<Intent>? = null
    private var mCopyAddLauncher: ActivityResultLauncher<Intent>? = null
    private var mRoleLauncher: ActivityResultLauncher<Intent>? = null
    /**************************************************/


    override fun callBack(t: TabTagItem?) {
        // Every tab tap first clears the approver and copy lists, rebuilds the order options for
        // the new tag and resets the unlogin choice to "1". Only after that does it set the
        // visibility for that tab.
        mWorkflowApprovalPerson?.setList(ArrayList())
        t?.tagId?.let { mMivApprovalOrder?.initData(it) }
        mMivUnLoginType?.setSelectData("1")
        mWorkflowCopyPerson?.setList(ArrayList())
        when (t?.tagId) {
            "1" -> {
                mMivApprovalOrder?.setVisibility(View.VISIBLE)
                mWorkflowApprovalPerson?.setVisibility(View.GONE)
                mMivRole?.setVisibility(View.GONE)
                // Tabs "1" to "3" set the unlogin label for their case. Tabs "4" and "5" leave the
                // label as it was.
                mMivUnLoginType?.setCenterLeftTextString("审批人未允许登录时")
            }
            "2" -> {
                mMivApprovalOrder?.setVisibility(View.VISIBLE)
                mWorkflowApprovalPerson?.setVisibility(View.VISIBLE)
                mMivRole?.setVisibility(View.GONE)
                mMivUnLoginType?.setCenterLeftTextString("审批人未允许登录时")
            }
            "3" -> {
                // Entering tab "3" drops any earlier role and blanks its display, so a role has to
                // be picked again before save passes validation.
                mRole = null
                mMivApprovalOrder?.setVisibility(View.VISIBLE)
                mMivRole?.setCenterRightTextString("")
                mWorkflowApprovalPerson?.setVisibility(View.GONE)
                mMivRole?.setVisibility(View.VISIBLE)
                mMivUnLoginType?.setCenterLeftTextString("审批人为空或未允许登录时")
            }
            "4" -> {
                // Tab "4" hides the order, approver and role widgets together.
                mMivApprovalOrder?.setVisibility(View.GONE)
                mWorkflowApprovalPerson?.setVisibility(View.GONE)
                mMivRole?.setVisibility(View.GONE)
            }
            "5" -> {
                mWorkflowApprovalPerson?.setVisibility(View.GONE)
                mMivRole?.setVisibility(View.GONE)
                mMivApprovalOrder?.setVisibility(View.VISIBLE)
                // Tab "5" forces the approval order to "2" after the reset above.
                mMivApprovalOrder?.setSelectData("2")
            }
        }
    }

    /**
     * Returns the server's saved step together with the original insert position under the same
     * "paramsBean" key, so the caller can place the step at that position.
     */
    override fun onSaveSuccess(response: WorkflowStep?) {
        val intent = Intent()
        val params = ParamsBean()
        params.workflowStep = response
        params.pos = mInsertPos
        intent.putExtra("paramsBean", params)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * The layout must contain every view id that initView looks up.
     */
    override fun getLayoutRes() = R.layout.activity_workflow_fixed_add_edit

}
