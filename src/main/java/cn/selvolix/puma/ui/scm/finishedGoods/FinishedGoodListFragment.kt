/*
 * Lists finished-good records for one tab, whose page number arrives as a ParamsBean in the
 * fragment arguments set by newInstance. onCreate turns that page into mPage, and loadData uses it
 * to add a status filter to mParams, after any search params, before the base class loads.
 * onSuccess passes the response to the presenter's setData to build pinned-header entities, then
 * refills mList and refreshes the adapter. Tapping a row opens an edit screen for status "0"
 * records and a check screen otherwise. The add menu item opens the add screen. All three screens
 * start through mRefreshLauncher.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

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
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodItem
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodListBean
import cn.selvolix.puma.contract.scm.finishedGood.FinishedGoodListContract
import cn.selvolix.puma.ui.adapter.scm.FinishedGoodListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class FinishedGoodListFragment : BaseSearchListFragment<FinishedGoodListContract.P, PinnedHeaderEntity<FinishedGoodItem>>(), FinishedGoodListContract.View {
    private var mBizType: String? = null
    private var mParamsBean: ParamsBean? = null
    private var mPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) {
            return
        }

        mParamsBean = arguments?.getSerializable("paramsBean") as? ParamsBean
        if (mParamsBean == null) {
            return
        }
        // Turns the page number into text, so page 2 becomes "2". If the arguments or the bean are
        // missing, mPage stays null: loadData then adds no status filter and initRvView adds no
        // top decoration.
        mPage = mParamsBean!!.page.toString() + ""
        mBizType = "533"
    }

    override fun loadData(loadType: Int) {
        // Search params are merged first, so a "status" key from the search is overwritten by the
        // page's own status below.
        if (mItemSearchBean != null && mItemSearchBean!!.params != null) {
            mParams.putAll(mItemSearchBean!!.params)
        }
        mPage?.let {
            // Page "1" sends an empty status. Pages "2", "3" and "4" send "2", "6" and "8". Any
            // other page leaves whatever status mParams already holds.
            when (it) {
                "1" -> mParams.put("status", "")
                "2" -> mParams.put("status", "2")
                "3" -> mParams.put("status", "6")
                "4" -> mParams.put("status", "8")
            }
        }
        super.loadData(loadType)
    }

    override fun initView(view: View) {
        super.initView(view)
        mLoadingLayout.setEmptyText("点击右上角+ 新增产成品")
    }

    override fun initRvView() {
        super.initRvView()
        // Only pages 2 to 4 get the extra top spacing decoration; page 1 and a null page do not.
        when (mPage) {
            "2", "3", "4" -> mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
        }
    }

    override fun getAdapter(): FinishedGoodListAdapter {
        // Adds a fresh pinned-header decoration each time getAdapter runs, because the
        // itemDecoration getter builds a new instance on every access.
        mRecyclerView.addItemDecoration(itemDecoration)
        return FinishedGoodListAdapter(mList)
    }

    /**
     * The builder is given view type 1 as the pinned header type. The click handler in initEvent
     * acts only on view type 0.
     */
    private val itemDecoration: PinnedHeaderItemDecoration
        get() = PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app)
                .enableDivider(true)
                .create()

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.onItemClickListener = ItemClickProxy { adapter: BaseQuickAdapter<*, *>, view1: View?, i: Int ->
            if (adapter.getItemViewType(i) == 0) {
                val item = mQuickAdapter.data[i] as PinnedHeaderEntity<FinishedGoodItem>
                val data = item.data
                val intent: Intent?
                if (TextUtils.equals(data.status, "0")) {
                    if (OperateAuthUtil.noAuth(mActivity, 1231, 3)) {
                        return@ItemClickProxy
                    }
                    intent = FinishedGoodEditActivity.newIndexIntent(mActivity, data.finishedGoodId!!)
                } else {
                    val intentBean = IntentBean.getInstance(data.finishedGoodId)
                    intent = FinishedGoodCheckActivity.newIndexIntent(mActivity, intentBean)
                }
                mRefreshLauncher.launch(intent)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId === R.id.action_add) {
            if (OperateAuthUtil.noAuth(mActivity, 1231, 2)) {
                return true
            }
            val intent = FinishedGoodAddActivity.newIndexIntent(mActivity)
            mRefreshLauncher.launch(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getFinishedGoodList()
    }

    override fun onSuccess(response: FinishedGoodListBean, loadType: Int, mCurPage: Int) {
        // The presenter receives mList before it is cleared, so it can use the rows already shown
        // when it builds the new data for this loadType.
        val data: MutableList<PinnedHeaderEntity<FinishedGoodItem>>? = mPresenter?.setData(response, loadType, mPage, mList)
        mList.clear()
        // loadFinish(mCurPage) tells handleData whether more pages remain; pageSize is passed
        // along with it.
        handleData(mList, data, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_contract_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    companion object {
        @JvmStatic
        fun newInstance(bean: ParamsBean?): FinishedGoodListFragment {
            val fragment = FinishedGoodListFragment()
            val args = Bundle()
            args.putSerializable("paramsBean", bean)
            fragment.arguments = args
            return fragment
        }
    }
}
