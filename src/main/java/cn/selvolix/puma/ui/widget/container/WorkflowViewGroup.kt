/*
 * Shows an approval-workflow section of a form: it loads a workflow definition through a
 * presenter, keeps it, and lists its steps in a RecyclerView whose rows each hold an approver view
 * and a copy-to view. Data flows getWorkflowData → presenter.loadData → onSuccess → bindData,
 * which sets visibility and the required state from sumitFlag and refills mList. A row's add tap
 * records that row's position and view, then forwards to CallBack. The host later passes the
 * chosen staff back through setApprovalData or setCopyToList, which edit the step at the recorded
 * position. getWorkflowParams turns the current steps back into a request map.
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
 * 审批流程ViewGroup
 * 442废弃
 */
@Deprecated("442废弃")
class WorkflowViewGroup : FrameLayout, WorkflowDefineContract.View, ItemRequiredInterface {

    companion object {
        val TAG = WorkflowViewGroup::class.java.name

        /**
         * Shared by every instance; each request increments it, and onSuccess accepts only a
         * response tagged with the latest number. For example, if requests 3 and 4 are sent and
         * the reply to 3 arrives last, that reply is ignored.
         */
        var workflowRequestNum = 0
    }

    private var callBack : CallBack? = null
    private var required = false
    private var mWorkflowDefinePresenter : WorkflowDefineContract.P? = null

    var mWorkflowDefineBean : WorkflowDefineBean? = null
    private var mQuickAdapter : QuickAdapter<WorkflowStep>? = null
    private var mList = arrayListOf<WorkflowStep>()
    private var mRecyclerView : RecyclerView? = null

    private var mViewCallBack : WorkflowDefineContract.View? = null

    var approvalItemView : ApprovalItemView? = null

    var copyToItemView : CopyToItemView? = null

    /*抄送人列表点击数据的位置*/
    var copyToPosition = 0
    /*审批人列表点击数据的位置*/
    var approvalPosition = 0

    constructor(context : Context) : super(context)

    /**
     * Only this constructor inflates the layout and builds the adapter; with the one-argument
     * constructor mRecyclerView and mQuickAdapter stay null, so their calls below do nothing.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.widget_workflow_viewgroup, this)
        mRecyclerView = findViewById(R.id.nested_rv)
        initData()
    }

    fun setCallBack(callBack: CallBack?){
        this.callBack = callBack
    }

    fun setViewCallBack(callBack: WorkflowDefineContract.View?){
        mViewCallBack = callBack
    }

    private fun initData(){
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter holds mList itself, so clearing and refilling mList and then notifying is
        // enough to redraw the rows.
        mRecyclerView?.adapter = object : QuickAdapter<WorkflowStep>(mList, R.layout.item_workflow_view_group){
            override fun convert(helper: BaseViewHolder, itemData: WorkflowStep) {
                // BaseViewHolder.setGone takes a visible flag, so the title is hidden when
                // stepName is null or empty and shown otherwise.
                if (itemData.stepName.isNullOrEmpty()){
                    helper.setText(R.id.tv_title, itemData.stepName)
                    helper.setGone(R.id.tv_title, false)
                }else{
                    helper.setText(R.id.tv_title, itemData.stepName)
                    helper.setGone(R.id.tv_title, true)
                }

                val approvalView = helper.getView<ApprovalItemView>(R.id.approval_item_view)
                val copyToView = helper.getView<CopyToItemView>(R.id.copy_to_item_view)
                approvalView.binData(itemData, mWorkflowDefineBean)
                approvalView.setCallBack(object : ApprovalItemView.CallBack{
                    override fun addData() {
                        // A holder whose data is being removed or rebound reports NO_POSITION, so
                        // such a tap is dropped.
                        if (helper.adapterPosition == RecyclerView.NO_POSITION){
                            return
                        }
                        // Remembers which row was tapped so that setApprovalData can update that
                        // step once the host returns a person.
                        approvalItemView = approvalView
                        approvalPosition = helper.adapterPosition
                        callBack?.addApproval(helper.adapterPosition)
                    }
                })
                copyToView.bindData(itemData)
                copyToView.setCallBack(object : CopyToItemView.CallBack{
                    override fun addData() {
                        if (helper.adapterPosition == RecyclerView.NO_POSITION){
                            return
                        }

                        copyToItemView = copyToView
                        copyToPosition = helper.adapterPosition
                        callBack?.addCopyTo(helper.adapterPosition)
                    }
                })
            }
        }.also { mQuickAdapter = it }

    }

    /*获取各个单据审批流程信息*/
    fun getWorkflowData(params: HashMap<String, Any>?){
        // Once a definition with flag "0" or "2" is loaded, no further request is made; only a
        // missing definition or another flag such as "1" reloads.
        if (mWorkflowDefineBean != null && (TextUtils.equals("0", mWorkflowDefineBean?.sumitFlag) || TextUtils.equals("2", mWorkflowDefineBean?.sumitFlag))){
            return
        }

        // Created once and attached to this view, so the presenter's result comes back to
        // onSuccess here.
        if (mWorkflowDefinePresenter == null){
            mWorkflowDefinePresenter = WorkflowDefineContract.P()
            mWorkflowDefinePresenter?.attachView(context, this)
        }

        // Missing keys are only reported; the request is still sent.
        if (params != null && (!params.containsKey("bizType") || !params.containsKey("workflowType"))){
            UploadEventManager.reportError(context, "getWorkflowData bizType or workflowType is null")
        }
        workflowRequestNum++
        Log.d(TAG, "workflowRequestNum=$workflowRequestNum")

        mWorkflowDefinePresenter?.loadData(params, workflowRequestNum)
    }

    override fun isIntercept(): Boolean {
        // Returning true blocks submission and shows emptyTip. Flags "0" and "1" never block.
        // Otherwise, including no definition, it blocks when there are no steps or the first
        // step's approver list is empty; a null approver list does not block.
        if (TextUtils.equals("0", mWorkflowDefineBean?.sumitFlag) || TextUtils.equals("1", mWorkflowDefineBean?.sumitFlag)){
            return false
        }

        if (mList.isEmpty()){
            return true
        }else{
            if (mList[0]?.approvers?.isEmpty() == true){
                return true
            }
            return false
        }
    }

    override fun emptyTip(): String {
        return "请选择审批人"
    }

    override fun onSuccess(response: WorkflowDefineBean, resWorkflowRequestNum: Int) {
        Log.d(TAG, "resWorkflowRequestNum = $resWorkflowRequestNum --workflowRequestNum=$workflowRequestNum")
        // Drops any response that is not for the latest request number.
        if (resWorkflowRequestNum == workflowRequestNum){
            bindData(response)
            mViewCallBack?.onSuccess(response, workflowRequestNum)
        }
    }

    fun bindData(response: WorkflowDefineBean){
        mWorkflowDefineBean = response

        // For any other flag, the visibility and the required state stay as they were.
        when(response.sumitFlag){
            "0" -> { /*不需要提交审批*/
                this.visibility = View.GONE
                required = false
            }
            "1" -> { /*普通职能审批流程*/
                this.visibility = View.VISIBLE
                required = true
                // Any checkResult other than empty or "ok" is shown as a tip; nothing here hides
                // it again.
                if (response.checkResult.isNotEmpty() && !TextUtils.equals("ok", response.checkResult)){
                    findViewById<TextView>(R.id.tv_tips).apply {
                        text = response.checkResult
                        visibility = View.VISIBLE
                    }
                }

                // Marks the preset approvers and copy-to people of each step as built in.
                response.list?.forEach { step ->
                    step?.run {
                        approvers?.forEach { it.isBuiltIn = true }
                    }
                    step?.copytos?.forEach { it.isBuiltIn = true }
                }
            }
            "2" -> { /*自由审批流程*/
                required = true
                this.visibility = View.VISIBLE
                // This gives free approval one blank step to fill in. A null list puts the blank
                // step straight into mList, because the copy below is skipped. An empty list gets
                // the step appended and then copied below.
                if (response.list.isNullOrEmpty()){
                    if (response.list == null) {
                        mList.clear()
                        mList.add(WorkflowStep())
                        mQuickAdapter?.notifyDataSetChanged()
                    } else {
                        response.list.add(WorkflowStep())
                    }
                }
            }
        }

        // mList is replaced whenever the response has a list, so edits made to the earlier steps
        // are lost.
        if (mWorkflowDefineBean?.list != null){
            mList.clear()
            mList.addAll(response.list)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }


    /*对抄送人数据操作设置*/
    fun setCopyToList(sList : List<Staff>?){
        // Uses the row from the last copy-to tap, or 0 if none. A null list leaves the people
        // unchanged but still redraws the row.
        val step = mList[copyToPosition]
        if (sList != null){
            step?.copytos?.clear()

            step?.copytos?.addAll(sList)
        }
        mQuickAdapter?.notifyItemChanged(copyToPosition)
    }

    fun setApprovalData(newStaff : Staff?){
        val step = mList[approvalPosition]
        if (newStaff != null) {
            // Duplicates are found with Staff equality; a repeat shows a toast instead of being
            // added.
            if (step?.approvers?.contains(newStaff) == true){
                ToastUtil.toast("审批人{${newStaff.realName}}不能重复")
            } else {
                step?.approvers?.add(newStaff)
            }
        }
        mQuickAdapter?.notifyItemChanged(approvalPosition)
    }

    /**
     * Returns the copy-to list of the last tapped row, cast to ArrayList.
     */
    fun getCopyToList() = mList[copyToPosition]?.copytos as ArrayList<Staff>?


    fun getWorkflowDefineBean() : WorkflowDefineBean?{
        return mWorkflowDefineBean
    }

    /* 获取审批流相关参数*/
    fun getWorkflowParams() : HashMap<String, Any>{
        val map = hashMapOf<String, Any>()
        val jsonObject = JsonObject()

        // "0" returns an empty map. "1" sends every step with its approverIds, copytoIds and
        // workflowStepId. "2" sends only the first step, as approvers and copytos. Each value is
        // element 1 of what BizDataUtil.staffsToNamesAndIds returns.
        when(mWorkflowDefineBean?.sumitFlag){
            "0" ->{
                return map
            }
            "1" ->{
                val jsonArray = JsonArray()
                mList.forEach step@{
                    val stepJson = JsonObject()
                    val approvers = BizDataUtil.staffsToNamesAndIds(it.approvers)
                    val copytos = BizDataUtil.staffsToNamesAndIds(it?.copytos)

                    stepJson.addProperty("approverIds", approvers[1])
                    stepJson.addProperty("copytoIds", copytos[1])
                    stepJson.addProperty("workflowStepId", it.workflowStepId)

                    jsonArray.add(stepJson)
                }
                jsonObject.add("stepList", jsonArray)
            }
            "2" ->{
                if (mList.isNotEmpty()){
                    val step = mList[0]
                    if (step != null) {
                        val approvers = BizDataUtil.staffsToNamesAndIds(step.approvers)
                        val copytos = BizDataUtil.staffsToNamesAndIds(step.copytos)

                        jsonObject.addProperty("approvers", approvers[1])
                        jsonObject.addProperty("copytos", copytos[1])
                    }
                }
            }
        }

        // Any flag other than "0" gets workflowDefineId, including when no definition is loaded.
        jsonObject.addProperty("workflowDefineId", mWorkflowDefineBean?.workflowDefineId)
        map["workflowAddSubmitDTO"] = jsonObject

        return map
    }

    fun isFreeApproval() = if (mWorkflowDefineBean != null && TextUtils.equals("2", mWorkflowDefineBean?.sumitFlag)) true else false

    /**
     * Implemented by the host, which opens the person picker for the given row.
     */
    interface CallBack{
        fun addApproval(position: Int)

        fun addCopyTo(position: Int)
    }


}
