/*
 * Shows a paged list of stock-taking records for one warehouse, with a warehouse picker and two
 * actions that start or revoke a stock take. initView asks for the warehouse list first; only once
 * it arrives and the first warehouse is selected does lazyInit start loading, and loadData refuses
 * to run while no warehouse id is set. Presenter callbacks drive the rest: onSuccess swaps which
 * action button is visible and merges the page, toTaking either runs a check or opens the in/out
 * screen, and redoSuccess and onCheckSuccess refresh. Every child screen is opened with the
 * REFRESH request code, so an OK result refreshes the list and passes RESULT_OK up to the host
 * activity.
 */
package cn.selvolix.puma.ui.scm.stocktaking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.support.helper.ListSearchHelper
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.StockTakingBean
import cn.selvolix.puma.bean.StockTakingListBean
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.bean.scm.StockTakingInOutBean
import cn.selvolix.puma.contract.component.pick.PickWarehouseContract
import cn.selvolix.puma.ui.adapter.StockTakinglListAdapter
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.scm.stocktaking.contract.StockTakingListContract
import cn.selvolix.puma.util.BizIntentUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Details: 库存盘点列表
 */
class StockTakingListFragment : BaseSearchListFragment<StockTakingListContract.P, StockTakingBean>(), StockTakingListContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_stock_taking_list
    }
    override fun getOptionMenuRes(): Int {
        return R.menu.menu_add_search_no
    }
    override fun getAdapter(): BaseQuickAdapter<StockTakingBean, BaseViewHolder> {
        // The adapter is built on the same mList the base class fills in handleData, so
        // notifyDataSetChanged shows the merged page without copying.
        mAdapter = StockTakinglListAdapter(mList)
        return mAdapter!!
    }
    override fun initView(view: View) {
        super.initView(view)
        setTitle("库存盘点")
        mTvSelectType = findViewById(R.id.tv_select_type)
        mTvLeft = findViewById(R.id.tv_left)
        mTvRight = findViewById(R.id.tv_right)
        mVLine = findViewById(R.id.v_line)
        initRvView()
        // The warehouse request is asynchronous, so the list stays empty until its callback sets
        // mWarehouseId and calls lazyInit.
        getWarehouse()
    }
    override fun initEvent(view: View) {
        super.initEvent(view)
        mAdapter!!.setOnItemClickListener { adapter, itemView, pos ->
            val bean = mList[pos]
            // List entries are treated as nullable, so a null row passes null type and id to
            // IntentBean; doCheck hands back the intent to launch.
            val intentBean = IntentBean.getInstance(bean?.bizType, bean?.stockTakingId)
            BizIntentUtil.doCheck(mActivity, intentBean) { intent: Intent? -> startActivityForResult(intent, Constants.Request.REFRESH) }
        }
        mTvSelectType!!.setOnClickListener { v ->
            DialogUtil.show(mActivity, mTypeDialogList) { position, itemView, i ->
                val dialogItem = mTypeDialogList[position]
                // Dialog item ids were filled from warehouse ids in getWarehouse, so picking one
                // switches the warehouse and reloads from the first page.
                val id = dialogItem.id
                val name = dialogItem.name
                mTvSelectType!!.text = name
                mWarehouseId = id
                onRefresh()
            }
        }
        mTvLeft?.setOnClickListener {
            // When noAuth returns true, the click stops here and no confirm dialog is shown.
            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 7)) {
                return@setOnClickListener
            }
            // The revoke request is sent only from the dialog's confirm callback; its result
            // arrives in redoSuccess, which refreshes.
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "确认要撤销吗？", DialogInterface.OnClickListener { di, item ->
                val params = HashMap<String, Any>()
                params.put("warehouseId", mWarehouseId)
                mPresenter?.revoke(params)
            })
        }
        mTvRight?.setOnClickListener {
            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 6)) {
                return@setOnClickListener
            }
            val params = HashMap<String, Any>()
            params.put("warehouseId", mWarehouseId)
            params.put("tabType", "1")
            // The answer to this request comes back through toTaking, which decides the next
            // screen.
            mPresenter?.taking(params)
        }
    }
    override fun loadData(loadType: Int) {
        // Guards against loads fired before the warehouse list arrives, while the id is still
        // empty.
        if (TextUtils.isEmpty(mWarehouseId)) {
            return
        }
        if (mItemSearchBean != null && mItemSearchBean!!.getParams() != null) {
            mParams.putAll(mItemSearchBean!!.getParams())
        }
        // Put after the search params so a search can never override the selected warehouse.
        mParams.put("warehouseId", mWarehouseId);
        super.loadData(loadType)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            if (OperateAuthUtil.noAuth(mActivity, "1211".toInt(), 2)) {
                return true
            }
            // The new record is tied to the warehouse currently shown in the picker, by name and
            // id.
            val intentBean = IntentBean().setWarehouseItem(WarehouseItem(mTvSelectType!!.text.toString(), mWarehouseId));
            startActivityForResult(StockTakingAddActivity.newIndexIntent(mActivity, intentBean), Constants.Request.REFRESH)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun getDefaultSearchDataList(): List<SearchDataItem> {
        return ListSearchHelper.getStockTakingList()
    }
    override fun onSuccess(response: StockTakingListBean?, loadType: Int, mCurPage: Int) {
        if (response != null) {
            // Status "1" or "2" shows only the right (start) button; any other value, including
            // null, shows only the left (revoke) button, and the divider is hidden either way.
            if (TextUtils.equals("1", response.unStockTakingStatus) || TextUtils.equals("2", response.unStockTakingStatus)) {
                mTvLeft?.visibility = View.GONE
                mTvRight?.visibility = View.VISIBLE
                mVLine?.visibility = View.GONE
            } else {
                mTvLeft?.visibility = View.VISIBLE
                mTvRight?.visibility = View.GONE
                mVLine?.visibility = View.GONE
            }
            // loadFinish(mCurPage) tells the base class whether more pages remain, which controls
            // load-more.
            handleData(mList, response.stockTakingSimpleList, loadType, response.pageInfo.loadFinish(mCurPage), response.pageInfo.pageSize)
            mAdapter?.notifyDataSetChanged()
        }
    }
    override fun redoSuccess() {
        onRefresh()
    }
    override fun toTaking(response: StockTakingInOutBean?) {
        if (response != null) {
            val dealStatus = response.dealStatus
            // Status "10" runs a check for the warehouse instead of opening a screen;
            // onCheckSuccess then refreshes the list.
            if (dealStatus == "10") {
                val params = HashMap<String, Any>()
                params.put("warehouseId", mWarehouseId)
                mPresenter?.check(params)
                return
            }
            // status "4" opens the second tab, everything else the first
            val dealType = if (dealStatus == "4") "2" else "1"
            // For example, dealStatus "4" opens with tab type "2", while "3" or null opens with
            // "1".
            val bean = IntentBean().setWarehouseItem(WarehouseItem(mTvSelectType!!.text.toString(), mWarehouseId)).setTabType(dealType);
            startActivityForResult(StockTakingInOutActivity.newIndexIntent(mActivity, bean), Constants.Request.REFRESH)
        }
    }
    override fun onCheckSuccess() {
        onRefresh()
    }
    private var mAdapter: StockTakinglListAdapter? = null
    private val mTypeDialogList = ArrayList<BuildDialogItem>()
    /**
     * Empty means no warehouse chosen yet; loadData returns early in that state.
     */
    private var mWarehouseId: String = ""
    private var mTvLeft: TextView? = null
    private var mTvRight: TextView? = null
    private var mTvSelectType: TextView? = null
    private var mVLine: View? = null
    private fun getWarehouse() {
        val p = PickWarehouseContract.GetDataP()
        p.attachView(mActivity, object : PickWarehouseContract.GetDataView {
            override fun onSuccess(response: WarehouseListBean) {
                val warehouses = response.warehouses
                // A null or empty list leaves mWarehouseId empty and shows the first-load error,
                // so the list never loads.
                if (warehouses != null && warehouses.size > 0) {
                    for (bean in warehouses) {
                        mTypeDialogList.add(BuildDialogItem(bean.warehouseName, bean.warehouseId))
                    }
                    // The first warehouse is selected by default, matching the first dialog entry.
                    mTvSelectType!!.text = warehouses[0].warehouseName
                    mWarehouseId = warehouses[0].warehouseId
                    // Called only after mWarehouseId is set, so the first load passes the guard in
                    // loadData.
                    lazyInit()
                } else {
                    handlerError(Constants.FIRST_IN)
                }
            }
            override fun onListError(e: Throwable) {
                handlerError(Constants.FIRST_IN)
            }
        })
        p.getData("1")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from a REFRESH request is handled here; setResult lets the host
        // activity know the data changed.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                mActivity.setResult(Activity.RESULT_OK)
                onRefresh()
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    companion object {
        fun newInstance(): StockTakingListFragment {
            return StockTakingListFragment()
        }
    }
}
