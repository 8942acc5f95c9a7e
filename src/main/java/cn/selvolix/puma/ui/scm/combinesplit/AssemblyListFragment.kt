/*
 * Lists product assembly records page by page with search filters, and opens a record's detail
 * screen or the add screen. Each page comes back through onSuccess, which merges it into mList
 * before the adapter redraws. Tapping a row goes through BizIntentUtil.doCheck, and the resulting
 * screen is started with mRefreshLauncher so that an OK result reloads the list. initLauncher and
 * initView must run before any click or load, because the launcher and the lateinit tip view are
 * set there.
 */
package cn.selvolix.puma.ui.scm.combinesplit

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.bean.scm.AssemblyItem
import cn.selvolix.puma.bean.scm.AssemblyListBean
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.combinesplit.contract.AssemblyListContract
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AssemblyListFragment :
    BaseSearchListFragment<AssemblyListContract.P, AssemblyItem>(),
    AssemblyListContract.View {

    /**
     * lateinit: reading it before initView, for example in a loadData call, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvDesc: StockListTipTextView

    private var mRefreshLauncher: ActivityResultLauncher<Intent>? = null

    override fun initLauncher() {
        super.initLauncher()
        // Any result other than RESULT_OK, such as backing out of the screen, leaves the list as
        // it is.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mActivity.title = "产品组装"

        mTvDesc = findViewById(R.id.tv_desc)
        mTvDesc.init(StockListTipTextView.WhereFrom.ZZ)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemProxyClickListener { adapter, view, pos ->
            val item = mList[pos]
            BizIntentUtil.doCheck(
                mActivity,
                IntentBean.getInstance(item.bizType, item.podoId)
            ) { intent -> mRefreshLauncher?.launch(intent) }
        }
    }

    override fun loadData(loadType: Int) {
        // Search parameters are copied into mParams before super.loadData runs. putAll overwrites
        // keys with the same name but does not remove keys left over from an earlier search.
        mItemSearchBean?.params?.let { mParams.putAll(it) }
        super.loadData(loadType)

        // The tip view's recalculation status is requested again on every load, whatever the load
        // type.
        mTvDesc.getRecalculateStatus()
    }

    override fun intoMenuAdd() {
        // If OperateAuthUtil reports no permission for these arguments, no add screen opens.
        if (OperateAuthUtil.noAuth(mActivity, 1225, 2)) return
        // This path uses the REFRESH request code rather than mRefreshLauncher.
        startActivityForResult(StockAssemblyAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH)
    }

    override fun onSuccess(response: AssemblyListBean, loadType: Int, currentPage: Int) {
        val list = response?.assemblyList
        // handleData receives the page's items, the load type, the loadFinish result for
        // currentPage and the page size, and updates mList from them.
        handleData(
            mList, list, loadType, response!!.pageInfo.loadFinish(currentPage),
            response.pageInfo.pageSize
        )
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_assembly_list
    }


    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getAssemblySplit()
    }

    override fun getAdapter(): BaseQuickAdapter<AssemblyItem, BaseViewHolder> {
        return object : QuickAdapter<AssemblyItem>(mList, R.layout.item_stock_assembly) {
            override fun convert(helper: BaseViewHolder, data: AssemblyItem) {
                helper.setText(
                    R.id.tv_name,
                    BizDataUtil.getProductName(data.productName, data.spec)
                )
                helper.setText(
                    R.id.tv_amount,
                    FmtUtil.fmtAmountWithCostFuncs(FmtUtil.parseDouble(data.amount))
                )
                helper.setText(R.id.tv_no, "编号：" + data.podoNo)
                // The quantity line shows the formatted cost price, an asterisk, the formatted
                // quantity, a space and the unit.
                helper.setText(
                    R.id.tv_quantity,
                    FmtUtil.fmtCostPriceWithFuncs(FmtUtil.parseDouble(data.costPrice)) + "*" + FmtUtil.fmtNum(
                        data.quantity
                    ) + " " + data.unit
                )
                helper.setText(R.id.tv_warehouse, "仓库：" + data.warehouseName)
                helper.setText(R.id.tv_date, "日期：" + DateUtil.fmtDefaultDate(data.tradeTime))
            }

        }
    }
}
