/*
 * Shows a paged list of project tasks that belong to one parent task, whose id comes from the
 * "paramsBean" argument set by newInstance. Before each load, loadData merges any search
 * parameters and that parent id into the request parameters, then lets the base class run the
 * query. The presenter's result comes back through onSuccess, which merges the page into mList and
 * redraws the list. Tapping a row opens a check screen through mLauncher; when that screen returns
 * RESULT_OK, the host activity's result is set to OK and the list reloads.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.contract.projectTask.contract.ProjectTaskListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

class ProjectSubTaskListFragment : BaseSearchListFragment<ProjectTaskListContract.P, ProjectTaskItemBean>(), ProjectTaskListContract.View {

    /**
     * Assigned in onCreate and passed to the adapter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBizType: String

    /**
     * Registered in initLauncher and used by the item click handler, so initLauncher must run
     * before any row is tapped.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    /**
     * Parent task id taken from ParamsBean.commonId; it stays null when there are no arguments or
     * no bean, and "pid" is then sent as null.
     */
    private var mPid: String? = null
    private var mParamsBean: ParamsBean? = null
    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun getOptionMenuRes(): Int {
        return -1
    }

    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Passing RESULT_OK on to the host activity lets its caller learn that a subtask
                // changed as well.
                mActivity.setResult(Activity.RESULT_OK)
                onRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "213"
        arguments?.run {
            // The nullable cast yields null when the key is missing.
            mParamsBean = getSerializable("paramsBean") as ParamsBean?
            if (mParamsBean != null) {
                mPid = mParamsBean?.commonId
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        mActivity.setTitle("子任务")
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null && mItemSearchBean?.params != null) {
            // Search parameters are copied first so that the "pid" set next overwrites any pid
            // they carry.
            mParams.putAll(mItemSearchBean!!.params)
        }
        mParams["pid"] = mPid
        super.loadData(loadType)
    }

    override fun getAdapter(): ProjectTaskListAdapter {
        return ProjectTaskListAdapter(mList, mBizType, false)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { _, _, position ->
            val item = mList[position]
            mLauncher.launch(ProjectTaskCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance("213", item?.projectTaskId)))
        }
    }

    override fun onSuccess(response: ProjectTaskListBean, loadType: Int, mCurPage: Int) {
        // The loadFinish result, based on the current page, tells handleData whether more pages
        // remain.
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(bean: ParamsBean?): ProjectSubTaskListFragment {
            val args = Bundle()
            val fragment = ProjectSubTaskListFragment()
            args.putSerializable("paramsBean", bean)
            fragment.arguments = args
            return fragment
        }
    }
}
