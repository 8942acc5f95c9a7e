/*
 * A warehouse picker. The arguments supply the current pick, a show-all flag and a status filter.
 * Each load merges the search params and that status into mParams. Rows mark the current pick with
 * the right icon, and a tap returns the chosen item in the result Intent before finishing. On a
 * non-paging load, onSuccess can insert a "全部仓库" row at the top.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.LoadingLayout
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickWarehouseFragment : BaseSearchListFragment<PickWarehouseContract.P, WarehouseItem>(), PickWarehouseContract.View {

    private var listShowAll: Boolean = false
    private var mItemPick: WarehouseItem? = null
    /**
     * The "" default is replaced by the bean's status, which may be null, and the value is sent as
     * "status" on every load.
     */
    private var mStatus: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val paramsBean = it.getSerializable("paramsBean") as ParamsBean?
            paramsBean?.let {
                mItemPick = it.warehouseItem
                listShowAll = it.isListShowAll
                mStatus = it.status
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_popup_list
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择仓库")
        initRvView()
    }

    override fun loadData(loadType: Int) {
        // Search params are merged before super.loadData so they are part of the request; keys
        // they do not carry keep their earlier values.
        mItemSearchBean?.let {
            if(it.params!=null){
                mParams.putAll(it.params)
            }
        }
        // Set after the merge, so this status overrides any "status" taken from the search params.
        mParams["status"] = mStatus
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
        return object : QuickAdapter<WarehouseItem>(mList, R.layout.item_line_one_pick) {
            override fun convert(helper: BaseViewHolder, item: WarehouseItem) {
                val itemView = helper.itemView as SuperMenuItemView
                itemView.centerLeftTextString = item.warehouseName

                val rightIv = itemView.rightIv
                if (isItemMatching(item)) {
                    rightIv.visibility = View.VISIBLE
                } else {
                    rightIv.visibility = View.GONE
                }
            }
        }
    }

    fun isItemMatching(item: WarehouseItem): Boolean {
        // Matches by warehouseId. With no current pick, nothing matches and no icon is shown.
        return mItemPick != null && item.warehouseId == mItemPick?.warehouseId
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener { adapter, v, position ->
            val item = mList[position]!!
            val data = Intent()

            // Tapping the currently picked warehouse clears the selection
            if (!isItemMatching(item)) {
                data.putExtra("data", item)
            } else {
                // With listShowAll, the returned placeholder carries the same "全部仓库" text as the
                // top row; otherwise it uses only empty strings.
                data.putExtra("data", WarehouseItem(if (listShowAll) "全部仓库" else "", ""))
            }
            mActivity.setResult(Activity.RESULT_OK, data)
            mActivity.finish()
        }
    }

    override fun onSuccess(response: WarehouseListBean, loadType: Int, currentPage: Int) {
        handleData(mList,response.warehouses, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        // LOAD_MORE pages and empty results get no extra row, and they leave the loading status
        // unchanged.
        if (loadType != Constants.LOAD_MORE && !mList.isEmpty()) {
            // With listShowAll true, a LOAD_QUERY with text "A" adds no row, but the same query
            // with empty text, or any refresh, puts "全部仓库" at index 0.
            if (listShowAll && (loadType != Constants.LOAD_QUERY || TextUtils.isEmpty(mQueryTextString))) {
                mList.add(0, WarehouseItem("全部仓库", ""))
            }
            mLoadingLayout.status = LoadingLayout.SUCCESS
        }
        mQuickAdapter.notifyDataSetChanged()

    }

    override fun getSearchValueKey(): String {
        return "warehouseName"
    }


}
