/*
 * Shows a paged, searchable list of cost adjustment records and routes the user to their detail or
 * add screens. Each load merges the current search params into mParams, sets countCost, defers to
 * the base loader, then refreshes the tip view's recalculate status. The adapter renders date,
 * increase and decrease amounts, user, department and project for each AdjustCostItem in mList.
 * Row taps and the add menu both launch through mRefreshLauncher, which reloads the list when the
 * opened screen returns RESULT_OK.
 */
package cn.selvolix.puma.ui.scm.adjustCost

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AdjustCostItem
import cn.selvolix.puma.bean.scm.AdjustCostListBean
import cn.selvolix.puma.contract.scm.AdjustCostListContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AdjustCostListFragment: BaseSearchListFragment<AdjustCostListContract.P, AdjustCostItem>(), AdjustCostListContract.View {
    
    /**
     * Null until initLauncher runs; both launch sites use ?. so a tap before registration opens
     * nothing.
     */
    private var mRefreshLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var  mTvDesc: StockListTipTextView

    override fun initLauncher() {
        super.initLauncher()
        mRefreshLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (Activity.RESULT_OK == result?.resultCode) {
                onRefresh()
            }
        }
    }
    
    override fun initView(view: View) {
        super.initView(view)
        mTvDesc = findViewById<StockListTipTextView>(R.id.tv_desc)
        mTvDesc.init("5")
        mActivity.setTitle("库存成本调整")
        mLoadingLayout.setEmptyText("点击右上角+ 新增库存成本调整")

    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // position indexes mList directly, which holds because mList is the list handed to the
        // adapter in getAdapter.
        mQuickAdapter.setOnItemProxyClickListener { _, _, position ->
            val item = mList[position]
            // bizType together with podoId picks which record and screen doCheck resolves; the
            // launch happens only if doCheck calls back with an intent.
            val intentBean = IntentBean.getInstance(item.bizType, item.podoId)
            BizIntentUtil.doCheck(mActivity, intentBean) { intent ->
                mRefreshLauncher?.launch(intent)
            }
        }
    }

    override fun loadData(loadType: Int) {
        // Search params are copied in on every load, so paging and refresh keep the active
        // filters.
        mItemSearchBean?.params?.let { mParams.putAll(it) }
        // Set after the putAll, so it overrides any search param with the same key.
        mParams["countCost"] = "1"
        super.loadData(loadType)
        // Runs on every load type, after the base load has been started.
        mTvDesc.getRecalculateStatus()
    }

    override fun getAdapter(): BaseQuickAdapter<AdjustCostItem, BaseViewHolder> {
        // One builder is shared by all rows, which is why convert clears it before each use.
        val builder = BizDataUtil.Builder("：").lineFeed(true)
        return object : QuickAdapter<AdjustCostItem>(mList, R.layout.item_stock_adjust_cost) {
            override fun convert(helper: BaseViewHolder, data: AdjustCostItem) {
                // Without this clear, each row's amount text would keep the previous rows'
                // name/value pairs.
                builder.clear()
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(data.tradeTime))
                builder.addNameValue("调增", FmtUtil.fmtAmountWithCostFuncs(data.costInc))
                builder.addNameValue("调减", FmtUtil.fmtAmountWithCostFuncs(data.costDec))
                helper.setText(R.id.tv_amount, builder.create())
                helper.setText(R.id.tv_user, "调整人：" + data.realName.getFilterListTextValue())
                        .setText(R.id.tv_dept, "部门：" + data.deptName.getFilterListTextValue())
                        .setText(R.id.tv_project, "项目：" + data.projectName.getFilterListTextValue())
            }
        }
    }

    override fun onSuccess(response: AdjustCostListBean?, loadType: Int, currentPage: Int) {
        // Passes the page list, the load type, the pageInfo finish flag for currentPage and the
        // page size to the base handleData, then redraws the whole adapter.
        handleData(mList, response?.list,
                loadType, response!!.pageInfo.loadFinish(currentPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_adjust_cost_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun intoMenuAdd() {
        // Permission check with code 1223 and level 2; without it the add screen is not opened.
        if (OperateAuthUtil.noAuth(mActivity, 1223, 2)) {
            return
        }
        mRefreshLauncher?.launch(AdjustCostAddActivity.newIndexIntent(mActivity))
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getAdjustCost()
    }

}
