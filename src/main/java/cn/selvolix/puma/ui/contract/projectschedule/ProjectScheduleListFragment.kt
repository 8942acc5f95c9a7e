/*
 * Shows a paged, searchable list of project schedules that can be narrowed to one project group.
 * Picking a group opens a picker screen for a result. The returned ProjectGroupItem is stored in
 * mProjectGroupItem and shown in mTvProjectGroup, and then the list is refreshed. loadData
 * rebuilds mParams from the search bean plus the group id before the base class loads. onSuccess
 * merges each page into mList, which the adapter displays. Tapping a row opens the check screen
 * for that project, and the add action opens the task-add screen when the auth check allows it.
 */
package cn.selvolix.puma.ui.contract.projectschedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskAddActivity
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectGroupFragment

import com.chad.library.adapter.base.BaseViewHolder

class ProjectScheduleListFragment : BaseSearchListFragment<ProjectScheduleListContract.P,ProjectScheduleListItem >(), ProjectScheduleListContract.View{

    companion object {
        /**
         * The arguments Bundle is empty, but it is still set so that arguments is non-null for
         * this fragment.
         */
        fun newInstance(): ProjectScheduleListFragment {

            val args = Bundle()

            val fragment = ProjectScheduleListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until the picker returns a group. It is also passed back to the picker so the picker
     * can show the current choice.
     */
    private var mProjectGroupItem: ProjectGroupItem? = null

    override fun getLayoutRes(): Int = R.layout.fragment_project_schedule_list


    private lateinit var mTvProjectGroup: TextView

    override fun getOptionMenuRes(): Int = R.menu.menu_add_search_no

    override fun initView(view: View) {
        super.initView(view)
        // This is lateinit, so reading mTvProjectGroup before this assignment throws
        // UninitializedPropertyAccessException.
        mTvProjectGroup    = findViewById(R.id.tv_project_group)
    }

    override fun initEvent(view:View) {
        super.initEvent(view)
        mActivity.setTitle("项目进度")

        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val bean = IntentBean()
            // The position indexes mList, the same list the adapter was built on in getAdapter, so
            // clicked rows map to the right items.
            val  item = mList[position]
            startActivity(ProjectScheduleCheckActivity.newIndexIntent(mActivity,
                    bean.setBizId(item?.projectId)))
        }

        mTvProjectGroup.setOnClickListener {
            // The PROJECT_GROUP request code routes the picker's result to the matching branch in
            // onActivityResult.
            IntentUtil.startActivityForResult(mFragment,
                    IntentUtil.getTransFragmentIntent(mActivity, PickProjectGroupFragment::class.java,
                            ParamsBean()
                                    .setProjectGroupItem(mProjectGroupItem)
                                    .setListShowAll(true)
                    ),Constants.Request.PROJECT_GROUP
            )
        }

    }

    override fun loadData(loadType: Int) {
        // Clearing first keeps an earlier group id or search from leaking into this load. Search
        // params are copied next, so a group id put after them replaces any same key.
        mParams.clear()
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        if (mProjectGroupItem != null) {
            // projectGroupId is sent only while a group is selected. If the selection becomes
            // null, the next load drops this filter.
            mParams["projectGroupId"] = mProjectGroupItem!!.projectGroupId
        }
        super.loadData(loadType)
    }

    override fun getAdapter(): QuickAdapter<ProjectScheduleListItem> {
        return  object : QuickAdapter<ProjectScheduleListItem>(mList, R.layout.adapter_project_schedule_item_body) {
            override fun convert(holder: BaseViewHolder, item: ProjectScheduleListItem?) {
                item?.let {
                    holder.setText(R.id.tv_project, item.projectName)
                    holder.setText(R.id.tv_no, "项目编号：" + item.projectNo)
                    // Only payeeName and groupName pass through getFilterListTextValue. The other
                    // fields are joined as they are, so a progress of "45" shows as "45%".
                    holder.setText(R.id.tv_payee_name, "客户：" + item.payeeName.getFilterListTextValue())
                    holder.setText(R.id.tv_staffName, "负责人：" + item.userName)
                    holder.setText(R.id.tv_date, "期限：" + item.startTime + " - " + item.endTime)
                    holder.setText(R.id.tv_project_group, "项目组：" + item.groupName.getFilterListTextValue())
                    holder.setText(R.id.tv_progress, item.progress + "%")
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {

                // The add screen opens only when noAuth returns false. The item is reported as
                // handled either way.
                if (!OperateAuthUtil.noAuth(mActivity, "110".toInt(), 2)) {

                   startActivityForResult(ProjectTaskAddActivity.newIndexIntent(mActivity),Constants.Request.REFRESH)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getProjectSchedule()
    }

    override fun onSuccess(response: ProjectScheduleList?, loadType: Int, mCurPage: Int) {
        response?.let{
            // pageInfo.loadFinish(mCurPage) gives handleData the finished flag for the current
            // page, along with loadType and pageSize. A null response skips both the merge and the
            // redraw.
            handleData(mList,it.list,loadType,it.pageInfo.loadFinish(mCurPage),it.pageInfo.pageSize)
            mQuickAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                Constants.Request.PROJECT_GROUP -> {
                    // A result with no "data" extra leaves the selection and the list unchanged,
                    // and no refresh runs.
                    if (data == null || !data.hasExtra("data")) {
                        return
                    }
                    mProjectGroupItem = data.getSerializableExtra("data") as ProjectGroupItem?
                    if (mProjectGroupItem != null) {
                        if (!TextUtils.isEmpty(mProjectGroupItem!!.groupName)) {
                            mTvProjectGroup.text = mProjectGroupItem!!.groupName
                        } else {
                            // A group with an empty name gets a fixed fallback label instead of a
                            // blank one.
                            mTvProjectGroup.text = "全部项目组"
                        }
                    }
                    onRefresh()
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // Results that are not RESULT_OK, including those for PROJECT_GROUP, go to the base
            // class untouched.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
