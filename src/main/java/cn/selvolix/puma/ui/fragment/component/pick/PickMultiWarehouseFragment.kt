/*
 * A multi-select warehouse picker. Warehouses passed in the "paramsBean" argument seed the mSelect
 * list. Tapping a row adds the warehouse to mSelect or removes it. The adapter then shows the
 * row's right icon only for selected items. The confirm button returns the whole selection as the
 * "data" extra with RESULT_OK and closes the host activity. Pages load through the base search
 * list, and onSuccess merges each page into mList before redrawing.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.MessageFormat
import java.util.ArrayList

class PickMultiWarehouseFragment : BaseSearchListFragment<PickWarehouseContract.P, WarehouseItem>(), PickWarehouseContract.View {

    /**
     * The selection shared by the adapter, the click handler and the result. contains and remove
     * use WarehouseItem equality, so a preselected warehouse only shows as checked if it compares
     * equal to the loaded row.
     */
    internal val mSelect = ArrayList<WarehouseItem>()
    

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val paramsBean = bundle.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                if (paramsBean.warehouses != null) {
                    // The list is cleared before copying so that a repeated onCreate does not
                    // duplicate entries.
                    mSelect.clear()
                    mSelect.addAll(paramsBean.warehouses)
                }
            }
        }
    }


    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择仓库")
        // Both views must be assigned before changeUI runs below. The lateinit fields throw if
        // they are read first, so this layout must contain tv_selected and btn_confirm.
        mTvSelected = view.findViewById(R.id.tv_selected)
        mTvSelected.setOnClickListener(this)
        mBtnConfirm = view.findViewById(R.id.btn_confirm)
        mBtnConfirm.setOnClickListener(this)
        changeUI()
    }

    private fun changeUI() {
        // The count is formatted from the current size. For example, 3 selected gives 已选择3仓库, and
        // MessageFormat would group a large count such as 1000 as 1,000.
        mTvSelected.setText(MessageFormat.format("已选择{0}仓库", mSelect.size))
        mBtnConfirm.setText("确定")
    }

    private lateinit var mTvSelected: TextView
    private lateinit var mBtnConfirm: Button

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                val intent = Intent()
                // ArrayList is Serializable, so the whole selection travels as one extra. The
                // caller reads it back under "data".
                intent.putExtra("data", mSelect)
                mActivity.setResult(Activity.RESULT_OK, intent)
                mActivity.finish()
            }
            else -> super.onClick(v)
        }
    }


    override fun loadData(loadType: Int) {
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            // Search parameters are merged into mParams before the base load. putAll overwrites
            // matching keys but leaves older keys in place.
            mParams.putAll(mItemSearchBean.params)
        }
        super.loadData(loadType)
    }

    override fun initSearchView() {
        super.initSearchView()
        setSuperSearchGone()
    }

    override fun doSearch() {
        showSearchView()
    }

    override fun getQueryHint(): CharSequence {
        return ""
    }


    override fun getAdapter(): BaseQuickAdapter<WarehouseItem, BaseViewHolder> {
        return object : QuickAdapter<WarehouseItem>(mList, R.layout.item_project_pick) {
            override fun convert(helper: BaseViewHolder, item: WarehouseItem) {
                val superMenuItemView = helper.itemView as SuperMenuItemView
                superMenuItemView.setCenterLeftTextString(item.warehouseName)
                val rightIv = superMenuItemView.rightIv
                // Visibility is set in both branches because recycled row views keep whatever
                // state they had last.
                if (mSelect.contains(item)) {
                    rightIv.visibility = View.VISIBLE
                } else {
                    rightIv.visibility = View.GONE
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, itemView, position ->
            val item = mList[position]!!
            // The new state is the opposite of current membership, so a tap on a selected row
            // deselects it.
            switchItem(!mSelect.contains(item), item)
        }
    }

    private fun switchItem(isChecked: Boolean, item: WarehouseItem) {
        if (isChecked) {
            mSelect.add(item)
        } else {
            mSelect.remove(item)
        }
        // Every row is redrawn so its check icon matches mSelect, then the counter text is
        // refreshed.
        mQuickAdapter.notifyDataSetChanged()
        changeUI()
    }

    override fun onSuccess(response: WarehouseListBean, loadType: Int, currentPage: Int) {
        // pageInfo decides from currentPage whether more pages remain, and handleData receives
        // that flag.
        handleData(mList, response.warehouses, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_multi_staff_list
    }

    override fun getSearchValueKey(): String {
        return "warehouseName"
    }

}
