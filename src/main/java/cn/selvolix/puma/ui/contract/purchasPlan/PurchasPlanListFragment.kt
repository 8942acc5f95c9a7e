/*
 * Shows one page of purchase plans as a searchable list with pinned group headers. The page number
 * and business type come from the ParamsBean that newInstance puts into the arguments. The page
 * picks the status filter sent with each load and whether rows get a top decoration. Loaded
 * responses go through the presenter's setData before handleData refills mList. Tapping a data row
 * opens its detail, and the add menu opens a new plan. Both wait for a REFRESH result.
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.os.Bundle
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
import cn.selvolix.puma.ui.adapter.PurchasPlanListAdapter
import cn.selvolix.puma.ui.contract.purchasPlan.contract.ProcurementPlanListContract
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.util.BizIntentUtil

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

/**
 * desc   : 采购计划-列表
 */
class PurchasPlanListFragment : BaseSearchListFragment<ProcurementPlanListContract.P, PinnedHeaderEntity<PurchasPlanInfoBean>>(),
    ProcurementPlanListContract.View {

    /**
     * Holds the page number as text, so that loadData and initRvView can match it against "1" to
     * "4".
     */
    private var mPage: String? = null
    private var mBizType: String? = null
    private var mParamsBean: ParamsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, mPage and mBizType stay null, so no status filter and no top
        // decoration are applied.
        bundle ?: return
        mParamsBean = bundle.getSerializable("paramsBean") as ParamsBean?
        mParamsBean?.let {
            // Uses a string template, so a page value of 3 becomes "3".
            mPage = "${it.page}"
            mBizType = it.bizType
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_list_view
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }

    override fun loadData(loadType: Int) {
        // Search params are merged first, so the status put below overrides any status they carry.
        mItemSearchBean?.params?.let { mParams.putAll(it) }
        // Pages 2, 3 and 4 send the statuses "2", "6" and "8". Any other page leaves status as the
        // search params set it.
        when (mPage) {
            "1" -> {
                mParams["status"] = ""
            }
            "2" -> {
                mParams["status"] = "2"
            }
            "3" -> {
                mParams["status"] = "6"
            }
            "4" -> {
                mParams["status"] = "8"
            }
        }
        super.loadData(loadType)
    }

    override fun initRvView() {
        super.initRvView()
        // Only pages 2 to 4 get the extra top decoration; page 1 does not.
        when (mPage) {
            "2" -> {
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
            "3" -> {
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
            "4" -> {
                mRecyclerView.addItemDecoration(ItemRvTopDecoration(mActivity))
            }
        }
    }

    override fun getAdapter(): PurchasPlanListAdapter {
        // The pinned-header builder is given type 1, while initEvent treats type 0 as the
        // clickable data rows.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .setDividerId(R.color.background_app).enableDivider(true).create())
        return PurchasPlanListAdapter(mList)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mQuickAdapter.setOnItemClickListener(ItemClickProxy({ adapter, _, itemPosition ->
            if (adapter.getItemViewType(itemPosition) == 0) {
                val dataBean = mList[itemPosition]?.data
                dataBean?.let {
                    val intentBean = IntentBean.getInstance(it.bizType, it.purchasePlanId)
                    // doCheck hands over the intent through the callback. It is started for
                    // REFRESH so that the list can reload on return.
                    BizIntentUtil.doCheck(mActivity, intentBean) { intent ->
                        startActivityForResult(intent, Constants.Request.REFRESH)
                    }
                }
            }
        }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            // When noAuth reports no permission, the tap is still consumed and nothing opens.
            if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("108"), 2)) return true
            val intentBean = IntentBean()
            // The new plan inherits this list's business type.
            intentBean.bizType = mBizType
            startActivityForResult(PurchasPlanAddActivity.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun newInstance(paramsBean: ParamsBean?): PurchasPlanListFragment {
            return PurchasPlanListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("paramsBean", paramsBean)
                }
            }
        }
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getProcurementPlanList()
    }

    override fun onSuccess(response: PurchasPlanListBean, loadType: Int, mCurPage: Int) {
        // mList is passed to setData before it is cleared, so the presenter still sees the rows
        // already shown.
        val itemList = mPresenter!!.setData(response, loadType, mPage, mList)
        mList.clear()
        // pageInfo decides from mCurPage whether more pages remain, and its pageSize goes to
        // handleData.
        handleData(mList, itemList, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
        mQuickAdapter.notifyDataSetChanged()
    }
}
