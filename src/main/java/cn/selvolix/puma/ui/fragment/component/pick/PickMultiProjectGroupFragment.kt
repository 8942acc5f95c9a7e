/*
 * Multi-select picker for project groups loaded page by page through the presenter. onCreate seeds
 * mSelect from the ParamsBean's projectGroupItems. loadData merges the search params and
 * isDisplay=1 into mParams before the base class loads, and onSuccess merges each page into mList
 * through handleData. A row tap adds or removes that item in mSelect, then redraws the rows and
 * the "已选择N项目组" counter. Confirm returns mSelect as "data" with RESULT_OK and finishes the
 * activity, and other clicks go to the base class.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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

class PickMultiProjectGroupFragment : BaseSearchListFragment<ProjectGroupListContract.P, ProjectGroupItem>()
        , ProjectGroupListContract.View {
    internal val mSelect = arrayListOf<ProjectGroupItem>()
    private lateinit var mBtnConfirm: Button
    private lateinit var mTvSelected: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields null through the nullable cast, but a value of another type
            // would throw ClassCastException.
            val bean = it.getSerializable("paramsBean") as ParamsBean?
            bean?.projectGroupItems?.let { list ->
                mSelect.clear()
                mSelect.addAll(list)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择分组")
        mTvSelected = view.findViewById(R.id.tv_selected)
        mTvSelected.setOnClickListener(this)
        mBtnConfirm = view.findViewById<Button>(R.id.btn_confirm).apply {
            setOnClickListener(this@PickMultiProjectGroupFragment)
        }
        // Needs both lateinit views assigned above, or it throws
        // UninitializedPropertyAccessException.
        changeUI()
    }

    override fun initRvView() {
        super.initRvView()
        // Shown by the loading layout when the loaded list is empty.
        mLoadingLayout.setEmptyText("您还没有添加过项目组")
    }

    private fun changeUI() {
        // With three groups ticked, {0} becomes 3; MessageFormat groups large numbers, so 1000
        // becomes "1,000".
        mTvSelected.text = MessageFormat.format("已选择{0}项目组", mSelect.size)
        mBtnConfirm.text = "确定"
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) {
            val data = Intent()
            data.putExtra("data", mSelect)
            mActivity.setResult(Activity.RESULT_OK, data)
            mActivity.finish()
        } else {
            // Clicks on other views, including the counter, go to the base class handler.
            super.onClick(v)
        }
    }

    override fun loadData(loadType: Int) {
        mItemSearchBean?.params?.let {
            // putAll overwrites keys already in mParams, so the latest search values win on every
            // load.
            mParams.putAll(it)
        }
        // Set after putAll, so it overrides any isDisplay the search params carried.
        mParams.put("isDisplay", "1")
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectGroupItem, BaseViewHolder> {
        return object : QuickAdapter<ProjectGroupItem>(mList, R.layout.item_project_pick) {
            override fun convert(helper: BaseViewHolder, item: ProjectGroupItem) {
                val menuItemView = helper.itemView as SuperMenuItemView
                menuItemView.setCenterLeftTextString(item.groupName)
                val rightIv = menuItemView.rightIv
                // Rows are recycled, so the tick must be hidden explicitly for unselected items.
                rightIv.visibility = if (mSelect.contains(item)) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = mList[position]!!
            // ArrayList.contains uses equals, so a preselected item counts as selected only if it
            // equals this row's item.
            val checked = !mSelect.contains(item)
            switchItem(checked, item)
        }
    }

    private fun switchItem(isChecked: Boolean, item: ProjectGroupItem) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        // Rebinds every row so the changed tick shows, then refreshes the counter from the new
        // size.
        mQuickAdapter.notifyDataSetChanged()
        changeUI()
    }

    override fun onSuccess(response: ProjectGroupListBean, loadType: Int, currentPage: Int) {
        // loadFinish(currentPage) tells handleData whether any more pages remain, and the
        // full-list notify then redraws the merged rows.
        handleData(mList, response.projectGroups, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_staff_list
    }

}
