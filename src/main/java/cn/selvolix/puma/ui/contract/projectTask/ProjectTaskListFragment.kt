/*
 * Shows a searchable, paged list of project tasks. The request filters, title, menu and row layout
 * all depend on a ParamsBean passed in the arguments. newInstance stores the bean, and onCreate
 * reads the page type, source and project id from it. loadData then merges the search and source
 * filters into mParams before the base class loads, and onSuccess merges each page into mList. Row
 * taps and the add action both open screens through one launcher, and a RESULT_OK return marks the
 * host activity OK and reloads the list.
 */
package cn.selvolix.puma.ui.contract.projectTask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.contract.projectTask.contract.ProjectTaskListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

/**
 * 任务列表
 */
class ProjectTaskListFragment :
    BaseSearchListFragment<ProjectTaskListContract.P, ProjectTaskItemBean>(),
    ProjectTaskListContract.View {

    /**
     * Fixed to "213" in onCreate and passed to the adapter, which uses it for status colours.
     */
    private var mBizType: String? = null
    private var mPage: String? = null// 页面类型 1、全部 2、已逾期 3、未开始 4、进行中 5、已完成
    private var mWhareFrom: String? = null// 来源 1、任务明细 2、首页任务管理
    private var mProjectId: String? = null
    private var mParamsBean: ParamsBean? = null
    /**
     * Shared by row taps and the add action, so initLauncher must assign it before either can
     * fire.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(this) {
            // Any result other than RESULT_OK is ignored. OK is passed up to the host activity,
            // and the list then reloads.
            if (it.resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK)
                onRefresh()
            }
        }
    }

    /**
     * 来源：1、任务明细 2、首页
     */
    annotation class WhereFrom {
        /**
         * These values are compared against mWhareFrom in initView and loadData. They are mutable
         * vars, so reassigning one changes which branch those methods take.
         */
        companion object {
            var DEFAULT: String = "" // 默认值
            var DETAIL: String = "1"
            var HOME: String = "2"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "213"
        arguments?.let {
            // The key must match the one used in newInstance. If there are no arguments or no
            // bean, the page, source and project id all stay null.
            mParamsBean = it.getSerializable("paramsBean") as ParamsBean?
            mParamsBean?.let { bean ->
                mPage = "${bean.page}"
                mWhareFrom = bean.whareFrom
                mProjectId = bean.commonId
            }
        }
    }

    override fun getOptionMenuRes(): Int {
        // Compares with the literal "1", the same value as WhereFrom.DETAIL, so the detail source
        // gets -1 instead of a menu resource.
        return if (TextUtils.equals("1", mWhareFrom)) {
            -1
        } else {
            R.menu.menu_add_search_no
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        if (mWhareFrom == WhereFrom.DETAIL) {
            // Any unmatched page type, including "1", gives an empty title.
            val title: String = when (mPage) {
                "2" -> {
                    // 已逾期任务
                    "已逾期任务"
                }
                "3" -> {
                    // 未开始
                    "未开始任务"
                }
                "4" -> {
                    // 进行中
                    "执行中任务"
                }
                "5" -> {
                    // 已完成
                    "已完成任务"
                }
                else -> {
                    ""
                }
            }
            mActivity.setTitle(title)
        } else if (mWhareFrom == WhereFrom.HOME) {
            mActivity.setTitle("任务管理")
        }
    }

    override fun initRvView() {
        super.initRvView()
        // Adds one more decoration on every call to initRvView.
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))

    }

    override fun loadData(loadType: Int) {
        // Search parameters are copied in first, so the source filters written below overwrite any
        // matching keys, such as status.
        mItemSearchBean?.let {
            it.params?.let { it1 -> mParams.putAll(it1) }
        }
        if (mWhareFrom == WhereFrom.DETAIL) {
            // isNeedPage is set only when a project id exists, so a detail list without a project
            // id keeps the default paging.
            mProjectId?.let {
                mParams.put("projectId", it)
                mParams["isNeedPage"] = "0"
            }
            // Page types 2 to 5 map to status codes "0" to "3"; for example, page 4 sends status
            // "2". Page 1 sets status explicitly, and any other page leaves the existing value
            // unchanged.
            when (mPage) {
                "1" -> {
                    // 全部
                    mParams["status"] = ""
                }
                "2" -> {
                    // 已逾期
                    mParams["status"] = "0"
                }
                "3" -> {
                    // 未开始
                    mParams["status"] = "1"
                }
                "4" -> {
                    // 进行中
                    mParams["status"] = "2"
                }
                "5" -> {
                    // 已完成
                    mParams["status"] = "3"
                }
                else -> {
                }
            }
        } else if (mWhareFrom == WhereFrom.HOME) {
            // The home source limits the list to the signed-in user's tasks.
            mParams["userId"] = UserInfo.getInstance().userId
        }
        super.loadData(loadType)
    }

    override fun getAdapter(): ProjectTaskListAdapter {
        // Only the completed page shows the actual-period row on each item.
        return if (mPage == "5") {
            // 已完成
            ProjectTaskListAdapter(mList, this.mBizType, showActualDate = true)
        } else {
            ProjectTaskListAdapter(mList, this.mBizType)
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The position indexes mList directly. The check screen receives business type "213" and
        // the task id, and the ?. lets a null item pass a null id.
        mQuickAdapter.setOnItemProxyClickListener { _, _, position ->
            val bean: ProjectTaskItemBean? = mList[position]
            mLauncher.launch(
                ProjectTaskCheckActivity.newIndexIntent(
                    mActivity,
                    IntentBean.getInstance("213", bean?.projectTaskId)
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            // When noAuth reports no permission, the event is consumed and the add screen is not
            // opened.
            if (OperateAuthUtil.noAuth(mActivity, "110".toInt(), 2)) {
                return true
            }
            mLauncher.launch(ProjectTaskAddActivity.newIndexIntent(mActivity))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        // Supplies the task-manager search fields that the base search list offers.
        return ListSearchHelper.getTaskManagerList()
    }

    override fun onSuccess(response: ProjectTaskListBean, loadType: Int, mCurPage: Int) {
        // handleData merges the new page into mList, using pageInfo.loadFinish(mCurPage) to tell
        // whether more pages remain and the page size from the response. The whole adapter is then
        // redrawn.
        handleData(
            mList,
            response.list,
            loadType,
            response.pageInfo.loadFinish(mCurPage),
            response.pageInfo.pageSize
        )
        mQuickAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * JvmStatic lets Java callers use ProjectTaskListFragment.newInstance without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(bean: ParamsBean?): ProjectTaskListFragment {
            val fragment = ProjectTaskListFragment()
            val bundle = Bundle()
            bundle.putSerializable("paramsBean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
