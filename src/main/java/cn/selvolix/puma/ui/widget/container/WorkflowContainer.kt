/*
 * Shows an approval workflow as a list of steps in a RecyclerView, each step with an approver row
 * and a copy-to row, and turns that list into submit parameters. getWorkflowData has a presenter
 * load the definition, onSuccess hands it to bindData, and bindData sets visibility, the required
 * flag and the step list from sumitFlag before the result is forwarded to the view callback. When
 * a row's add button is tapped, the container remembers that row's position and calls CallBack.
 * The host then calls setApprovalData or setCopyToList, which write into the remembered step, so
 * those calls must follow an add. getWorkflowParams serializes mList in the shape that sumitFlag
 * selects.
 */
package cn.selvolix.puma.ui.widget.container

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.contract.WorkflowDefineContract
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.apm.UploadEventManager
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.setting.workflow.ApprovalItemView
import cn.selvolix.puma.ui.widget.setting.workflow.CopyToItemView
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 此Container已废弃
 */
@Deprecated(message = "已废弃")
class WorkflowContainer : FrameLayout, WorkflowDefineContract.View, ItemRequiredInterface {
    private var required = false

    /**
     * For sumitFlag "0" or "1" this never intercepts. For any other flag, including a missing
     * bean, it intercepts when mList is empty or when the first step's approver list is empty. A
     * null first step or null approvers gives false. Example: flag "2" with a first step that has
     * no approvers returns true, and emptyTip supplies the prompt.
     */
    override fun isIntercept(): Boolean {
        val sumitFlag = mWorkflowDefineBean?.sumitFlag
        return when (sumitFlag) {
            "0", "1" -> false
            else -> {
                if (mList.isEmpty()) {
                    return true
                }
                val workflowStep = mList[0]
                workflowStep?.approvers?.isEmpty() ?: false
            }
        }
    }

    private var mViewCallBack: WorkflowDefineContract.View? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * This is the same list instance the adapter displays, so it is only changed in place
     * (clear/addAll/add) followed by a notify call.
     */
    private val mList = ArrayList<WorkflowStep>()
    private var mQuickAdapter: QuickAdapter<WorkflowStep>? = null
    private var mWorkflowDefineBean: WorkflowDefineBean? = null
    private var mWorkflowDefinePresenter: WorkflowDefineContract.P? = null

    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the layout and sets up the list, so mRecyclerView and
     * mQuickAdapter stay null with the one-argument constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.widget_workflow_viewgroup, this)
        mRecyclerView = findViewById(R.id.nested_rv)
        initData()
    }


    /**
     * Implemented by the host to collect staff. The position passed in is later used by
     * setApprovalData or setCopyToList through approvalPosition or copyToPosition.
     */
    interface CallBack {
        /**
         * 增加审批人
         * @param position 增加审批人的StepList的index
         */
        fun addApproval(position: Int)

        /**
         * 增加抄送人
         * @param position 增加抄送人的StepList的index
         */
        fun addCopyTo(position: Int)
    }

    private var callBack: CallBack? = null

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    /**
     * Receives onSuccess only after bindData has applied the response.
     */
    fun setViewCallBack(callBack: WorkflowDefineContract.View?) {
        this.mViewCallBack = callBack
    }


    private fun initData() {
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = object : QuickAdapter<WorkflowStep>(
            mList
            , R.layout.item_workflow_view_group
        ) {
            override fun convert(helper: BaseViewHolder, itemData: WorkflowStep) {
                // Both branches set the same text and differ only in the boolean given to setGone,
                // keyed on whether stepName is null or empty.
                if (itemData.stepName.isNullOrEmpty()) {
                    helper.setText(R.id.tv_title, itemData.stepName)
                        .setGone(R.id.tv_title, false)
                } else {
                    helper.setText(R.id.tv_title, itemData.stepName)
                        .setGone(R.id.tv_title, true)
                }
                val approvalItemView = helper.getView<ApprovalItemView>(R.id.approval_item_view)
                val copyToItemView = helper.getView<CopyToItemView>(R.id.copy_to_item_view)
                approvalItemView.binData(itemData, mWorkflowDefineBean)
                approvalItemView.setCallBack(object : ApprovalItemView.CallBack {
                    override fun addData() {
                        // A holder that is detached or pending layout reports NO_POSITION, and
                        // indexing mList with it would fail, so such taps are ignored.
                        if (helper.adapterPosition != RecyclerView.NO_POSITION) {
                            this@WorkflowContainer.approvalItemView = approvalItemView
                            // The position is remembered because setApprovalData receives no index
                            // of its own.
                            this@WorkflowContainer.approvalPosition = helper.adapterPosition
                            callBack?.addApproval(helper.adapterPosition)
                        }
                    }
                })

                copyToItemView.bindData(itemData)
                copyToItemView.setCallBack(object : CopyToItemView.CallBack {
                    override fun addData() {
                        // The guard and the remembered position work as in the approver callback,
                        // but for copy-to recipients and copyToPosition.
                        if (helper.adapterPosition != RecyclerView.NO_POSITION) {
                            this@WorkflowContainer.copyToItemView = copyToItemView
                            this@WorkflowContainer.copyToPosition = helper.adapterPosition
                            callBack?.addCopyTo(helper.adapterPosition)
                        }
                    }
                })

            }
        }.also { mQuickAdapter = it }
    }

    fun getWorkflowData(params: HashMap<String, Any>?) {
        val sumitFlag = mWorkflowDefineBean?.sumitFlag
        // Flags "0" and "2" from an earlier load suppress reloading. On the first call the bean is
        // null, so loading always proceeds.
        if (sumitFlag == "0" || sumitFlag == "2") return
        // The presenter is created and attached once and then reused by later loads.
        if (mWorkflowDefinePresenter == null) {
            mWorkflowDefinePresenter = WorkflowDefineContract.P()
            mWorkflowDefinePresenter?.attachView(context, this)
        }
        if (params != null) {
            // Missing keys are only reported, and the load still runs with these params. Null
            // params skip the check.
            if (!params.containsKey("bizType") || !params.containsKey("workflowType")) {
                val errorMsg = "getWorkflowData bizType or workflowType is null"
                UploadEventManager.reportError(context, errorMsg)
            }
        }
        mWorkflowDefinePresenter?.loadData(params, 0)
    }


    override fun onSuccess(response: WorkflowDefineBean?, resWorkflowRequestNum: Int) {
        // A null response changes nothing and is not forwarded to mViewCallback.
        if (response == null) {
            return
        }
        bindData(response)
        mViewCallBack?.onSuccess(response, resWorkflowRequestNum)
    }

    fun bindData(response: WorkflowDefineBean) {
        mWorkflowDefineBean = response
        // "0" hides the container, "1" shows server-defined steps, and "2" shows a free-approval
        // step. Any other value only copies the list below.
        when (response.sumitFlag) {
            "0" -> {
                visibility = View.GONE
                required = false
            }
            "1" -> {
                visibility = View.VISIBLE
                required = true
                // The tip is shown only for a non-empty checkResult other than "ok".
                if (response.checkResult.isNotEmpty() && !TextUtils.equals(
                        "ok", response
                            .checkResult
                    )
                ) {
                    findViewById<TextView>(R.id.tv_tips).apply {
                        text = response.checkResult
                        visibility = View.VISIBLE
                    }
                }
                // Every preset approver and copy-to recipient in every step is flagged with
                // setBuiltIn(true).
                response.list?.forEach { workflowStep ->
                    workflowStep?.approvers?.forEach {
                        it.setBuiltIn(true)
                    }
                    workflowStep?.copytos?.forEach {
                        it.setBuiltIn(true)
                    }
                }
            }
            "2" -> {
                required = true
                visibility = View.VISIBLE
                // With a null list, one blank step is shown and the copy below is skipped. With an
                // empty list, the blank step is added to response.list so that the copy below
                // includes it.
                if (response.list == null) {
                    mList.clear()
                    mList.add(WorkflowStep())
                    mQuickAdapter?.notifyDataSetChanged()
                } else if (response.list.isEmpty()) {
                    response.list.add(WorkflowStep())
                }
            }
            else -> {
            }
        }
        // The contents are copied rather than the reference, so mList stays the adapter's list.
        if (response.list != null) {
            mList.clear()
            mList.addAll(response.list)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * This replaces the copy-to list of the step at copyToPosition, which is 0 until a copy-to add
     * has been tapped. A null list leaves the step unchanged but still refreshes the row.
     */
    fun setCopyToList(list: List<Staff>?) {
        val workflowStep = mList[copyToPosition]
        list?.let {
            workflowStep?.copytos?.clear()
            workflowStep?.copytos?.addAll(it)
        }
        mQuickAdapter?.notifyItemChanged(copyToPosition)
    }

    private var approvalPosition = 0
    private var approvalItemView: ApprovalItemView? = null


    private var copyToPosition = 0
    private var copyToItemView: CopyToItemView? = null
    fun setApprovalData(staff: Staff?) {
        val workflowStep = mList[approvalPosition]
        if (staff != null) {
            val approvalList = workflowStep?.approvers
            // Duplicates are detected with contains, which uses Staff equality. A duplicate gets a
            // toast and is not added, and a null staff only refreshes the row.
            if (approvalList != null && approvalList.contains(staff)) {
                ToastUtil.toast("审批人{" + staff.realName + "}不能重复")
            } else {
                workflowStep?.approvers?.add(staff)
            }
        }
        mQuickAdapter?.notifyItemChanged(approvalPosition)
    }

    fun getWorkflowParams(): HashMap<String, Any> {
        val map: HashMap<String, Any> = hashMapOf()

        val workflowObject = JsonObject()
        // "0" returns an empty map. "1" builds stepList with one object per step. "2" writes only
        // the first step's approvers and copytos at top level. Any other flag yields an object
        // holding just workflowDefineId.
        when (mWorkflowDefineBean?.sumitFlag) {
            "0" -> return map
            "1" -> {
                val array = JsonArray()
                mList.forEach {
                    val obj = JsonObject().apply {
                        addProperty(
                            "approverIds"
                            , BizDataUtil.staffsToNamesAndIds(it.approvers)[1]
                        )
                        addProperty(
                            "copytoIds"
                            , BizDataUtil.staffsToNamesAndIds(it.copytos)[1]
                        )
                        // Example: two steps under flag "1" give a two-element stepList, each
                        // element carrying its approverIds, copytoIds and workflowStepId.
                        addProperty("workflowStepId", it.workflowStepId)
                    }
                    array.add(obj)
                }
                workflowObject.add("stepList", array)
            }
            "2" -> {
                if (mList.isNotEmpty()) {
                    val workflowStep = mList[0]
                    workflowStep?.let {
                        workflowObject.addProperty(
                            "approvers"
                            , BizDataUtil.staffsToNamesAndIds(it.approvers)[1]
                        )
                        workflowObject.addProperty(
                            "copytos"
                            , BizDataUtil.staffsToNamesAndIds(it.copytos)[1]
                        )
                    }
                }
            }
        }
        // This is added for every flag except "0", and it holds null when no bean has been bound.
        workflowObject.addProperty("workflowDefineId", mWorkflowDefineBean?.workflowDefineId)
        map["workflowAddSubmitDTO"] = workflowObject
        return map
    }

    /**
     * 如果为自由审批模式（sumitFlag = 2）就返回true
     */
    fun isFreeApproval(): Boolean {
        // Returns false before any definition has been bound.
        return mWorkflowDefineBean != null && TextUtils.equals("2", mWorkflowDefineBean?.sumitFlag)
    }

    fun getWorkflowDefineBean(): WorkflowDefineBean? {
        return mWorkflowDefineBean
    }

    /**
     * Returns the copy-to list of the step last targeted by a copy-to add, or of step 0 if none
     * has been.
     */
    fun getCopyToList(): ArrayList<Staff>? {
        val workflowStep = mList[copyToPosition]
        return workflowStep?.copytos as ArrayList<Staff>?
    }

    /**
     * The prompt that goes with isIntercept, asking the user to select an approver.
     */
    override fun emptyTip(): String {
        return "请选择审批人"
    }
}
