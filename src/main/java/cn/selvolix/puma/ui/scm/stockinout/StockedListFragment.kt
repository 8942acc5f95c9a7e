/*
 * Shows a paged, searchable list of stock documents already processed, inbound or outbound
 * according to the "type" argument that newInstance stores and onCreate reads. Each loadData call
 * merges the search form's params into mParams, then sets warehouseId, undone and sign before the
 * base class fetches, and onSuccess merges the returned page into mList. Tapping a row opens
 * StockInOutCheckActivity. Tapping the warehouse label opens a picker whose result is stored in
 * warehouseItem and triggers a refresh. An OK result from the check screen is passed up to the
 * hosting StockInOutListActivity.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.bean.StockInOutListBean
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.ui.adapter.StockedListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment
import cn.selvolix.puma.ui.scm.stockinout.contract.StockInOutListContract
import cn.selvolix.puma.ui.widget.textView.StockListTipTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockedListFragment : BaseSearchListFragment<StockInOutListContract.P, ListBean>(), StockInOutListContract.View {

    private var mTvSelectType: TextView? = null
    private lateinit var mTvDesc: StockListTipTextView
    private var mType: String? = null
    /**
     * Null until a warehouse is picked; while it is null, loadData puts a null warehouseId into
     * mParams.
     */
    private var warehouseItem: WarehouseItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so mType is set before initData, loadData and getAdapter use it; arguments
        // without the key leave it null.
        arguments?.apply {
            mType = getString("type")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTvSelectType = findViewById(R.id.tv_select_type)
        mTvDesc = findViewById(R.id.tv_desc)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_stocked_list
    }

    override fun initData(view: View) {
        super.initData(view)
        // Types other than the two below skip mTvDesc.init.
        when (mType) {
            "stock_in" -> {
                mTvDesc.init(StockListTipTextView.WhereFrom.RK)
            }
            "stock_out" -> {
                mTvDesc.init(StockListTipTextView.WhereFrom.CK)
            }
        }
    }

    override fun loadData(loadType: Int) {
        // Search params go in first so the fixed keys set below overwrite any keys of the same
        // name from the search form.
        mItemSearchBean?.params?.apply { mParams.putAll(this) }
        mParams["warehouseId"] = warehouseItem?.warehouseId
        mParams["undone"] = "0"
        // sign is "1" for inbound and "-1" for outbound; any other type sets no sign here.
        when (mType) {
            "stock_in" -> {
                mParams["sign"] = "1"
            }
            "stock_out" -> {
                mParams["sign"] = "-1"
            }
        }
        super.loadData(loadType)
        // Called after super.loadData here, while UnStockListFragment calls it before.
        mTvDesc.getRecalculateStatus()
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_search_jump
    }

    override fun initRvView() {
        super.initRvView()
        mRecyclerView.addItemDecoration(ItemRvBottomDecoration(mActivity))
    }

    override fun getAdapter(): BaseQuickAdapter<ListBean, BaseViewHolder> {
        // mType!! throws if the fragment was created without a "type" argument, so instances must
        // come from newInstance.
        mQuickAdapter = StockedListAdapter(mList, mType!!)
        return mQuickAdapter
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // The row's podoBizType and podoId pick the document; the REFRESH request code lets
        // onActivityResult report a change back to the host.
        mQuickAdapter.setOnItemProxyClickListener { adapter, _, position ->
            val bean = adapter.data[position] as ListBean
            val bizType = bean.podoBizType
            val intentBean = IntentBean.getInstance(bizType, bean.podoId)
            startActivityForResult(StockInOutCheckActivity.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
        }
        mTvSelectType?.setOnClickListener {
            // The current warehouse is passed so the picker can show it as selected.
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickWarehouseFragment::class.java,
                    ParamsBean().setListShowAll(true).setWarehouseItem(warehouseItem)), Constants.Request.WAREHOUSE)
        }
    }

    override fun getDefaultSearchDataList(): MutableList<SearchDataItem> {
        return ListSearchHelper.getStockInOut(mType, "2")
    }

    override fun onSuccess(response: StockInOutListBean, loadType: Int, mCurPage: Int) {
        handleData(mList, response.list, loadType, response.pageInfo.loadFinish(mCurPage),
                response.pageInfo.pageSize)
        mQuickAdapter?.notifyDataSetChanged()
    }

    /**
     * Only OK results are handled here; any other result goes to the base class unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> {
                    // The cast requires this fragment to be hosted in StockInOutListActivity,
                    // whose setData is then called.
                    mActivity.setResult(Activity.RESULT_OK)
                    (mActivity as StockInOutListActivity).setData()
                }
                Constants.Request.WAREHOUSE -> {
                    if (data != null) {
                        // The picker returns its choice under "data". A missing or
                        // non-WarehouseItem extra sets warehouseItem to null and skips both the
                        // label update and the refresh.
                        warehouseItem = data.getSerializableExtra("data") as? WarehouseItem
                        if (warehouseItem != null) {
                            mTvSelectType?.text = warehouseItem!!.warehouseName
                            // warehouseId is read from warehouseItem at the next loadData, so the
                            // refreshed list uses the new warehouse.
                            onRefresh()
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String): StockedListFragment =
                StockedListFragment().apply {
                    arguments = Bundle().apply { putString("type", type) }
                }
    }
}
