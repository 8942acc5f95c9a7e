/*
 * Shows a paged, searchable list of stock-taking records and lets the user open one, create one
 * from the menu, or revoke the first listed record. loadData merges the current search item's
 * params into mParams before the base class loads, then has the tip view check recalculation
 * status again. onSuccess either replaces or extends mList. When a revoke succeeds or an opened
 * screen returns RESULT_OK, the host is refreshed through setData if it is a
 * StockTakingListActivityV2, and the host is marked RESULT_OK so the screen that opened it can
 * react.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.bean.StockTakingListBeanV2
import cn.selvolix.puma.ui.adapter.StockTakingHandleListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingHandleListContractV2
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizIntentUtil

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class StockTakingHandleListFragmentV2 : BaseSearchListFragment<StockTakingHandleListContractV2.P, StockTakingBeanV2>(), StockTakingHandleListContractV2.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_taking_handle_list_v2
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }


    override fun getAdapter(): StockTakingHandleListAdapter {
        // Each call adds another pinned-header decoration to mRecyclerView. The adapter wraps
        // mList itself, so the rows the fragment clears and fills are the rows shown.
        val option = PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true)
                .create()
        mRecyclerView.addItemDecoration(option)
        return StockTakingHandleListAdapter(mList)
    }

    private lateinit var mTvLeft: TextView
    private lateinit var mTvDesc: StockListTipTextView

    override fun initView(view: View) {
        super.initView(view)
        setTitle("库存盘点")

        mTvLeft = findViewById(R.id.tv_left)
        mTvDesc = findViewById(R.id.tv_desc)
        mTvDesc.init("7")
        initRvView()
    }


    override fun initRvView() {
        super.initRvView()
        //添加Item分割线
        mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
    }

    override fun initEvent(view: View) {
        super.initEvent(view)

        // The clicked row's bizType and stockTakingCheckId choose what doCheck opens. Because the
        // intent is started for REFRESH, an OK result lands in onActivityResult.
        mQuickAdapter.setOnItemClickListener(ItemClickProxy { adapter, view, position ->
            val bean = mList.get(position)
            val intentBean = IntentBean.getInstance(bean?.bizType, bean?.stockTakingCheckId)
            BizIntentUtil.doCheck(mActivity, intentBean, { startActivityForResult(it, Constants.Request.REFRESH) })
        })

        mTvLeft.setOnClickListener {
            // The handler stops when noAuth reports that the permission is missing. It checks the
            // same "1211" code as the add action, but with 7 instead of 2.
            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 7)){
                return@setOnClickListener
            }
            // Only the first row's stockTakingCheckId is sent to revoke. If the list is empty, a
            // toast is shown instead, and success comes back through redoSuccess.
            if (mList.size > 0) {
                val map = HashMap<String, Any?>()
                map.put("stockTakingCheckId", mList[0]?.stockTakingCheckId)
                mPresenter?.revoke(map)
            } else {
                ToastUtil.toast("暂无可撤销的记录")
            }
        }
    }

    override fun loadData(loadType: Int) {
        // putAll overwrites keys that the search item shares with mParams, and keeps any other
        // keys already present, so this must run before super.loadData reads the params.
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        super.loadData(loadType)

        // This runs after each load, whatever loadType is, so the tip stays in step with the list.
        mTvDesc.getRecalculateStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 2)){
                    return true
                }
                val intentBean = IntentBean()
                val intent = StockTakingAddActivityV2.newIndexIntent(mActivity, intentBean)
                startActivityForResult(intent, Constants.Request.REFRESH)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getStockTakingHandleList()
    }


    override fun onSuccess(response: StockTakingListBeanV2?, loadType: Int, mCurPage: Int) {
        if (response != null) {
            // A next page keeps the rows already shown, and handleData appends it to them.
            if (loadType != Constants.LOAD_MORE) mList.clear()
            // loadFinish(mCurPage) tells handleData whether this was the last page, so paging can
            // stop.
            handleData(mList, response.list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A successful revoke reloads the list from the start, then signals the change to the host and
     * to whatever opened it.
     */
    override fun redoSuccess() {
        onRefresh()
        if (mActivity is StockTakingListActivityV2) {
            (mActivity as StockTakingListActivityV2).setData()
        }
        mActivity.setResult(Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK, and request codes other than REFRESH, are passed to the base
        // class.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH ->{
                    if (mActivity is StockTakingListActivityV2) {
                        (mActivity as StockTakingListActivityV2).setData()
                    }
                    mActivity.setResult(Activity.RESULT_OK)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bean: ParamsBean?): StockTakingHandleListFragmentV2 {
            val fragment = StockTakingHandleListFragmentV2()
            val args = Bundle()
            args.putSerializable("paramsBean", bean)
            fragment.arguments = args
            return fragment
        }
    }
}
