/*
 * Shows a workflow's approval steps in a list, lets the host add approvers, copy-to staff and two
 * departments, and turns these choices into submit parameters. getWorkflowData asks the presenter
 * for a definition. onSuccess keeps only the reply to the newest request, and bindData picks a
 * mode from sumitFlag and copies the steps into mList, which backs the adapter. A row's add button
 * records that row's position and asks CallBack to pick; the host then calls setApprovalData or
 * setCopyToList, which write into the step at the recorded position. Before submit, isIntercept
 * and emptyTip check the choices, and getWorkflowParams builds the payload.
 */
package cn.selvolix.puma.ui.widget.container

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.contract.WorkflowDefineContract
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeptView
import cn.selvolix.puma.ui.widget.setting.workflow.ApprovalItemView
import cn.selvolix.puma.ui.widget.setting.workflow.CopyToItemView
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class WorkflowViewGroupV2 : FrameLayout, WorkflowDefineContract.View, ItemRequiredInterface {

    companion object {
        val TAG = WorkflowViewGroup::class.java.name
        /**
         * Shared by every instance of the view. Each request takes the next number, so onSuccess
         * can tell that a reply tagged with an older number is stale.
         */
        var workflowRequestNum = 0
    }

    /**
     * Backs the adapter. bindData clears and refills this same instance, so the adapter sees the
     * current steps without being rebuilt.
     */
    private var mList: ArrayList<WorkflowStep>? = ArrayList()
    private var mRecyclerView: RecyclerView? = null
    private var callBack: CallBack? = null
    private var mViewCallBack: WorkflowDefineContract.View? = null
    private var mWorkflowDefinePresenter: WorkflowDefineContract.P? = null
    private var mWorkflowDefineBean: WorkflowDefineBean? = null
    private var mQuickAdapter: QuickAdapter<WorkflowStep>? = null
    //是否是草稿状态
    private var isSaveDraft = false
    //提示语
    private var emptyTip: String? = ""
    //必须
    private var required = false
    //正在加载
    private var mIsLoading = false
    private var copyToItemView: CopyToItemView? = null
    /**
     * Row index recorded by the copy-to add callback. setCopyToList and getCopyToList read it, so
     * they act on the row that last asked to add.
     */
    private var copyToPosition: Int = 0
    private var approvalItemView: ApprovalItemView? = null
    /**
     * Row index recorded by the approval add callback and read by setApprovalData.
     */
    private var approvalPosition: Int = 0

    /**
     * Department chosen for the applicant; getWorkflowParams sends it as applyDeptId in mode "1".
     */
    protected var mFqrDept: Department? = null
    private var mivDeptFqr: ItemDeptView? = null

    /**
     * Department chosen for the salesperson; getWorkflowParams sends it as userDeptId in mode "1".
     */
    protected var mYwyDept: Department? = null
    private var mivDeptYwy: ItemDeptView? = null


    constructor(context: Context) : super(context)

    /**
     * The layout is inflated before initView and initData run, because both look up child views
     * inside it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_workflow_viewgroup_v2, this)
        mRecyclerView = findViewById(R.id.nested_rv)
        initView()
        initData()
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setViewCallBack(callBack: WorkflowDefineContract.View?) {
        this.mViewCallBack = callBack
    }

    private fun initView() {
        mivDeptFqr = findViewById(R.id.miv_deptFqr)
        mivDeptYwy = findViewById(R.id.miv_deptYwy)

        // Both department items only forward the tap to CallBack; the chosen department comes back
        // through setFqrDept or setYwyDept.
        mivDeptFqr?.setListener({
            callBack?.pickFqrDept()
        }, null)
        mivDeptYwy?.setListener({
            callBack?.pickYwyDept()
        }, null)


    }

    fun setStatus(isDraft: Boolean): WorkflowViewGroupV2 {
        this.isSaveDraft = isDraft
        return this
    }

    /**
     * Stores the department for the submit payload and shows its name on the item.
     */
    fun setFqrDept(dept: Department?) {
        mFqrDept = dept
        mivDeptFqr?.setCenterLeftTextString(mFqrDept?.deptName)
    }

    fun setYwyDept(dept: Department?) {
        mYwyDept = dept
        mivDeptYwy?.setCenterLeftTextString(mYwyDept?.deptName)
    }


    private fun initData() {
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.let {
            // Each row shows either the hint in tv_empty_tips or the approver and copy-to views,
            // never both, as decided by showEmptyTips.
            mQuickAdapter = object : QuickAdapter<WorkflowStep>(mList, R.layout.item_workflow_view_group) {
                override fun convert(helper: BaseViewHolder, itemData: WorkflowStep) {

                    if (itemData.stepName.isNullOrEmpty()) {
                        helper.setText(R.id.tv_title, itemData.stepName)
                        helper.setGone(R.id.tv_title, false)
                    } else {
                        helper.setText(R.id.tv_title, itemData.stepName)
                        helper.setGone(R.id.tv_title, true)
                    }

                    val tvEmpty = helper.getView<TextView>(R.id.tv_empty_tips)
                    val stepItem = helper.getView<ApprovalItemView>(R.id.approval_item_view)
                    val copytoItem = helper.getView<CopyToItemView>(R.id.copy_to_item_view)
                    if (showEmptyTips(tvEmpty, itemData, mWorkflowDefineBean)) {
                        tvEmpty.visibility = View.VISIBLE
                        stepItem.visibility = View.GONE
                        copytoItem.visibility = View.GONE
                    } else {
                        tvEmpty.visibility = View.GONE
                        stepItem.visibility = View.VISIBLE
                        copytoItem.visibility = View.VISIBLE
                        stepItem.binData(itemData, mWorkflowDefineBean)
                        //审批人列表
                        stepItem.setCallBack(object : ApprovalItemView.CallBack {
                            override fun addData() {
                                // adapterPosition is -1 (RecyclerView.NO_POSITION) while the row
                                // has no valid position, so such a tap is ignored rather than
                                // storing -1.
                                if (helper.adapterPosition != -1) {
                                    approvalItemView = stepItem
                                    // The position is recorded before calling back, so
                                    // setApprovalData, which the host calls later, writes into
                                    // this row.
                                    approvalPosition = helper.adapterPosition
                                    callBack?.addApproval(helper.adapterPosition)
                                }
                            }

                        })

                        //抄送人列表
                        copytoItem.bindData(itemData)
                        copytoItem.setCallBack(object : CopyToItemView.CallBack {
                            override fun addData() {
                                if (helper.adapterPosition != -1) {
                                    copyToItemView = copytoItem
                                    copyToPosition = helper.adapterPosition
                                    callBack?.addCopyTo(helper.adapterPosition)
                                }
                            }

                        })
                    }
                }
            }
            mRecyclerView?.adapter = mQuickAdapter
        }
    }

    /**
     * Returns true when the step depends on a department that has not been chosen yet. Example: a
     * step with approverType "5" and approverMode "1", under a definition with
     * isNeedApplyApproveDept "1" and applyDeptId null, gets the applicant-department hint; once
     * applyDeptId is set, the step shows normally. The applicant check runs first, so a step
     * matching both rules shows only the applicant hint.
     */
    private fun showEmptyTips(tvEmpty: TextView?, itemData: WorkflowStep, defineBean: WorkflowDefineBean?): Boolean {
        //在发起人部门处显示
        if ((hideApproverApply(itemData) || hideCopy2Apply(itemData)) && showNeedApplyApproveDept(defineBean)) {
            tvEmpty?.text = "请在上方选择发起人审批部门"
            return true
        }
        //在业务员部门显示
        if ((hideApproverUser(itemData) || hideCopy2User(itemData)) && showNeedUserApproveDept(defineBean)) {
            tvEmpty?.text = "请在上方选择业务员审批部门"
            return true
        }
        tvEmpty?.text = ""
        return false
    }

    /**
     * 指定设置
     */
    private fun hideApproverApply(defineBean: WorkflowStep): Boolean {

        // Only approver types "4", "5" and "8" depend on a department here; any other type returns
        // false whatever the mode.
        when (defineBean.approverType) {
            "4", "5", "8" -> {
                val approverMode = defineBean.approverMode
                return "1" == approverMode   //发起人所在部门
            }

        }
        return false
    }


    /**
     * 指定设置
     */
    private fun hideApproverUser(defineBean: WorkflowStep): Boolean {
        when (defineBean.approverType) {
            "4", "5", "8" -> {
                val approverMode = defineBean.approverMode
                return "2" == approverMode  //业务员部门
            }

        }
        return false
    }

    /**
     * Same rule as the approver checks, but applied to copytoType and copytoMode for the copy-to
     * part of a step.
     */
    private fun hideCopy2User(defineBean: WorkflowStep): Boolean {
        when (defineBean.copytoType) {
            "4", "5", "8" -> {
                val approverMode = defineBean.copytoMode
                return "2" == approverMode  //业务员部门
            }
        }
        return false
    }


    private fun hideCopy2Apply(defineBean: WorkflowStep): Boolean {
        when (defineBean.copytoType) {
            "4", "5", "8" -> {
                val approverMode = defineBean.copytoMode
                return "1" == approverMode   //发起人所在部门
            }
        }
        return false
    }


    /**
     * 是否需要展示选择审批部门
     */
    fun showNeedApplyApproveDept(workflowDefineBean: WorkflowDefineBean?): Boolean {
        // True only while the definition asks for the department and applyDeptId is still null; a
        // null definition gives false.
        return workflowDefineBean?.isNeedApplyApproveDept == "1" &&
                workflowDefineBean.applyDeptId == null
    }

    /**
     * 是否需要展示选择审批部门
     */
    fun showNeedUserApproveDept(workflowDefineBean: WorkflowDefineBean?): Boolean {
        return workflowDefineBean?.isNeedUserApproveDept == "1" &&
                workflowDefineBean.userDeptId == null
    }

    /**
     * Before any definition is loaded, mWorkflowDefineBean is null and the request goes ahead.
     * Once a definition with flag "0" or "2" is bound, later calls return without asking again.
     */
    fun getWorkflowData(params: HashMap<String?, Any?>?) {
        //sumitFlag 0:不显示 1：根据部门设置显示 2：默认显示
        if (mWorkflowDefineBean?.sumitFlag == "0" || mWorkflowDefineBean?.sumitFlag == "2") {
            return
        }
        // The presenter is created lazily and attached once, on the first request that gets past
        // the flag check.
        if (mWorkflowDefinePresenter == null) {
            mWorkflowDefinePresenter = WorkflowDefineContract.P()
            mWorkflowDefinePresenter?.attachView(context, this)
        }
        // A missing key is only reported and the request is still sent; null params skip this
        // check.
        if (params != null && !(params.containsKey("bizType") && params.containsKey("workflowType"))) {
            UploadEventManager.reportError(context, "getWorkflowData bizType or workflowType is null")
        }
        // Example: two quick calls send numbers 1 and 2. If reply 1 arrives after reply 2,
        // onSuccess compares 1 with 2 and drops it.
        workflowRequestNum += 1
        Log.d(TAG, "workflowRequestNum=$workflowRequestNum")
        mWorkflowDefinePresenter?.loadData(params, workflowRequestNum)
    }

    override fun onSuccess(response: WorkflowDefineBean, resWorkflowRequestNum: Int) {
        Log.d(TAG, "resWorkflowRequestNum = $resWorkflowRequestNum --workflowRequestNum=$workflowRequestNum")
        // Only the reply to the latest request is bound and forwarded to mViewCallBack; a stale
        // reply is dropped without notice.
        if (resWorkflowRequestNum == workflowRequestNum) {
            bindData(response)
            mViewCallBack?.onSuccess(response, workflowRequestNum)

        }
    }

    fun bindData(response: WorkflowDefineBean) {
        mWorkflowDefineBean = response
        // sumitFlag "0" hides the view and makes it optional. "1" shows the preset steps and the
        // department items the definition asks for. "2" shows one editable step. Any other value
        // leaves visibility and required unchanged.
        when (mWorkflowDefineBean?.sumitFlag) {
            "0" -> {
                visibility = View.GONE
                required = false
            }
            "1" -> {
                visibility = View.VISIBLE
                required = true
                // A non-empty checkResult other than "ok" is shown as a warning in tv_tips.
                if (response.checkResult.isNotEmpty() && !TextUtils.equals("ok", response.checkResult)) {
                    val tv_tips = findViewById<TextView>(R.id.tv_tips)
                    tv_tips.text = response.checkResult
                    tv_tips.visibility = View.VISIBLE
                }
                //预设的审批人和抄送人标记为内置
                response.list?.forEach { step: WorkflowStep? ->
                    step?.approvers?.forEach {
                        it.isBuiltIn = true
                    }
                    step?.copytos?.forEach {
                        it.isBuiltIn = true
                    }
                }
                // Each department item is shown only when the definition asks for that department,
                // so isIntercept only has a visible item to check in that case.
                if (response.isNeedApplyApproveDept == "1") {
                    mivDeptFqr?.visibility = View.VISIBLE
                } else {
                    mivDeptFqr?.visibility = View.GONE
                }
                if (response.isNeedUserApproveDept == "1") {
                    mivDeptYwy?.visibility = View.VISIBLE
                } else {
                    mivDeptYwy?.visibility = View.GONE
                }
            }
            "2" -> {
                required = true
                visibility = View.VISIBLE
                // Free approval always needs one step to edit. With no list, mList gets a single
                // blank step directly. With an empty list, a blank step is added to the response
                // itself and then copied in by the block below.
                if (response.list == null) {
                    mList?.clear()
                    mList?.add(WorkflowStep())
                    mQuickAdapter?.notifyDataSetChanged()
                } else if (response.list.isEmpty()) {
                    response.list.add(WorkflowStep())
                }
            }
        }
        // Apart from free approval, with a null list the previous steps and positions stay as they were.
        if (response.list != null) {
            mList?.clear()
            mList?.addAll(response.list)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 设置抄送人
     */
    fun setCopyToList(list: List<Staff>?) {
        // Precondition: a copy-to add callback has set copyToPosition and mList still holds that
        // row, since get needs a valid index.
        val mWorkflowStep = mList?.get(copyToPosition)
        // A non-null list replaces the step's copy-to staff entirely, so the host must pass the
        // full selection. A null list leaves the staff as they are, but the row is still redrawn.
        if (list != null) {
            mWorkflowStep?.copytos?.clear()
            mWorkflowStep?.copytos?.addAll(list)
        }
        mQuickAdapter?.notifyItemChanged(copyToPosition)
    }

    /**
     * 设置审批人数据
     */
    fun setApprovalData(staff: Staff?) {
        val mWorkflowStep = mList?.get(approvalPosition)
        if (staff != null) {
            // Duplicates are found with contains, so they depend on Staff's equals. A duplicate
            // only shows a toast and leaves the step unchanged; each call adds at most one
            // approver.
            if (mWorkflowStep?.approvers?.contains(staff) == true) {
                ToastUtil.toast("审批人{" + staff.realName + "}不能重复")
            } else {
                mWorkflowStep?.approvers?.add(staff)
            }
        }
        mQuickAdapter?.notifyItemChanged(approvalPosition)
    }

    /**
     * Flag "0" returns an empty map with no workflowAddSubmitDTO. Flag "1" sends, for each step,
     * the ids of its approvers and copy-to staff with its workflowStepId, plus the two chosen
     * department ids. Flag "2" sends only the first step's approvers and copy-to staff. Any other
     * case, including no definition, sends just workflowDefineId.
     */
    fun getWorkflowParams(): HashMap<String, Any?>? {
        val params = HashMap<String, Any?>()
        val jsonObject = JsonObject()
        when (mWorkflowDefineBean?.sumitFlag) {
            "0" -> {
                return params
            }
            "1" -> {
                val jsonArray = JsonArray()
                mList?.forEach { step ->
                    val jsonObject2 = JsonObject()
                    val approverList = BizDataUtil.staffsToNamesAndIds(step.approvers)
                    val staffList = BizDataUtil.staffsToNamesAndIds(step.copytos)
                    // Index 1 of the staffsToNamesAndIds result is what goes under the id keys.
                    jsonObject2.addProperty("approverIds", approverList[1])
                    jsonObject2.addProperty("copytoIds", staffList[1])
                    jsonObject2.addProperty("workflowStepId", step.workflowStepId)
                    jsonArray.add(jsonObject2)
                }
                jsonObject.addProperty("applyDeptId", mFqrDept?.deptId)
                jsonObject.addProperty("userDeptId", mYwyDept?.deptId)
                jsonObject.add("stepList", jsonArray)
            }
            "2" -> {
                if (!mList.isNullOrEmpty()) {
                    val mWorkflowStep = mList?.get(0)
                    if (mWorkflowStep != null) {
                        val approverList = BizDataUtil.staffsToNamesAndIds(mWorkflowStep.approvers)
                        val staffList = BizDataUtil.staffsToNamesAndIds(mWorkflowStep.copytos)
                        jsonObject.addProperty("approvers", approverList[1])
                        jsonObject.addProperty("copytos", staffList[1])
                    }
                }
            }
        }
        jsonObject.addProperty("workflowDefineId", mWorkflowDefineBean?.workflowDefineId)
        params["workflowAddSubmitDTO"] = jsonObject
        return params
    }

    /**
     * True only when a definition is bound and its sumitFlag is "2".
     */
    fun isFreeApproval() = mWorkflowDefineBean != null && TextUtils.equals("2", mWorkflowDefineBean?.sumitFlag)


    /**
     * Sets emptyTip as a side effect, so callers call this before emptyTip(). A draft save never
     * blocks. Flag "1" blocks on the first department item that reports it is unset. Every other
     * case, including "2" and no definition yet, blocks while mList is empty or its first step has
     * no approvers, so before any definition is bound the empty mList blocks.
     */
    override fun isIntercept(): Boolean {
        if (isSaveDraft) {
            return false
        }
        when (mWorkflowDefineBean?.sumitFlag) {
            "0" -> {
                return false
            }
            "1" -> {
                if (mivDeptFqr?.isIntercept() == true) {
                    emptyTip = "请选择发起人在审批流中参与审批的部门"
                    return true
                }
                if (mivDeptYwy?.isIntercept() == true) {
                    emptyTip = "请选择业务员在审批流中参与审批的部门"
                    return true
                }
            }
            else -> {
                emptyTip = "请选择审批人"
                return mList?.isEmpty() == true || mList?.get(0)?.approvers?.isEmpty() == true
            }
        }
        // Reached only from flag "1" when both department items pass, so the previous tip is
        // cleared.
        emptyTip = ""
        return false
    }

    override fun emptyTip(): String {
        return emptyTip ?: ""
    }


    interface CallBack {
        fun addCopyTo(position: Int)
        fun addApproval(position: Int)
        fun pickYwyDept()
        fun pickFqrDept()
    }

    fun getWorkflowDefineBean() = mWorkflowDefineBean

    /**
     * 获取已选择的抄送人
     */
    fun getCopyToList(): ArrayList<Staff>? {
        // Returns the step's own copy-to list for the row in copyToPosition, cast to ArrayList; a
        // null copytos gives null.
        return mList?.get(copyToPosition)?.copytos as ArrayList<Staff>?
    }
}
