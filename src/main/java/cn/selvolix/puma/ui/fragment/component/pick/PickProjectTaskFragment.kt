/*
 * A searchable list for picking a parent project task: it marks the task chosen earlier and
 * returns the new choice through the activity result. onCreate copies the preselected task, the
 * page source, the project id and the show-all flag out of the ParamsBean argument. loadData
 * builds query parameters from the search bean, the excluded task ids and the page source, then
 * lets the base class load. onSuccess fills mList and can put an "all tasks" row in front. A click
 * returns either the tapped task or, when the selected task is tapped again, a placeholder that
 * clears the choice.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.pick.PickProjectTaskContract
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskItemBean
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskListBean
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickProjectTaskFragment : BaseSearchListFragment<PickProjectTaskContract.P, ProjectTaskItemBean>()
        , PickProjectTaskContract.View {

    /**是否显示一个选项，用于查询的时候使用*/
    private var listShowAll: Boolean = false

    /**已选择的项*/
    private var mItemPickProject: ProjectTaskItemBean ?= null

    /** 页面来源 */
    private var mWhareFrom : String ?=null

    /**
     * Codes for where the page was opened from. loadData compares mWhareFrom against them by
     * string equality.
     */
    annotation class WhereFrom {
        companion object {
            /**默认*/
            var DEFAULT : String  ="";
            /**来自搜索*/
            var SEARCH : String  ="1";
            /**来自编辑*/
            var EDIT : String  ="2";
            /**来自新增*/
            var ADD : String  ="3";
        }
    }

    /**项目的id*/
    var mProjectId :String ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParamsBean = it.getSerializable("paramsBean") as ParamsBean?
            mParamsBean?.run {
                // A preselected task exists only when commonName is non-null. Otherwise no row
                // gets the check icon.
                mItemPickProject = if(commonName != null) ProjectTaskItemBean(commonName,commonId)else null
                mWhareFrom = this.whareFrom
                mProjectId = project?.projectId
                listShowAll = isListShowAll()
            }
        }
    }


    /**
     * Assigned in onCreate. loadData later reads excludeTaskIds from it on every load.
     */
    var mParamsBean: ParamsBean? =null

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择上级任务")
        initRvView()
    }

    override fun loadData(loadType: Int) {
        // Search parameters are merged first, so the keys set below replace any search entries
        // with the same name.
        mItemSearchBean?.params?.apply {
            mParams.putAll(this)
        }
        mParamsBean?.run { mParams["excludeTaskIds"] = this.excludeTaskIds }
        // ADD and EDIT limit the query to the current project with isSuperTask "0". SEARCH sets
        // only isLeaf "0", and DEFAULT or any other value adds neither filter.
        if(mWhareFrom == WhereFrom.ADD || mWhareFrom == WhereFrom.EDIT){
            mParams["projectId"] = mProjectId
            mParams["isSuperTask"] = "0"
        }else if(mWhareFrom == WhereFrom.SEARCH){
            mParams.put("isLeaf", "0")// 仅查询项目的非叶子任务
        }
        super.loadData(loadType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }

    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    /**
     * Searching here only opens the search view. Running the query is left to the base class.
     */
    override fun doSearch() {
        showSearchView()
    }

    override fun getSearchValueKey(): String {
        return "taskName"
    }

    override fun getQueryHint(): CharSequence {
        return ""
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectTaskItemBean, BaseViewHolder> {
        return object : QuickAdapter<ProjectTaskItemBean>(mList, R.layout.item_line_two_pick) {
            override fun convert(helper: BaseViewHolder, itemProject: ProjectTaskItemBean) {
                val superMenuItemView = helper.itemView as SuperMenuItemView
                superMenuItemView.centerLeftTextString = itemProject.taskName
                superMenuItemView.bottomLeftTextString = DateUtil.fmtDefaultDate(itemProject.startTime) + " ~ " + DateUtil.fmtDefaultDate(itemProject.endTime)
                val ivSelect = superMenuItemView.rightIv
                // The check icon shows on every row whose projectTaskId equals the preselected
                // task's. All other rows hide it with GONE.
                if (isItemMatching(itemProject)) {
                    ivSelect.visibility = View.VISIBLE
                } else {
                    ivSelect.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns false whenever nothing was preselected, so without a preselection no row is treated
     * as selected.
     */
    internal fun isItemMatching( itemProject: ProjectTaskItemBean ):Boolean{
        mItemPickProject?.run {
            return itemProject.projectTaskId == this.projectTaskId
        }
        return false
    }


    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mList[position]!!
            val intent = Intent()
            if (!isItemMatching(item)) {
                //不是当前项设为选中项
                intent.putExtra("data", item)
            } else {
                //当前选中项被点击，取消，设为不选中
                intent.putExtra("data", ProjectTaskItemBean(if(listShowAll)"全部任务" else "",""))
            }

            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        }
    }

    override fun onSuccess(response: ProjectTaskListBean?, loadType: Int, currentPage: Int) {
        response?.apply {
            // Unlike the procurement-plan list, this passes currentPage as the last argument to
            // handleData.
            handleData(mList, list, loadType, pageInfo.loadFinish(currentPage), currentPage)

            // The all-tasks row is added only on a non-append load with results. For example, page
            // 1 with 10 tasks gives 11 rows with 全部任务 at index 0, while LOAD_MORE pages append
            // without adding it again. An empty result gets no such row.
            if (loadType != Constants.LOAD_MORE && !mList.isEmpty()) {
                if (listShowAll) {
                    mList.add(0, ProjectTaskItemBean("全部任务", ""))
                }
                mLoadingLayout.status = LoadingLayout.SUCCESS
            }
            mQuickAdapter.notifyDataSetChanged()
        }
    }
}
