/*
 * Builds a four-column grid of function entries from FuncDataUtil, with pinned section headers,
 * and shows counts fetched by a presenter. One list, mList, backs the adapter, the span lookup and
 * the click handlers, so it is refilled in place rather than replaced. Counts arrive in
 * onGetSuccess after each presenter load. The two launchers either rebuild the list or reload the
 * counts, and both report RESULT_OK back to the caller.
 */
package cn.selvolix.puma.ui.activity.home

import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.RpTotalNumVO
import cn.selvolix.puma.support.ext.setOnItemProxyClickListener
import cn.selvolix.puma.support.manager.VipUpgradeManager
import cn.selvolix.puma.ui.adapter.home.MoreFunctionsAdapter
import cn.selvolix.puma.ui.setting.personalized.StockSettingActivity
import cn.selvolix.puma.ui.widget.home.contract.HomeRpNumContract
import cn.selvolix.puma.util.FuncDataUtil

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class MoreFunctionsActivity : BaseActivity(), HomeRpNumContract.View {
    private lateinit var mRecyclerView: RecyclerView
    /**
     * An OK result rebuilds the list and counts and passes RESULT_OK on.
     */
    private var mStockSettingLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Handed to VipUpgradeManager on item clicks; an OK result reloads only the counts.
     */
    private var mRefresh: ActivityResultLauncher<Intent>? = null
    private var mAdapter: MoreFunctionsAdapter? = null
    private var mManager: GridLayoutManager? = null
    /**
     * The same instance is given to the adapter. Positions in it are what the span lookup and
     * click handlers index by.
     */
    private val mList = ArrayList<PinnedHeaderEntity<BuildDialogItem>>()
    private var mRpNumPresenter: HomeRpNumContract.P? = null


    override fun initLauncher() {
        super.initLauncher()
        mStockSettingLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                setNewData()
                setResult(Activity.RESULT_OK)
            }
        }
        mRefresh = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                // Entries stay the same, so only the presenter is asked again.
                mRpNumPresenter?.loadData(HashMap())
            }
        }
    }
    override fun initView() {
        super.initView()
        title = "工作台"
        mList.clear()
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.setBackgroundColor(ViewUtil.getColor(R.color.white))

        mManager = GridLayoutManager(mActivity, 4)
        // Footers (resId -2) also take the full row. For example, a header or footer returns 4 and
        // fills the row, while an ordinary entry returns 1, one of four columns.
        mManager?.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 分组标题占满一行
                return if (mList[position].data.resId == -1 || mList[position].data.resId == -2) 4 else 1
            }
        }
        // Filled before the adapter is created, so the first layout already has entries.
        loadData()
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .setDividerId(R.color.white).enableDivider(true).create())
        mRecyclerView.addItemDecoration(ItemRvBottomDecoration(mActivity))
        mRecyclerView.layoutManager = mManager
        mAdapter = MoreFunctionsAdapter(mList)
        mRecyclerView.adapter = mAdapter
        // attachView must come before loadData; the response comes back through onGetSuccess.
        mRpNumPresenter = HomeRpNumContract.P()
        mRpNumPresenter?.attachView(mActivity, this)
        mRpNumPresenter?.loadData(HashMap())
    }
    /**
     * resId picks the row type: -1 is a header, -2 is a footer and anything else is a data cell.
     * Each item's name is passed along with it.
     */
    private fun loadData() {
        mList.clear()
        for (i in FuncDataUtil.getTallyMoreList(false)) {
            if (i.resId == -1) {
                mList.add(PinnedHeaderEntity(i, BaseMultiItemAdapter.TYPE_HEADER, i.name))
            } else if (i.resId == -2) {
                mList.add(PinnedHeaderEntity(i, BaseMultiItemAdapter.TYPE_FOOTER, i.name))
            } else {
                mList.add(PinnedHeaderEntity(i, BaseMultiItemAdapter.TYPE_DATA, i.name))
            }
        }
    }

    /**
     * Does nothing on a null response or an empty list. An entry with id "407" takes receiptNum
     * and one with "405" takes payNum; others keep their count. The whole adapter refreshes
     * because the changed positions are not tracked.
     */
    override fun onGetSuccess(response: RpTotalNumVO?) {
        if (response != null && mList.isNotEmpty()) {
            for (i in mList) {
                if ("407" == i.data.id) {
                    i.data.count = response.receiptNum
                } else if ("405" == i.data.id) {
                    i.data.count = response.payNum
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Headers (resId -1) do nothing on click. A non-header with neither id nor flag only shows
        // a toast, and every other non-header goes to the VIP check together with mRefresh.
        mAdapter?.setOnItemProxyClickListener { _, _, position ->
            val item = mList[position].data
            if (item.resId != -1 && item.id.isNullOrEmpty() && item.flag.isNullOrEmpty()) {
                // The PC-only entries (月末结转, 税费, 支出结转, 凭证) open nothing here.
                ToastUtil.toast("请登录PC端使用" + item.name)
            } else if (item.resId != -1) {
                VipUpgradeManager.instance.checkAdvancedVipModule(mActivity, item, mRefresh)
            }
        }
        // tv_open launches stock settings. tv_close stores "1" under key_show_open_stock for the
        // current user and company, then rebuilds the list.
        mAdapter?.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.tv_open -> mStockSettingLauncher?.launch(StockSettingActivity.newIndexIntent(mActivity))
                R.id.tv_close -> {
                    SpUtil.putUserCorpKeyValue("key_show_open_stock", "1")
                    setNewData()
                }
            }
        }
    }

    /**
     * Refills mList, hands that same list back to the adapter, then reloads the counts so they
     * land on the rebuilt items.
     */
    private fun setNewData() {
        loadData()
        mAdapter?.setNewData(mList)
        mRpNumPresenter?.loadData(HashMap())
    }


    /**
     * Covers results delivered the older way. An OK result for Constants.Request.REFRESH only
     * passes RESULT_OK on; every other result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH -> setResult(Activity.RESULT_OK)
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Resets the shared VipUpgradeManager instance when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        VipUpgradeManager.instance.resetData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_more_funcs
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?) = Intent(context, MoreFunctionsActivity::class.java)
    }
}
