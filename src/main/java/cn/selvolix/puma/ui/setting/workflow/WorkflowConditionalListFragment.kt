/*
 * Shows the conditional workflow definitions for one branch and workflow type, and lets the user
 * add, edit, copy or delete them. Adding takes two presenter calls: addConditionWorkflow asks for
 * a check, onCheckWorkflowSuccess then asks for a create, and onCreateWorkflowDefineSuccess
 * appends the new item and opens it for editing. Edits come back through refreshLauncher, which
 * overwrites the entry at clickPosition, so clickPosition must be set before each launch. mList is
 * shared with the adapter, so each change to it is followed by an adapter notify call.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.workflow.WorkflowDefineContracts
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.widget.setting.ConditionalApprovalItemView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 条件审批
 */
class WorkflowConditionalListFragment : BaseListFragment<WorkflowSettingDefineBean>(),
    WorkflowDefineContracts.View {
    /**
     * Set in initLauncher; while it is null, the ?.launch calls below open nothing.
     */
    var refreshLauncher: ActivityResultLauncher<Intent>? = null
    var mPresenter: WorkflowDefineContracts.P? = null
    /**
     * Read from the arguments in onCreate; its workflowType is what the check and create queries
     * send.
     */
    var paramsBean: ParamsBean? = null//审核类型 查找用
    /**
     * Starts as paramsBean's branch, but setListData can replace it, and later edit launches and
     * branchId queries then use the new branch.
     */
    var mBranch: Branch? = null


    /**
     * Index in mList that a returned edit result overwrites; set on item click and after a create.
     */
    var clickPosition: Int = 0
    var workflowType: String? = null


    companion object {
        /**
         * Stores the bean under "paramsBean", the same key onCreate reads back.
         */
        fun newInstance(paramsBean: ParamsBean): WorkflowConditionalListFragment {
            val args = Bundle()
            val fragment = WorkflowConditionalListFragment()
            args.putSerializable("paramsBean", paramsBean)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_conditional_workflow_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With the as? cast, a missing or wrong-typed argument leaves paramsBean, mBranch and
            // workflowType null instead of throwing.
            this.paramsBean = it.getSerializable("paramsBean") as? ParamsBean
            mBranch = paramsBean?.branch
            workflowType = paramsBean?.workflowType
        }

    }

    override fun initLauncher() {
        super.initLauncher()
        // Only RESULT_OK with a WorkflowSettingDefineBean under the "data" extra changes the list;
        // any other result leaves the row as it was.
        refreshLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val workflowSettingDefineBean =
                    result.data?.getSerializableExtra("data") as? WorkflowSettingDefineBean
                workflowSettingDefineBean?.let {
                    // Replaces the row in place and redraws only that row instead of reloading the
                    // list.
                    mList[clickPosition] = it
                    mQuickAdapter.notifyItemChanged(clickPosition)
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The presenter gets this fragment as its view, so its results come back through the
        // on...Success methods below.
        mPresenter = WorkflowDefineContracts.P()
        mPresenter?.attachView(mActivity, this)

        // Refresh and load-more are both off, so the list changes only through setListData and the
        // add, copy and delete callbacks.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableRefresh(false)
        // The empty state also acts as an add button, because emptyOnReload starts the same add
        // flow.
        mLoadingLayout.setEmptyImage(R.drawable.workflow_img_add, 56, 56)
        mLoadingLayout.setEmptyText("点击+添加审批环节")
    }

    override fun initRvView() {
        super.initRvView()

        mRecyclerView.addItemDecoration(ItemRvBottomDecoration(mActivity))
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

        // Looks up the add button in the host activity, not in this fragment's view, so the
        // activity layout must contain tv_conditional_add.
        mActivity.findViewById<TextView>(R.id.tv_conditional_add).setOnClickListener {
            addConditionWorkflow()
        }

        mQuickAdapter.setOnItemProxyClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Saves the row so the launcher callback knows which entry to replace.
                clickPosition = position
                val workflowSettingDefineBean = mList[position]
                // A new ParamsBean carries the selected definition, plus this fragment's branch
                // and type, to the edit screen.
                val paramsBean = ParamsBean()
                paramsBean.workflowSettingDefineBean = workflowSettingDefineBean
                paramsBean.branch = mBranch
                paramsBean.workflowType = workflowType
                refreshLauncher?.launch(
                    WorkflowConditionalAddEditActivity.newInstance(
                        mActivity,
                        paramsBean
                    )
                )
            }
        })
        mLoadingLayout.setOnReloadListener(object : LoadingLayout.OnReloadListener {
            override fun onReload(v: View?) {

            }

            override fun emptyOnReload(v: View?) {
                addConditionWorkflow()
            }

        })
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
    }

    //添加条件的审批流
    private fun addConditionWorkflow() {
        val queryParams = hashMapOf<String, Any?>()
        queryParams["workflowType"] = paramsBean?.workflowType
        queryParams["branchId"] = mBranch?.branchId
        // This only checks. The create happens later, in onCheckWorkflowSuccess, when the
        // presenter reports success.
        mPresenter?.checkWorkflow(queryParams as HashMap<String, Any>)
    }

    override fun getAdapter(): BaseQuickAdapter<WorkflowSettingDefineBean, BaseViewHolder> {
        // Assigns the field as well as returning it, so mQuickAdapter is the adapter built over
        // mList.
        mQuickAdapter = object : QuickAdapter<WorkflowSettingDefineBean>(
            mList,
            R.layout.item_conditional_approval
        ) {
            override fun convert(holder: BaseViewHolder, data: WorkflowSettingDefineBean?) {
                // Assumes the root view of item_conditional_approval is a
                // ConditionalApprovalItemView.
                val itemView = holder.itemView as ConditionalApprovalItemView
                // The callback is set again on each bind, so "more" acts on the item now bound to
                // this recycled view.
                itemView.setCallBack(object :
                    ConditionalApprovalItemView.CallBack {
                    override fun more() {
                        doMoreOperate(data)
                    }
                })
                itemView.bindData(
                    workflowType,
                    data,
                    holder.adapterPosition
                )
            }
        }
        return mQuickAdapter
    }

    /**
     * Menu index 0 copies and 1 deletes, so the order of the labels must match the when branches.
     */
    private fun doMoreOperate(data: WorkflowSettingDefineBean?) {
        DialogUtil.show(
            mActivity,
            arrayOf<CharSequence>(
                "复制", "删除"
            )
        ) { which, _, _ ->
            when (which) {
                0 -> {
                    //复制
                    val params = hashMapOf<String, Any?>()
                    params["workflowDefineId"] = data?.workflowDefineId
                    mPresenter?.copy(params as HashMap<String, Any>)
                }
                1 -> {
                    //删除
                    DialogUtil.showSettingDelTip(mActivity) { _, _ ->
                        val params = hashMapOf<String, Any?>()
                        params["workflowDefineId"] = data?.workflowDefineId
                        mPresenter?.deleteWorkflow(params as HashMap<String, Any>, data)
                    }

                }
            }
        }
    }

    override fun onDeleteSuccess(data: WorkflowSettingDefineBean?) {
        // Removes the first entry equal to data and redraws everything, because the index is not
        // known here.
        mList.remove(data)
        mQuickAdapter.notifyDataSetChanged()
        updateUI()
    }

    // 1: empty state, 0: content
    private fun updateUI() {
        if (mList.isEmpty()) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY)
        } else {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS)
        }
    }

    /**
     * Loads a branch's definitions from outside as a first load, and also replaces mBranch for
     * later queries and launches.
     */
    fun setListData(branch: Branch?, list: List<WorkflowSettingDefineBean>?) {
        mBranch = branch
        handleData(mList, list, Constants.FIRST_IN, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun onSuccess(response: WorkflowSettingBean?) {
    }

    /**
     * Appends the new entry, marks it as the clicked row and opens it for editing; for example,
     * with 2 items it lands at index 2 and clickPosition becomes 2, so the edit result overwrites
     * it.
     */
    override fun onCreateWorkflowDefineSuccess(response: WorkflowSettingDefineBean?) {
        val paramsBean = ParamsBean()
        paramsBean.workflowSettingDefineBean = response
        mList.add(response)
        clickPosition = mList.size - 1
        mQuickAdapter.notifyItemInserted(mList.size - 1)
        updateUI()
        paramsBean.branch = mBranch
        paramsBean.workflowType = workflowType
        refreshLauncher?.launch(
            WorkflowConditionalAddEditActivity.newInstance(
                mActivity,
                paramsBean
            )
        )
    }

    /**
     * Appends the copy at the end and leaves clickPosition unchanged.
     */
    override fun onCopyWorkflowDefineSuccess(response: WorkflowSettingDefineBean?) {
        mList.add(response)
        mQuickAdapter.notifyItemInserted(mList.size - 1)
        updateUI()
    }

    override fun onCheckWorkflowSuccess() {
        val queryParams = hashMapOf<String, Any?>()
        queryParams["workflowType"] = paramsBean?.workflowType
        // This uses mBranch, which setListData may have replaced, as the check did.
        queryParams["branchId"] = mBranch?.branchId
        // Second step of adding; the created definition arrives in onCreateWorkflowDefineSuccess.
        mPresenter!!.create(queryParams as HashMap<String, Any>)
    }
}
