/*
 * Lists the progress reports of one project task, with search and paging from
 * BaseSearchListFragment. newInstance stores a ParamsBean in the arguments. onCreate reads it
 * back, keeping bizType for the adapter and bizId as the projectTaskId sent on each load. Clicking
 * a row opens that report's detail screen through mLauncher. An OK result from that screen is
 * passed on to the host activity and triggers a refresh.
 */
package cn.selvolix.puma.ui.contract.projectTaskSchedule

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.projectTaskSchedule.contract.ProjectTaskScheduleListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Description:项目管理-进度汇报-列表
 */
class ProjectTaskScheduleListFragment :
    BaseSearchListFragment<ProjectTaskScheduleListContract.P, ProjectTaskScheduleItemBean>(),
    ProjectTaskScheduleListContract.View {

    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    private var mParamsBean: ParamsBean? = null

    private var mBizType: String? = null

    companion object {

        @JvmStatic
        fun newInstance(bean: ParamsBean?) =
            ProjectTaskScheduleListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("paramsBean", bean)
                }
            }
    }

    /**
     * mLauncher is lateinit, so this must run before any row click launches it.
     */
    override fun initLauncher() {
        super.initLauncher()
        mLauncher = IntentUtil.registerForActivityResult(
            this
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The host activity also gets RESULT_OK, so whatever opened it sees the same
                // result.
                mActivity.setResult(Activity.RESULT_OK)
                onRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean?
        mParamsBean?.apply {
            mBizType = this.bizType
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        setTitle("进度汇报")
    }

    override fun getLayoutRes(): Int = R.layout.layout_list_view

    override fun getOptionMenuRes(): Int = -1

    override fun loadData(loadType: Int) {
        // Search params go in first and projectTaskId after, so a search entry with that key
        // cannot replace the task filter.
        mItemSearchBean?.params?.let { this.mParams.putAll(it) }
        mParams["projectTaskId"] = mParamsBean?.bizId

        super.loadData(loadType)
    }

    /**
     * The adapter wraps mList itself, so the in-place changes handleData makes show up after
     * notifyDataSetChanged.
     */
    override fun getAdapter(): ProjectTaskScheduleListAdapter =
        ProjectTaskScheduleListAdapter(mList, mBizType)

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener(ItemClickProxy { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val bean = mList[position]
            mLauncher.launch(
                ProjectTaskScheduleCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(bean?.projectScheduleId))
            )
        })
    }

    override fun onSuccess(response: ProjectTaskScheduleListBean?, loadType: Int, mCurPage: Int) {
        response?.apply {
            handleData(
                mList,
                this.list,
                loadType,
                pageInfo.loadFinish(mCurPage),
                pageInfo.pageSize
            )
        }
        // Also runs when the response is null, redrawing the current list unchanged.
        mQuickAdapter.notifyDataSetChanged()
    }
}
