/*
 * Shows a paged, searchable list of stock-taking documents in a RecyclerView with pinned section
 * headers. newInstance puts a ParamsBean in the arguments, and onCreate turns its page into mPage.
 * initRvView, loadData and the presenter's setData all read mPage. loadData merges the search
 * params and a status filter before the base fetch, and onSuccess has the presenter build the
 * entries before the adapter refreshes. Item taps and the two text buttons are each gated by
 * OperateAuthUtil.noAuth and open screens for REFRESH, which onActivityResult turns into a host
 * reload and RESULT_OK.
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
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ItemClickProxy
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBeanV2
import cn.selvolix.puma.bean.StockTakingListBeanV2
import cn.selvolix.puma.ui.adapter.StockTakingListAdapterV2
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingListContractV2
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizIntentUtil

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class StockTakingListFragmentV2 : BaseSearchListFragment<StockTakingListContractV2.P, PinnedHeaderEntity<StockTakingBeanV2>>(), StockTakingListContractV2.View {
    /**
     * Read from the arguments in onCreate. It stays null when the fragment is built without
     * newInstance or with a null bean.
     */
    private var mParamsBean: ParamsBean? = null
    /**
     * The page as a string; for example, page 2 gives "2". When it is null, loadData adds no
     * status and initRvView adds no decoration.
     */
    private var mPage: String? = null
    private var mTvLeft: TextView? = null
    private var mTvRight: TextView? = null
    private lateinit var mTvDesc: StockListTipTextView
    /**
     * Both undo totals are copied from each successful response in onSuccess.
     */
    private var mUndoTotalProfitQuantity = 0.0
    private var mUndoTotalLossQuantity = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The Bundle is the one filled by newInstance under the same "paramsBean" key.
            mParamsBean = arguments?.getSerializable("paramsBean") as ParamsBean?
            mParamsBean?.let {
                // Prefixing "" turns the page into a String, so the when blocks can match "1", "2"
                // and "3".
                mPage = "" + it.page
            }
        }

    }

    override fun getAdapter(): StockTakingListAdapterV2 {
        // The decoration is added each time getAdapter runs. Builder(1) pins items of view type 1,
        // and the divider uses the app background color.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create())

        return StockTakingListAdapterV2(mList)
    }


    override fun initView(view: View) {
        super.initView(view)
        setTitle("库存盘点")
        mTvLeft = findViewById(R.id.tv_left)
        mTvRight = findViewById(R.id.tv_right)
        // mTvDesc is lateinit and loadData calls getRecalculateStatus on it, so reading it before
        // the assignment below would throw UninitializedPropertyAccessException.
        initRvView()
        mTvDesc = findViewById(R.id.tv_desc)
        mTvDesc.init("7")
    }

    override fun initRvView() {
        super.initRvView()
        when (mPage) {
            "2", "3" -> {
                // Only pages "2" and "3" get this extra top decoration; page "1" and a null page
                // get none.
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
            else -> {
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.onItemClickListener = ItemClickProxy { adapter, _, position ->
            when (adapter.getItemViewType(position)) {
                // Only entries of view type 0 react to taps; every other type falls into the empty
                // else branch.
                0 -> {
                    // mList holds PinnedHeaderEntity wrappers, and data can be null, in which case
                    // the tap does nothing.
                    val item = mList[position]?.data
                    if (null != item) {
                        // Status "0" opens the editor after the noAuth check with argument 2. Any
                        // other status opens the view screen after the check with argument 1.
                        if (item.status == "0") {
                            //状态为"0"的单据进入编辑页
                            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 2)) {
                                return@ItemClickProxy
                            }
                            val intentBean = IntentBean()
                            intentBean.setBizId(item.stockTakingId)
                            startActivityForResult(StockTakingEditActivityV2.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
                        } else {
                            //其他状态的单据进入查看

                            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 1)) {
                                return@ItemClickProxy
                            }
                            // The lambda receives the intent from doCheck and starts it for
                            // REFRESH, so a RESULT_OK return reloads the list.
                            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(item.bizType, item.stockTakingId)) {
                                startActivityForResult(it, Constants.Request.REFRESH)
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
        mTvLeft?.setOnClickListener(this)
        mTvRight?.setOnClickListener(this)
    }

    override fun loadData(loadType: Int) {
        // Search params are copied first, so the page's status set below overwrites any status
        // from the search.
        if (mItemSearchBean != null && mItemSearchBean.params != null) {
            mParams.putAll(mItemSearchBean.params)
        }
        when (mPage) {
            "1" -> {
                // Page "1" sends an empty status rather than leaving the key out. Any other page
                // leaves whatever status the search or earlier loads put in mParams.
                mParams["status"] = ""
            }
            "2" -> {
                mParams["status"] = "2"
            }
            "3" -> {
                mParams["status"] = "6"
            }
        }
        super.loadData(loadType)
        // The tip view is asked for its recalculation status after every load request, whatever
        // the loadType.
        mTvDesc.getRecalculateStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                //新建
                if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 2)) {
                    return true
                }
                startActivityForResult(StockTakingAddActivityV2.newIndexIntent(mActivity, IntentBean()), Constants.Request.REFRESH)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_taking_list_v2
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getStockTakingListV2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_left -> {
                if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 6)) {
                    return
                }
                val map = HashMap<String, Any>()
                // Both buttons follow the same path and differ only in bizType. The presenter's
                // answer comes back through toTaking with that bizType.
                map["bizType"] = "537"
                mPresenter?.taking(map)
            }
            R.id.tv_right -> {
                if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 6)) {
                    return
                }
                val map = HashMap<String, Any>()
                map["bizType"] = "538"
                mPresenter?.taking(map)
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onSuccess(response: StockTakingListBeanV2?, loadType: Int, mCurPage: Int) {
        response?.let {
            mUndoTotalProfitQuantity= response.undoTotalProfitQuantity
            mUndoTotalLossQuantity = response.undoTotalLossQuantity

            // setData builds the entries from the response, the page and the current mList. mList
            // is cleared right after, so the returned list must not be mList itself. handleData
            // then refills mList, and loadFinish(mCurPage) tells it whether paging is finished.
            val list = mPresenter!!.setData(response, loadType, mPage, mList)
            mList.clear()
            handleData(mList, list, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
            mQuickAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The response is a count. Null does nothing. Zero or less shows the 537 or 538 toast and
     * returns, and any other bizType gets no toast. A positive count opens
     * StockTakingInOutActivityV2 with the bizType.
     */
    override fun toTaking(bizType: String, response: Int?) {
        response?.let {
            if (it <= 0) {
                if (bizType == "537"){
                    ToastUtil.toast("当前不存在需要盘盈处理的单据")
                }else if (bizType == "538"){
                    ToastUtil.toast("当前不存在需要盘亏处理的单据")
                }
                return
            }
            startActivityForResult(StockTakingInOutActivityV2.newIndexIntent(mActivity, IntentBean().setBizType(bizType)), Constants.Request.REFRESH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                // Only a StockTakingListActivityV2 host is asked to reload via setData. RESULT_OK
                // is passed on to the host's caller in either case.
                if (mActivity is StockTakingListActivityV2){
                    (mActivity as StockTakingListActivityV2).setData()
                }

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
        fun newInstance(bean: ParamsBean?): StockTakingListFragmentV2 {
            val fragment = StockTakingListFragmentV2()
            val bundle = Bundle()
            bundle.putSerializable("paramsBean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

}
