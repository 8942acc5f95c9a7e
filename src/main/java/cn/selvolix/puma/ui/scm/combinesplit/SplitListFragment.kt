/*
 * Shows a paged, searchable list of split records and sends taps and the add menu on to other
 * screens. A row tap turns the row's bizType and podoId into an IntentBean, lets
 * BizIntentUtil.doCheck build the target intent, and launches it through mRefreshLauncher, whose
 * RESULT_OK reloads the list. Each loadData merges the saved search parameters into mParams before
 * the base fetch, then refreshes the tip view; onSuccess merges the page into mList and redraws.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.SplitItem
import cn.selvolix.puma.bean.scm.SplitListBean
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.combinesplit.contract.SplitListContract
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SplitListFragment :
    BaseSearchListFragment<SplitListContract.P, SplitItem>(), SplitListContract.View {

    /**
     * Any screen started with it triggers onRefresh when it returns RESULT_OK; every other result
     * code, or a null result, is ignored.
     */
    private var mRefreshLauncher: ActivityResultLauncher<Intent>? = null

    override fun initLauncher() {
        super.initLauncher()

        // Registration happens during setup because the Activity Result API throws if a fragment
        // registers after it has started.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this) {
            if (it?.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }

    /**
     * Assigned in initView and read by loadData, so loadData relies on initView having run first.
     */
    private lateinit var mTvDesc: StockListTipTextView

    override fun initView(view: View) {
        super.initView(view)
        mActivity.setTitle("产品拆分")

        mTvDesc = findViewById(R.id.tv_desc)
        mTvDesc.init(StockListTipTextView.WhereFrom.CF)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // position indexes mList directly, the same list handed to the adapter in getAdapter, so
        // the tapped row and the item stay aligned.
        val listener: (BaseQuickAdapter<Any, BaseViewHolder>, View, Int) -> Unit = { adapter, v, position ->
            val item = mList[position]
            val intentBean = IntentBean.getInstance(item.bizType, item.podoId)
            BizIntentUtil.doCheck(mActivity, intentBean) {
                mRefreshLauncher?.launch(it)
            }
        }

        mQuickAdapter.setOnItemProxyClickListener { a, v, p ->
            listener(a, v, p)
        }
    }

    override fun loadData(loadType: Int) {
        // Merged before super.loadData so the request carries the current search filters; if
        // mItemSearchBean or its params is null nothing is added and existing mParams entries
        // stay.
        mItemSearchBean?.params?.let {
            mParams.putAll(it)
        }
        super.loadData(loadType)

        // Runs after super.loadData on every load type, paging included.
        mTvDesc.getRecalculateStatus()
    }

    override fun getOptionMenuRes() = R.menu.menu_add_search_no
    override fun getAdapter(): BaseQuickAdapter<SplitItem, BaseViewHolder> {
        return object : QuickAdapter<SplitItem>(mList, R.layout.item_stock_assembly) {
            override fun convert(helper: BaseViewHolder, data: SplitItem) {
                // The quantity line has the form cost*quantity unit; amount and costPrice arrive
                // as strings and are parsed to Double before formatting.
                helper.setText(
                    R.id.tv_name,
                    BizDataUtil.getProductName(data.productName, data.spec)
                )
                    .setText(
                        R.id.tv_amount,
                        FmtUtil.fmtAmountWithCostFuncs(FmtUtil.parseDouble(data.amount))
                    )
                    .setText(
                        R.id.tv_no, "编号：${data.podoNo}"
                    ).setText(
                        R.id.tv_quantity,
                        "${
                            FmtUtil.fmtCostPriceWithFuncs(
                                FmtUtil.parseDouble(data.costPrice)
                            )
                        }*" + FmtUtil.fmtNum(data.quantity) + " ${data.unit}"
                    )
                    .setText(R.id.tv_warehouse, "仓库：${data.warehouseName}")
                    .setText(R.id.tv_date, "日期：${DateUtil.fmtDefaultDate(data.tradeTime)}")

            }
        }
    }

    override fun onSuccess(response: SplitListBean, loadType: Int, currentPage: Int) {
        // handleData receives the load type, the finish flag that pageInfo.loadFinish computes for
        // currentPage, and pageInfo.pageSize, and merges splitList into mList.
        handleData(
            mList,
            response?.splitList,
            loadType,
            response!!.pageInfo.loadFinish(currentPage),
            response.pageInfo.pageSize
        )
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun intoMenuAdd() {
        // Returns before opening the add screen when OperateAuthUtil reports no permission for
        // these codes.
        if (OperateAuthUtil.noAuth(mActivity, 1227, 2)) return
        // Uses request code Constants.Request.REFRESH instead of mRefreshLauncher, so this result
        // never reaches the launcher callback.
        startActivityForResult(
            StockSplitAddActivity.newIndexIntent(mActivity),
            Constants.Request.REFRESH
        )
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getAssemblySplit()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_split_list
    }
}
