/*
 * Multi-select picker for customer groups loaded page by page, with an optional "常用" entry placed
 * first. onCreate reads a ParamsBean for the earlier selection and for whether to show that entry.
 * loadData merges the search params and isDisplay into mParams before the base class loads.
 * onSuccess merges each page into mList through handleData, and on a fresh list it adds the extra
 * entry at index 0 and marks the loading layout successful. A row tap toggles that item in
 * mSelect, and confirm returns mSelect as "data" with RESULT_OK and finishes. Other clicks go to
 * the base class.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem
import cn.selvolix.commonbiz.bean.common.CustomerGroupListBean
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.setting.customer.contract.CustomerGroupListContract
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat

class PickMultiCustomerGroupFragment : BaseSearchListFragment<CustomerGroupListContract.P, CustomerGroupItem>()
        , CustomerGroupListContract.View {
    internal val mSelect = arrayListOf<CustomerGroupItem>()
    private lateinit var mBtnConfirm: Button
    private lateinit var mTvSelected: TextView
    /**
     * Decides whether onSuccess inserts the "常用" entry at the top of a fresh list.
     */
    private var listShowCommonGroup: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val bean = it.getSerializable("paramsBean") as ParamsBean?
            listShowCommonGroup = bean?.isListShowCommonGroup?:true
            bean?.customerGroupItems?.let { list ->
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
            setOnClickListener(this@PickMultiCustomerGroupFragment)
        }
        changeUI()
    }

    override fun initRvView() {
        super.initRvView()
        // Shown by the loading layout when no groups come back and no extra entry is added.
        mLoadingLayout.setEmptyText("您还没有添加过分组")
    }

    private fun changeUI() {
        mTvSelected.text = MessageFormat.format("已选择{0}分组", mSelect.size)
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
        // putAll overwrites keys already in mParams, so the latest search values win on every
        // load.
        mItemSearchBean?.params?.let {
            mParams.putAll(it)
        }
        // Set after putAll, so it overrides any isDisplay the search params carried.
        mParams.put("isDisplay", "1")
        super.loadData(loadType)
    }

    override fun getAdapter(): BaseQuickAdapter<CustomerGroupItem, BaseViewHolder> {
        return object : QuickAdapter<CustomerGroupItem>(mList, R.layout.item_project_pick) {
            override fun convert(helper: BaseViewHolder, item: CustomerGroupItem) {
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
            val checked = !mSelect.contains(item)
            switchItem(checked, item)
        }
    }

    private fun switchItem(isChecked: Boolean, item: CustomerGroupItem) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        mQuickAdapter.notifyDataSetChanged()
        changeUI()
    }

    override fun onSuccess(response: CustomerGroupListBean, loadType: Int, currentPage: Int) {
        // loadFinish(currentPage) tells handleData whether any more pages remain.
        handleData(mList, response.customerGroups, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        // Load-more only appends a page, so inserting here too would repeat the entry for every
        // page; it is added once per fresh list.
        if(loadType != Constants.LOAD_MORE) {
            if(listShowCommonGroup){
                // A new object on each fresh load, so a preselected copy is ticked only if it
                // compares equal to it by equals.
                mList.add(0, CustomerGroupItem("常用", "-1"))
            }
            // With the extra entry present, the list is never empty. For example, zero groups from
            // the server still leaves one row, so the status becomes SUCCESS and the empty text
            // stays hidden.
            if (mList.isNotEmpty()) {
                mLoadingLayout.setStatus(LoadingLayout.SUCCESS)
            }
        }
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_staff_list
    }
}
