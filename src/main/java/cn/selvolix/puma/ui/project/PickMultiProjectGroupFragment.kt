/*
 * Lets the user pick several project groups from a paged, searchable list and returns them to the
 * calling activity. The selection starts from any groups passed in the paramsBean argument and
 * changes with row taps. It is held in mSelectProject, which the adapter reads to show each row's
 * mark and changeUI reads to show the count. The confirm button sends the list back with RESULT_OK
 * and closes the activity.
 */
package cn.selvolix.puma.ui.project

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem
import cn.selvolix.commonbiz.bean.common.ProjectGroupListBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.project.contract.ProjectGroupListContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat

class PickMultiProjectGroupFragment : BaseSearchListFragment<ProjectGroupListContract.P, ProjectGroupItem>(), ProjectGroupListContract.View {
    override fun onSuccess(response: ProjectGroupListBean, loadType: Int, currentPage: Int) {
        // Merges the page into mList according to loadType, with pageInfo deciding whether more
        // pages remain, then rebinds all rows.
        handleData(mList, response.projectGroups, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        mQuickAdapter.notifyDataSetChanged()
    }

    /**
     * contains and remove rely on ProjectGroupItem's equals; the list keeps the order in which
     * items were selected.
     */
    private val mSelectProject = ArrayList<ProjectGroupItem>()

    companion object {
        const val PROJECT_GROUP_SELECTED = "data"
        fun newInstance() = PickMultiProjectGroupFragment()
    }

    private lateinit var mTvSelected: TextView
    private lateinit var submit: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing bundle, paramsBean or item list leaves the selection empty.
            val paramsBean = getSerializable("paramsBean") as ParamsBean?
            if(paramsBean!=null&&paramsBean.projectGroupItems!=null){
                mSelectProject.addAll(paramsBean.projectGroupItems)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle(getString(R.string.chose_project_group))
        mTvSelected = findViewById<TextView>(R.id.tv_selected)
        mTvSelected.setText(R.string.project_group_selected)
        submit = findViewById<Button>(R.id.btn_confirm)

    }

    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    override fun getQueryHint(): CharSequence {
        return "搜索项目组"
    }

    override fun doSearch() {
        showSearchView()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mList[position]
            // Tapping an unselected row adds it and tapping a selected row removes it.
            switchItem(!mSelectProject.contains(item), item)
        }
        submit.setOnClickListener {
            val intent = Intent()
            // The literal key "data" equals PROJECT_GROUP_SELECTED; the ArrayList is put as a
            // Serializable extra.
            intent.putExtra("data", mSelectProject)
            mActivity.setResult(RESULT_OK, intent)
            mActivity.finish()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_chose_project_group
    }

    override fun getSearchValueKey(): String {
        return "groupName"
    }

    override fun initRvView() {
        super.initRvView()
        mLoadingLayout.setEmptyText(getString(R.string.project_group_null))
    }

    override fun loadData(type: Int) {
        mItemSearchBean?.apply {
            // Copies the current search filter's params into the request params before the base
            // class loads, so each page request carries the filter. Keys put earlier stay unless
            // they are overwritten.
            mParams.putAll(this.params)
        }
        super.loadData(type)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectGroupItem, BaseViewHolder>? {
        return ProjectGroupAdapter(mList, R.layout.item_line_one_pick)
    }

    private fun switchItem(isChecked: Boolean, item: ProjectGroupItem) {
        if (isChecked) {
            mSelectProject.add(item)
        } else {
            mSelectProject.remove(item)
        }
        // Every row is rebound because the mark is computed from mSelectProject and not stored per
        // row.
        mQuickAdapter.notifyDataSetChanged()
        changeUI()
    }

    private fun changeUI() {
        // For example, three selected groups replace {0} with 3; MessageFormat groups digits, so
        // 1000 would show as 1,000.
        mTvSelected.text = MessageFormat.format("已选择（{0}）", mSelectProject.size)
    }

    inner class ProjectGroupAdapter(list: List<ProjectGroupItem>, layoutResId: Int) : QuickAdapter<ProjectGroupItem>(list, layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ProjectGroupItem?) {
            val itemView = helper.itemView as SuperMenuItemView
            itemView.setCenterLeftTextString(item!!.groupName)
            val view = itemView.rightIv
            // The right icon is the selection mark, so a recycled row always shows the current
            // selection state.
            if (mSelectProject.contains(item)) {
                view.visibility = VISIBLE
            } else {
                view.visibility = GONE
            }
        }
    }
}
