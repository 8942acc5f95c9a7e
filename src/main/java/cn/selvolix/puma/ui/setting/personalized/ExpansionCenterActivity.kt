/*
 * Lists expansion features grouped under pinned section headers and lets the user buy, read about
 * or open each one. Open requests go to the presenter, and its results come back through the View
 * callbacks. The stock path starts StockSettingActivity through a result launcher. A successful
 * open or an OK result sets dataChangedFlag and reloads the list. While that flag is set, a back
 * press first calls openCorp and only closes the screen once onOpenCorpSuccess arrives.
 */
package cn.selvolix.puma.ui.setting.personalized

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.bean.setting.ExpansionCenterPreCheck
import cn.selvolix.puma.contract.ExpansionCenterContract
import cn.selvolix.puma.support.manager.VipUpgradeManager
import cn.selvolix.puma.ui.adapter.settting.ExpansionCenterAdapter
import cn.selvolix.puma.ui.fragment.CsFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickOcrInvoiceTypeFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickTencentBankFragment
import cn.selvolix.puma.ui.fragment.setting.order.ExtOrderPayFragment
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class ExpansionCenterActivity : BaseLoadingActivity<ExpansionCenterContract.P>(),
    ExpansionCenterContract.View {
    override fun getLayoutRes(): Int = R.layout.activity_expansion_center

    /**
     * Set when a feature is opened or the stock screen returns RESULT_OK, and never cleared here,
     * so every later back press goes through openCorp.
     */
    private var dataChangedFlag: Boolean = false
    private var mAdapter: ExpansionCenterAdapter? = null
    private var mStockSettingLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Handed to the adapter at construction and refilled in place by onSuccess, so click positions
     * are looked up in the same list object the adapter was given.
     */
    private val mList = mutableListOf<PinnedHeaderEntity<ExpansionCenterItemBean>>()


    override fun initLauncher() {
        super.initLauncher()
        mStockSettingLauncher =
            IntentUtil.registerForActivityResult(this) {
                // Only RESULT_OK counts as a change. Any other result leaves both the list and the
                // flag untouched.
                if (it.resultCode == Activity.RESULT_OK) {
                    dataChangedFlag = true
                    loadData()
                }
            }
    }


    override fun initView() {
        super.initView()
        setTitle("扩展中心")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = ExpansionCenterAdapter(mList)
        // Each child click looks up its item in mList by adapter position, then dispatches on the
        // clicked view's id. Ids other than the three below are ignored.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            val data = mList[position].data

            when (view.id) {
                R.id.tv_buy -> toCs()
                R.id.tv_des -> toOther(data)
                R.id.tv_open -> toOpen(data)
            }
        }

        // Keeps section headers pinned while scrolling and draws dividers using the white color
        // resource.
        recyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.white).enableDivider(true)
                .create()
        )
        recyclerView?.adapter = mAdapter

    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        mPresenter.loadData()
    }

    private fun toCs() {
        CsFragment.toCsPage(mActivity)
    }

    private fun toOther(item: ExpansionCenterItemBean) {
        // Only the tenPay api item and the ocr pay item open a picker screen. A description tap on
        // any other item does nothing.
        if (item.module == "api" && item.code == "tenPay") {
            startActivity(
                IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickTencentBankFragment::class.java,
                    ParamsBean()
                )
            )
        }
        //ocr
        else if (item.module == "pay" && item.code == "ocr") {
            startActivity(
                IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickOcrInvoiceTypeFragment::class.java,
                    ParamsBean()
                )
            )
        }
    }

    private fun toOpen(item: ExpansionCenterItemBean) {
        // A main admin whose tenPay item has purchaseStatus "1" gets a fixed message dialog and no
        // pre-check is sent. Every other case goes to openPreCheck.
        if (item.module == "api" && item.code == "tenPay"
            && UserInfo.getInstance().isMainAdmin && item.purchaseStatus == "1"
        ) {
            DialogUtil.show(mActivity, "您好，请前往PC端的设置/个性设置/第三方接口进行开通。")
        } else {
            mPresenter.openPreCheck(item)
        }
    }

    override fun stockPreCheckSuccess() {
        // Launching through the registered launcher, rather than startActivity, routes the stock
        // screen's result back to the callback in initLauncher.
        mStockSettingLauncher?.launch(StockSettingActivity.newIndexIntent(mActivity))
    }

    private fun toBuy(item: ExpansionCenterItemBean) {
        startActivity(
            IntentUtil.getFragmentIntent(
                mActivity,
                ExtOrderPayFragment::class.java, ParamsBean()
            )
        )
    }

    override fun onSuccess(list: List<PinnedHeaderEntity<ExpansionCenterItemBean>>?) {
        // Replaces the whole list in place and redraws every row on each reload.
        mList.clear()
        mList.addAll(list!!)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onOpenSuccess(item: ExpansionCenterItemBean?) {
        dataChangedFlag = true
        VipUpgradeManager.instance.showOpenSuccessDialog(mActivity, item)
        loadData()
    }

    override fun onOpenPreCheckFail(
        preCheck: ExpansionCenterPreCheck,
        item: ExpansionCenterItemBean
    ) {
        VipUpgradeManager.instance.openFuncPreCheckFail(
            mActivity,
            preCheck.msgType,
            preCheck.message,
            item
        )
    }

    override fun onOpenCorpSuccess() {
        // Calls the base implementation directly, because this class's onBackPressed would find
        // dataChangedFlag still set and call openCorp again.
        super.onBackPressed()
        hideDialog()
    }

    override fun onBackPressed() {
        if (dataChangedFlag) {
            // The loading dialog stays up while openCorp is pending, and onOpenCorpSuccess hides
            // it.
            showDialog(getString(R.string.loading))
            mPresenter.openCorp()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, ExpansionCenterActivity::class.java)
        }
    }
}
