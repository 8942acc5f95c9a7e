/*
 * Shows an approval dashboard: two animated counters and a set of tiles, each tile opening an
 * approval list screen. The presenter's loadData and getMultiCorps calls report back through
 * onGetSuccess and onMultiCorpsSuccess, which fill the counters and show or hide the other-corp
 * tile. Data is reloaded on first lazy init, on pull-to-refresh, on several RxBus events, and when
 * a launched screen returns RESULT_OK. Every screen opens through the single launcher built in
 * initLauncher, so that launcher must be set up before any click. The four bus subscriptions made
 * in initEvent are released together in detachView.
 */
package cn.selvolix.puma.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.bean.rx.RxEventApprovalNum
import cn.selvolix.customlib.bean.rx.RxEventApprovalRefresh
import cn.selvolix.customlib.bean.rx.RxEventBizChange
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen
import cn.selvolix.customlib.bean.rx.RxEventRefreshHomeData
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.StatusBarUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.round.RoundFrameLayout
import cn.selvolix.customlib.widget.round.RoundRelativeLayout
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.approval.TodoNumBean
import cn.selvolix.puma.contract.approval.ApprovalTodoNumContract
import cn.selvolix.puma.ui.fragment.approval.ApprovalIStartListFragment
import cn.selvolix.puma.ui.fragment.approval.ApprovalListFragment
import cn.selvolix.puma.ui.fragment.approval.OtherCorpApprovalFragment
import cn.selvolix.puma.util.FuncDataUtil
import com.robinhood.ticker.TickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 *
 * @description 审批
 */
class ApprovalFragment : BaseMvpFragment<ApprovalTodoNumContract.P>(), ApprovalTodoNumContract.View,
    View.OnClickListener {

    /**
     * Pull-to-refresh container; its refresh listener reloads data, and onGetSuccess ends the
     * refresh whether or not counts arrived.
     */
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mFlHasApproval: RoundFrameLayout? = null
    private var mFlIStart: RoundFrameLayout? = null
    private var mFlOtherCorp: RoundFrameLayout? = null
    /**
     * Animated counter for items waiting for approval, set from toApproveTotal.
     */
    private var mTvPendingApproval: TickerView? = null
    /**
     * Animated counter for items copied to the user, set from toReadTotal.
     */
    private var mTvCopyToMe: TickerView? = null
    private var mRlPendingApproval: RoundRelativeLayout? = null
    private var mRlCopyToMe: RoundRelativeLayout? = null
    /**
     * Subscription to RxEventBizChange, which reloads the counts.
     */
    private var mDisposable: Disposable? = null
    private var mDisposableHomeData: Disposable? = null
    private var mDisposableCorpOpen: Disposable? = null
    /**
     * Shared launcher for every screen opened from onClick; a RESULT_OK from any of them triggers
     * a reload.
     */
    private var mApprovalLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Subscription to RxEventApprovalRefresh, which starts a visible refresh instead of a silent
     * reload.
     */
    private var mDisposableRefresh: Disposable? = null

    companion object {

        /**
         * Creates the fragment with an empty argument bundle; nothing reads arguments here.
         */
        @JvmStatic
        fun newInstance(): ApprovalFragment {
            val args = Bundle()
            val fragment = ApprovalFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Rebuilt on every read, so the labels for 201 and 202 follow the current corp business
         * type at the moment of access. LinkedHashMap keeps the insertion order shown, so callers
         * iterating it see that order.
         */
        @JvmStatic
        val bizTypeNameMap: LinkedHashMap<String, String>
            get() {
                val map = LinkedHashMap<String, String>()
                // Only codes 201 and 202 change with the business type: "0" selects one pair of
                // labels, and any other value, including null, selects the other pair.
                if (FuncDataUtil.getCorpBizType() == "0") {
                    map["201"] = "收入合同"
                    map["202"] = "支出合同"
                } else {
                    map["201"] = "销售订单"
                    map["202"] = "采购订单"
                }
                map["209"] = "项目"
                map["212"] = "采购计划"
                map["541"] = "项目预算"
                map["544"] = "项目预算变更"
                map["371"] = "销货单"
                map["372"] = "销售退货单"
                map["302"] = "收入结算"
                map["304"] = "退收入结算"
                map["363"] = "其他收入"
                map["361"] = "预收款"
                map["362"] = "业务收款"
                map["335"] = "交押金保证金付款"
                map["337"] = "员工借支付款"
                map["330"] = "预付付款"
                map["336"] = "借出付款"
                map["331"] = "退回预收款-付款"
                map["370"] = "付款申请-业务付款"
                map["366"] = "直接付款-付款"
                map["369"] = "付款申请-工资付款"
                map["329"] = "业务付款-付款"
                map["359"] = "分红付款"
                map["373"] = "购货单"
                map["374"] = "采购退货单"
                map["305"] = "支出结算"
                map["309"] = "退支出结算"
                map["352"] = "其他支出"
                map["313"] = "交押金/保证金"
                map["315"] = "员工借支"
                map["207"] = "预付款"
                map["314"] = "借出款"
                map["208"] = "退回预收款"
                map["365"] = "业务付款"
                map["360"] = "直接付款"
                map["368"] = "工资付款"
                map["316"] = "报销单"
                map["535"] = "其他入库"
                map["536"] = "其他出库"
                map["539"] = "库存调拨"
                map["531"] = "内部领料"
                map["532"] = "内部退料"
                map["533"] = "产成品完工"
                map["512"] = "库存盘点"
                map["404"] = "工资表"
                map["203"] = "开票申请"
                map["340"] = "资金调拨"
                map["406"] = "缴税费"
                map["437"] = "缴社金个税"
                map["410"] = "分红"
                map["408"] = "增股"
                map["409"] = "减股"
                return map
            }
    }

    override fun initLauncher() {
        super.initLauncher()
        // A result with any other code, or a null result, leaves the screen unchanged.
        mApprovalLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Broadcasts a home-data refresh to other listeners. This fragment also subscribes
                // to that event, so the broadcast itself leads to a loadData call as well as the
                // direct call below.
                RxBus.getInstance().send(RxEventRefreshHomeData(false))
                loadData()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The status bar style is reapplied each time the fragment becomes visible again, since
        // another visible screen may have changed it.
        if (!hidden) {
            setStatusStyle()
        }
    }

    override fun setStatusStyle() {
        // White status bar with dark icons, so the icons stay readable.
        StatusBarUtil.setColor(mActivity, ViewUtil.getColor(R.color.white))
        StatusBarUtil.setDarkMode(mActivity)
    }

    override fun initView(view: View) {
        super.initView(view)
        setStatusStyle()
        mRefreshLayout = findViewById(R.id.refresh_layout) as SmartRefreshLayout?
        mTvPendingApproval = findViewById(R.id.tv_pending_approval) as TickerView?
        mTvCopyToMe = findViewById(R.id.tv_copy_to_me) as TickerView?
        mFlHasApproval = findViewById(R.id.fl_has_approval) as RoundFrameLayout
        // Each clickable view is wrapped in ClickProxy around this fragment, so every tap is
        // handled by onClick, which picks the action by view id.
        mFlHasApproval?.setOnClickListener(ClickProxy(this))
        mFlIStart = findViewById(R.id.fl_i_start) as RoundFrameLayout
        mFlIStart?.setOnClickListener(ClickProxy(this))
        mRlPendingApproval = findViewById(R.id.rl_pending_approval) as RoundRelativeLayout
        // This view is force-unwrapped, so a layout without rl_pending_approval fails here, while
        // the other views are only optional calls.
        mRlPendingApproval!!.setOnClickListener(ClickProxy(this))
        mRlCopyToMe = findViewById(R.id.rl_copy_to_me) as RoundRelativeLayout
        mRlCopyToMe?.setOnClickListener(ClickProxy(this))
        mFlOtherCorp = findViewById(R.id.fl_otherCorp) as RoundFrameLayout?
        mFlOtherCorp?.setOnClickListener(ClickProxy(this))
    }

    override fun lazyInit() {
        // The first load waits for lazy init rather than view creation.
        super.lazyInit()
        loadData()
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Business change, corp open and home-data refresh events all reload both the counts and
        // the multi-corp flag.
        mDisposable =
            RxBus.getInstance().toObservable(RxEventBizChange::class.java).subscribe {
                loadData()
            }
        mDisposableCorpOpen =
            RxBus.getInstance().toObservable(RxEventCorpOpen::class.java).subscribe {
                loadData()
            }
        mDisposableHomeData =
            RxBus.getInstance().toObservable(RxEventRefreshHomeData::class.java).subscribe {
                loadData()
            }
        mDisposableRefresh =
            RxBus.getInstance().toObservable(RxEventApprovalRefresh::class.java).subscribe {
                // autoRefresh shows the refresh header and, through the listener set below, leads
                // to loadData, so the user sees the reload.
                mRefreshLayout!!.autoRefresh()
            }
        // The listener is only attached if initView found the refresh layout.
        mRefreshLayout?.setOnRefreshListener {
            loadData()
        }
    }

    private fun loadData() {
        mPresenter?.loadData()
        mPresenter?.getMultiCorps()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_approval

    override fun detachView() {
        super.detachView()
        // Releases all four bus subscriptions together, so events after detach no longer reach the
        // presenter or the views.
        RxBus.unRegister(
            mDisposable, mDisposableHomeData, mDisposableRefresh, mDisposableCorpOpen
        )
    }

    override fun onGetSuccess(response: TodoNumBean) {
        val todoNumBean = response.todoNum
        if (todoNumBean != null) {
            // The second argument to TickerView.setText turns on the digit animation from the old
            // value to the new one.
            mTvPendingApproval?.setText(todoNumBean.toApproveTotal.toString(), true)
            mTvCopyToMe?.setText(todoNumBean.toReadTotal.toString(), true)
            // Sends the overall total, not either counter, to other bus listeners.
            RxBus.getInstance().send(RxEventApprovalNum(todoNumBean.total))
        }
        // Called even without counts, so the refresh spinner always stops after a successful
        // response.
        mRefreshLayout?.finishRefresh()
    }

    override fun onMultiCorpsSuccess(multiCorps: Boolean) {
        // GONE rather than INVISIBLE, so the tile takes no space for single-corp users.
        mFlOtherCorp?.visibility = if (multiCorps) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_has_approval -> {
                mApprovalLauncher?.launch(
                    IntentUtil.getFragmentIntent(
                        mActivity,
                        ApprovalListFragment::class.java,
                        ParamsBean().setTodoType("1").setStatus("1")
                    )
                )
            }
            R.id.fl_i_start -> {
                // Opens the list of approvals the user started, with empty params.
                mApprovalLauncher?.launch(
                    IntentUtil.getFragmentIntent(
                        mActivity,
                        ApprovalIStartListFragment::class.java,
                        ParamsBean()
                    )
                )
            }
            R.id.rl_pending_approval -> {
                // The launcher is force-unwrapped here, unlike the other branches, so this click
                // fails if initLauncher has not run.
                mApprovalLauncher!!.launch(
                    IntentUtil.getFragmentIntent(
                        mActivity,
                        ApprovalListFragment::class.java,
                        ParamsBean().setTodoType("1").setStatus("0")
                    )
                )
            }
            R.id.rl_copy_to_me -> {
                mApprovalLauncher?.launch(
                    IntentUtil.getFragmentIntent(
                        mActivity,
                        ApprovalListFragment::class.java,
                        ParamsBean().setTodoType("2").setStatus("")
                    )
                )
            }
            R.id.fl_otherCorp -> {
                // Reachable only while onMultiCorpsSuccess has left the tile visible.
                mApprovalLauncher?.launch(
                    IntentUtil.getFragmentIntent(
                        mActivity,
                        OtherCorpApprovalFragment::class.java,
                        ParamsBean()
                    )
                )
            }
        }
    }
}
