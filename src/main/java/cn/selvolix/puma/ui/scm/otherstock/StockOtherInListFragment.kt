/*
 * Shows one tab of a stock list for a business type, filtered by a page number read from a
 * serialized ParamsBean argument. onCreate reads the argument into mPage and mBizType. loadData
 * turns those two values into "status" and "bizType" request parameters before handing off to the
 * base class, and onSuccess passes the response through the presenter's setData before redrawing.
 * Tapping a row opens either an edit screen or the intent built by BizIntentUtil.doCheck, and the
 * add menu opens an add screen; for types "535" and "536" both first check OperateAuthUtil. A
 * RESULT_OK reply to a REFRESH request flags the hosting activity's tabs to reload and passes
 * RESULT_OK on to the caller.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.otherstock.StockOtherItem
import cn.selvolix.puma.bean.scm.otherstock.StockOtherListBean
import cn.selvolix.puma.ui.adapter.scm.StockOtherInListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.otherstock.contract.StockOtherInListContract
import cn.selvolix.puma.util.BizIntentUtil
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class StockOtherInListFragment : BaseSearchListFragment<StockOtherInListContract.P, PinnedHeaderEntity<StockOtherItem>>(), StockOtherInListContract.View {

    private var mPage: String? = null
    private var mBizType: String? = null
    private var mParamsBean: ParamsBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            mParamsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (mParamsBean != null) {
                // The page is kept as a string because loadData and initRvView compare it with "1"
                // to "4"; page 3 becomes "3".
                mPage = mParamsBean!!.page.toString() + ""
                mBizType = mParamsBean!!.bizType
            }
        }
    }

    override fun loadData(loadType: Int) {
        // The search panel's params are merged first, so the status and bizType written after them
        // win when the keys clash.
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        if (mPage != null) {
            // Page "1" sends an empty status. Pages 2 to 4 send a status value, and any other page
            // adds no status entry here.
            when (mPage) {
                "1" -> mParams.put("status", "")
                "2" -> mParams.put("status", "2")
                "3" -> mParams.put("status", "6")
                "4" -> mParams.put("status", "8")
            }
        }
        // This is written even when mBizType is null.
        mParams["bizType"] = mBizType
        super.loadData(loadType)
    }

    override fun initRvView() {
        super.initRvView()
        if (mPage != null) {
            // Tabs 2 to 4 get an extra top decoration, and tab 1 does not.
            when (mPage) {
                "2", "3", "4" -> mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
        }
    }

    override fun getAdapter(): StockOtherInListAdapter {

        // The base class calls getAdapter. The pinned header decoration is keyed on view type 1,
        // while the click handler only acts on view type 0.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app).enableDivider(true).create())
        return StockOtherInListAdapter(mList, mBizType, mPage)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener(ItemClickProxy { adapter, _, position ->
            if (adapter.getItemViewType(position) == 0) {
                val data = (mQuickAdapter.data[position] as PinnedHeaderEntity<StockOtherItem>).data
                val intentBean = IntentBean()
                intentBean.bizId = data.stockApplyId
                intentBean.bizType = mBizType
                // Status "0" goes straight to the edit screen; any other status goes through
                // doCheck, which hands the built intent to the callback.
                if (TextUtils.equals(data.status, "0")) {
                    when (mBizType) {
                        "535" -> if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1233"), 3)) {
                            return@ItemClickProxy
                        }
                        "536" -> if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1235"), 3)) {
                            return@ItemClickProxy
                        }
                    }
                    startActivityForResult(StockOtherEditActivity.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
                } else {
                    BizIntentUtil.doCheck(mActivity, intentBean) {
                        startActivityForResult(it, Constants.Request.REFRESH)
                    }
                }
            }
        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            // The same auth ids as on row click are checked, but the third argument is 2 here and
            // 3 there.
            when (mBizType) {
                "535" -> if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1233"), 2)) {
                    return true
                }
                "536" -> if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("1235"), 2)) {
                    return true
                }
            }
            val intentBean = IntentBean()
            intentBean.bizType = mBizType
            startActivityForResult(StockOtherAddActivity.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getStockOtherInList(mBizType)
    }

    override fun onSuccess(response: StockOtherListBean, loadType: Int, mCurPage: Int) {
        // setData receives mList before it is cleared, so it can see the rows already loaded.
        // handleData then refills mList from its result, and loadFinish(mCurPage) tells it whether
        // more pages remain.
        var l = (mPresenter as StockOtherInListContract.P).setData(response, loadType, mPage, mList)
        mList.clear()
        handleData(mList,l,loadType,response.pageInfo.loadFinish(mCurPage),response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                // Sibling tabs are flagged for reload only when the fragment is hosted in
                // StockOtherListActivity.
                if (mActivity is StockOtherListActivity) {
                    (mActivity as StockOtherListActivity).setData()
                }
                // This lets whoever started the host activity know the data changed.
                mActivity.setResult(Activity.RESULT_OK)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(bean: ParamsBean?): StockOtherInListFragment {
            val fragment = StockOtherInListFragment()
            val bundle = Bundle()
            // The key must match the one onCreate reads, or mPage and mBizType stay null.
            bundle.putSerializable("paramsBean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

}
