/*
 * Lists allocation records for one tab, chosen by the page code read from the fragment arguments,
 * and filters the server query by a status value tied to that page. Each load merges saved search
 * params into mParams, sets the status and hands off to the base list loading. Results come back
 * through onSuccess, where the presenter regroups them into pinned header rows before handleData
 * merges them into mList. Tapping a data row opens either the edit screen or the check screen
 * depending on the record's status, and the add menu opens the add screen, all through
 * mRefreshLauncher.
 */
package cn.selvolix.puma.ui.scm.allocation

import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AllocationItem
import cn.selvolix.puma.bean.scm.AllocationListBean
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.adapter.scm.AllocationListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.allocation.contract.AllocationListContract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

/**
 * 库存调拨 fragment 包含：全部 待审批 待出库 待入库 已入库
 */
open class AllocationListFragment :
        BaseSearchListFragment<AllocationListContract.P, PinnedHeaderEntity<AllocationItem>>(),
        AllocationListContract.View {

    protected var mParamsBean: ParamsBean? = null
    protected var mPage: Int = 0

    companion object {
        /**
         * Stores params under the key paramsBean, which onCreate reads back; fragments built any
         * other way keep mPage at 0.
         */
        fun newInstance(params: ParamsBean): AllocationListFragment {
            val bundle = Bundle().apply {
                putSerializable("paramsBean", params)
            }
            val fragment = AllocationListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            mParamsBean = bundle.getSerializable("paramsBean") as ParamsBean?
            mParamsBean?.let { mPage = it.page }
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_list_view

    override fun initView(view: View) {
        super.initView(view)
        mLoadingLayout.setEmptyText("点击右上角+ 新增调拨")
    }

    override fun initRvView() {
        super.initRvView()
        // Page 1 is the ALL tab, which gets no top decoration; the pinned header decoration is
        // added for every page.
        if (mPage != 1) {
            mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        }
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create())
    }

    override fun loadData(loadType: Int) {
        // Search params are copied first, so the status set below replaces any status key they
        // carry; for a page outside 1 to 5, such as the default 0, status is left as whatever
        // mParams already held.
        if (mItemSearchBean != null && mItemSearchBean?.params != null) {
            mParams.putAll(mItemSearchBean!!.params)
        }
        when (mPage) {
            AllocationListActivity.ALL -> {
                mParams["status"] = ""
            }
            AllocationListActivity.DSP -> {
                mParams["status"] = "2"
            }
            AllocationListActivity.DCK -> {
                mParams["status"] = "6"
            }
            AllocationListActivity.DRK -> {
                mParams["status"] = "7"
            }
            AllocationListActivity.YRK -> {
                mParams["status"] = "8"
            }
        }
        super.loadData(loadType)
    }


    /**
     * The adapter wraps mList itself, so changes to mList show up once the adapter is notified.
     */
    override fun getAdapter(): BaseQuickAdapter<PinnedHeaderEntity<AllocationItem>, BaseViewHolder> {
        return AllocationListAdapter(mList)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { adapter, childView, position ->
            val itemViewType = adapter.getItemViewType(position)
            // 0 is the data row type; header rows are skipped
            if (itemViewType == 0) {
                // Only status 0 goes to the edit screen, and only when noAuth returns false; every
                // other status opens the check screen.
                val allocationItem = mList[position].data
                if (allocationItem != null) {
                    if (allocationItem.status == "0") {
                        val intentBean = IntentBean().apply {
                            bizType = allocationItem.bizType
                            bizId = allocationItem.stockAllocationId
                            status = allocationItem.status
                        }
                        if (!OperateAuthUtil.noAuth(mActivity, "1213".toInt(), 3)) {
                            mRefreshLauncher.launch(AllocationEditActivity.newIndexIntent(context, intentBean))
                        }
                    } else {
                        mRefreshLauncher.launch(AllocationCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(allocationItem.bizType, allocationItem.stockAllocationId)))
                    }
                }
            }
        }
    }

    override fun doActionSearch() {
        doSearch()
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getStockAllocation()
    }

    override fun onSuccess(result: AllocationListBean?, loadType: Int, nextPage: Int) {
        // The presenter receives mPage and the current mList, so it can regroup this page's
        // records under headers before handleData appends or replaces rows according to loadType;
        // notifyDataSetChanged then redraws the whole list.
        val pinnedHeaderEntities = mPresenter?.refactorData(result, loadType, mPage, mList)
        handleData(mList, pinnedHeaderEntities, loadType, result?.pageInfo!!.loadFinish(nextPage), nextPage)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun intoMenuAdd() {
        mRefreshLauncher.launch(AllocationAddActivity.newIndexIntent(mActivity))
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }
}
