/*
 * Shows an editable list of WorkflowStep approval steps and keeps it in mList. setListData or
 * setData loads the steps from a WorkflowSettingDefineBean. Taps on items go to the presenter's
 * addEditItem together with the add or edit launcher, and launcher results go to onAddItem or
 * onEditItem. The View overrides addItem, editItem and deleteItem change mList, and each change
 * ends in updateListView. initView must create mPresenter before any tap or result arrives.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager

import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep
import cn.selvolix.commonbiz.ui.fragment.BaseListFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.workflow.WorkflowFixedAddListContracts
import cn.selvolix.puma.ui.adapter.settting.workflow.WorkflowFixedAddListAdapter

import com.chad.library.adapter.base.BaseQuickAdapter

class WorkflowFixedAddListFragment : BaseListFragment<WorkflowStep>(), WorkflowFixedAddListContracts.View{
    companion object {
        fun newInstance(): WorkflowFixedAddListFragment {
            val fragment = WorkflowFixedAddListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_workflow_fixed_add_list

    /**
     * Created in initView; the click, reload and launcher lambdas all dereference it, so none may
     * run earlier.
     */
    lateinit var mPresenter : WorkflowFixedAddListContracts.P

    private lateinit var mAddLauncher : ActivityResultLauncher<Intent>
    private lateinit var mEditLauncher : ActivityResultLauncher<Intent>

    private var mWorkflowDefineId : String? = null
    private var mBranch : Branch? = null

    /**
     * Only setData assigns this; after setListData alone, list changes are not reported.
     */
    private var dataChangeCallBack : CustomOnClickCallBack<MutableList<WorkflowStep>> ?= null

    override fun initView(view: View) {
        super.initView(view)
        mPresenter = WorkflowFixedAddListContracts.P()
        mPresenter.attachView(mActivity,this)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setEnableRefresh(false)
        mLoadingLayout.setEmptyImage(R.drawable.workflow_img_add, 56,56)
        // The empty view also acts as the add button, through emptyOnReload below.
        mLoadingLayout.setEmptyText("点击+添加审批环节")
        mRecyclerView ?.run {
            layoutManager = LinearLayoutManager(mActivity)
            mQuickAdapter = WorkflowFixedAddListAdapter(mList)
            adapter = mQuickAdapter
            // position indexes mList directly, so the adapter and mList must stay in step; bean is
            // read even for the add button, where it goes unused.
            mQuickAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, position: Int ->
                val bean = mList[position]
                when(view.id){
                    R.id.iv_add ->{ // 增加
                        // The add path passes a null step and mAddLauncher; the edit path below
                        // passes the tapped step and mEditLauncher.
                        mPresenter.addEditItem(7, position, mWorkflowDefineId, mBranch, null, mAddLauncher)
                    }
                    R.id.iv_delete ->{
                        mPresenter.deleteItem(position, bean)
                    }
                    R.id.rl ->{
                        mPresenter.addEditItem(1, position, mWorkflowDefineId, mBranch, bean, mEditLauncher)
                    }
                }
            }
            addItemDecoration(ItemRvTopDecoration(mActivity, DimensionUtility.dip2px(context,30),R.color.background_app))
            addItemDecoration(ItemRvBottomDecoration(mActivity, DimensionUtility.dip2px(context,30),R.color.background_app))
        }

    }

    override fun initData(view: View) {
        super.initData(view)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Two separate launchers keep add and edit results apart, so each result reaches the
        // matching presenter method.
        mAddLauncher = IntentUtil.registerForActivityResult(this) { result : ActivityResult ->
            mPresenter.onAddItem(result)
        }
        mEditLauncher = IntentUtil.registerForActivityResult(this) { result : ActivityResult ->
            mPresenter.onEditItem(result)
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mLoadingLayout.setOnReloadListener(object : LoadingLayout.OnReloadListener{
            override fun onReload(view: View?) {

            }

            override fun emptyOnReload(view: View?) {
                // With an empty list, mList.size-1 is -1, so addItem's pos+1 gives 0 and the new
                // step becomes the first item.
                mPresenter.addEditItem(7, mList.size-1, mWorkflowDefineId, mBranch, null, mAddLauncher)
            }
        })
        mQuickAdapter.openLoadAnimation(1)
    }


    fun setListData(branch: Branch?,list: List<WorkflowSettingDefineBean>?){
        mBranch = branch
        // A null or empty list still updates mBranch but leaves mList, mWorkflowDefineId and the
        // view unchanged.
        if(list.isNullOrEmpty()){
            return
        }
        // Only the first define bean is used; any others are ignored.
        val workflowSettingDefineBean = list[0]
        val dataList = workflowSettingDefineBean.stepList
        mList.clear()
        // An empty or null stepList leaves mList cleared, which shows the empty state.
        if (!dataList.isNullOrEmpty()){
            mList.addAll(dataList)
        }
        mWorkflowDefineId = workflowSettingDefineBean.workflowDefineId
        updateListView()
    }

    fun setData(branch: Branch?,workBean : WorkflowSettingDefineBean?,callBack : CustomOnClickCallBack<MutableList<WorkflowStep>>){
        mBranch = branch
        if (workBean != null){
            mWorkflowDefineId = workBean.workflowDefineId
            val dataList = workBean.stepList
            // Unlike setListData, an empty stepList or a null bean keeps the current mList instead
            // of clearing it.
            if(!dataList.isNullOrEmpty()){
                mList.clear()
                mList.addAll(dataList)
            }
        }
        updateListView()
        // The callback is stored after updateListView, so this initial load is not reported to it.
        dataChangeCallBack = callBack
    }

    override fun deleteItem(pos: Int) {
        mList.removeAt(pos)
        updateListView()
    }

    override fun addItem(pos: Int, bean: WorkflowStep) {
        // Inserts after pos. For example, with 3 items, pos 2 gives 3, and since size 3 <= 3 the
        // step is appended; pos 0 gives 1 and inserts at index 1.
        val newPos = pos + 1
        if(mList.size <= newPos){
            mList.add(bean)
        }else{
            mList.add(newPos,bean)
        }
        updateListView()
    }

    override fun editItem(pos: Int, bean: WorkflowStep) {
        // Replaces the step in place, keeping its position in the list.
        mList.removeAt(pos)
        mList.add(pos,bean)
        updateListView()
    }


    /**
     * Every change to mList passes through here, and the callback receives mList itself.
     */
    private fun updateListView(){
        // 1: empty state, 0: content state
        if(mList.size == 0){
            mLoadingLayout.setStatus(LoadingLayout.EMPTY)
        }else{
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS)
        }
        mQuickAdapter?.notifyDataSetChanged()
        dataChangeCallBack?.callBack(mList)
    }

}
