/*
 * Shows and edits the approval settings of one workflow type, passed in as a CommonItemBean, for
 * the branch held in mBranch. The view is built first, then the presenter is attached and a load
 * is posted; every load sends workflowType and branchId. Toggling either switch sends an update
 * with a sumitFlag. The presenter calls back with onConfigSuccess or onConfigFail, both of which
 * reload. onSuccess then sets the switches, rows and two-page pager from the returned sumitFlag,
 * and picking another branch also triggers a reload.
 */
package cn.selvolix.puma.ui.setting.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.CommonItemBean
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingBean
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.workflow.WorkflowConfigContracts
import cn.selvolix.puma.ui.fragment.component.pick.PickBranchFragment
import cn.selvolix.puma.util.BizDataUtil

import com.google.android.material.appbar.AppBarLayout
import com.kyleduo.switchbutton.SwitchButton

class WorkflowTypeAddEditActivity : BaseViewPagerActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, WorkflowConfigContracts.View {


    /**
     * Null until initLauncher runs; onClick calls it with a safe call, so a tap before
     * registration does nothing.
     */
    private var addBranchLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        @JvmStatic
        fun newInstance(context: Context, commonItemBean: CommonItemBean): Intent {
            val intent = Intent(context, WorkflowTypeAddEditActivity::class.java)
            intent.putExtra("data", commonItemBean)
            return intent
        }
    }

    private var mCommonItemBean: CommonItemBean? = null
    /**
     * Starts as BizDataUtil.getDefaultBranch() and is replaced by the picker result; when null,
     * requests send branchId "0".
     */
    private var mBranch: Branch? = null
    private lateinit var mMivOpenApprove: SuperMenuItemView
    private lateinit var mMivOpenFixedApprove: SuperMenuItemView
    private lateinit var mMivCloseFixedApprove: SuperMenuItemView
    private lateinit var mMivCorpBranch: SuperMenuItemView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var tvConditionalAdd: TextView
    private var mWorkflowConfigPresenter: WorkflowConfigContracts.P? = null

    override fun initLauncher() {
        super.initLauncher()
        addBranchLauncher = IntentUtil.registerForActivityResult(this) {
            // Only a RESULT_OK result with a usable intent is applied; the new branch updates the
            // row label and then reloads the settings for that branch.
            if (Activity.RESULT_OK == it.resultCode && !IntentUtil.intentInValid(it.data)) {
                mBranch = it.data?.getSerializableExtra("data") as Branch?
                mMivCorpBranch.setCenterLeftTextString(mBranch?.branchName)
                loadData()
            }
        }
    }

    override fun initView() {
        super.initView()
        // The safe cast leaves mCommonItemBean null when the extra is missing or of another type,
        // so later requests send a null workflowType.
        mCommonItemBean = intent.getSerializableExtra("data") as? CommonItemBean
        setTitle("编辑" + mCommonItemBean?.name + "审批流程")
        mBranch = BizDataUtil.getDefaultBranch()
        val initParamsBean = ParamsBean()
        initParamsBean.branch = mBranch
        initParamsBean.workflowType = mCommonItemBean?.id
        // Only the conditional page gets the starting branch and type here; both pages receive
        // their lists later through setListData in onSuccess.
        initViewPager(arrayOf("固定审批", "条件审批"), arrayOf(WorkflowFixedAddListFragment.newInstance(), WorkflowConditionalListFragment.newInstance(initParamsBean)))
        appBarLayout = findViewById(R.id.app_bar_layout)
        mMivOpenApprove = findViewById(R.id.miv_open_approve)
        mMivOpenFixedApprove = findViewById(R.id.miv_open_fixed_approve)
        mMivCloseFixedApprove = findViewById(R.id.miv_close_fixed_approve)
        tvConditionalAdd = findViewById(R.id.tv_conditional_add)
        mMivOpenApprove.setCenterLeftTextString("开启" + mCommonItemBean?.name + "审批")
        mMivCorpBranch = findViewById(R.id.miv_corp_branch)
        mMivCorpBranch.setCenterLeftTextString(mBranch?.branchName)
        mMivCorpBranch.setOnClickListener(this)
        ViewUtil.setTextViewDrawable(mMivCorpBranch.tvCenterLeft, null, null, ViewUtil.getDrawable(mActivity, R.drawable.workflow_icon_corp_arrow_down), null)
    }

    override fun initData() {
        super.initData()
        val branchNum = UserInfo.getInstance().currentBranchNum
        // With no branch number, or "0", the branch picker row stays hidden;
        // setCorpBranchVisibility repeats this check so that onSuccess cannot show it again.
        if (TextUtils.isEmpty(branchNum) || branchNum == "0") {
            mMivCorpBranch.visibility = View.GONE
        }
        mWorkflowConfigPresenter = WorkflowConfigContracts.P()
        // The presenter must be attached before loadData, because loadData reaches it through a
        // safe call and would silently do nothing.
        mWorkflowConfigPresenter?.attachView(mActivity, this)
        // Posting defers the first load to the view's message queue, after the current setup pass
        // has finished.
        mMivCorpBranch.post { loadData() }

    }

    private fun loadData() {
        val params = HashMap<String, Any?>()
        params["workflowType"] = mCommonItemBean?.id
        params["branchId"] = if (mBranch == null) "0" else mBranch!!.branchId
        // The map may hold a null workflowType; the unchecked cast only changes the declared type.
        mWorkflowConfigPresenter?.loadData(params as HashMap<String, Any>)
    }

    override fun initEvent() {
        super.initEvent()
        // Both switches report to onCheckedChanged; setCheckBoxStatus detaches this listener while
        // it sets a value, so server-driven changes do not send updates.
        mMivOpenApprove.getRightSwitch()?.setOnCheckedChangeListener(this)
        mMivOpenFixedApprove.getRightSwitch()?.setOnCheckedChangeListener(this)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The conditional add button belongs to page 1 only; page 0 (fixed approval) hides it.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    tvConditionalAdd.visibility = View.VISIBLE
                } else {
                    tvConditionalAdd.visibility = View.GONE
                }
            }
        })
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_workflow_type_add_edit
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_corp_branch -> {
                addBranchLauncher?.launch(IntentUtil.getTransFragmentIntent(mActivity, PickBranchFragment::class.java, ParamsBean().setBranch(mBranch)))
            }
        }
    }

    /**
     * Maps each switch to the sumitFlag values that onSuccess reads: the main switch sends "2"
     * when on and "0" when off; the fixed switch sends "1" when on and "2" when off. For example,
     * turning the fixed switch off sends "2", which leaves approval enabled without fixed
     * approval.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val params = HashMap<String, Any?>()
        when (buttonView?.id) {
            R.id.miv_open_approve -> {
                params["workflowType"] = mCommonItemBean?.id
                if (isChecked) {
                    params["sumitFlag"] = "2"
                } else {
                    params["sumitFlag"] = "0"
                }
                mWorkflowConfigPresenter?.update(params as HashMap<String, Any>, isChecked)
            }
            R.id.miv_open_fixed_approve -> {
                params["workflowType"] = mCommonItemBean?.id
                if (isChecked) {
                    params["sumitFlag"] = "1"
                } else {
                    params["sumitFlag"] = "2"
                }
                mWorkflowConfigPresenter?.update(params as HashMap<String, Any>, isChecked)
            }
        }
    }


    /**
     * A null response or an unlisted sumitFlag leaves the screen unchanged. When newWorkflow is 1,
     * the fixed switch row is replaced by mMivCloseFixedApprove.
     */
    override fun onSuccess(response: WorkflowSettingBean?, newWorkflow: Int?) {
        when (response?.sumitFlag) {
            //未开启
            "0" -> {
                setCheckBoxStatus(mMivOpenApprove.getRightSwitch(), false)
                setCheckBoxStatus(mMivOpenFixedApprove.getRightSwitch(), false)
                mMivOpenFixedApprove.visibility = View.GONE
                mMivCloseFixedApprove.visibility = View.GONE
                mViewPager.visibility = View.GONE
                mMagicIndicator.visibility = View.GONE
                tvConditionalAdd.visibility = View.GONE

                scrollToTop()
                setCorpBranchVisibility(View.GONE)
            }
            //开启存在固定审批
            "1" -> {
                if (newWorkflow != null && newWorkflow == 1) {
                    // The switch is set here without firing onCheckedChanged, so redrawing does
                    // not send another update.
                    mMivOpenApprove.getRightSwitch().setCheckedNoEvent(true)

                    mMivOpenFixedApprove.visibility = View.GONE
                    mMivCloseFixedApprove.visibility = View.VISIBLE

                    mViewPager.visibility = View.GONE
                    mMagicIndicator.visibility = View.GONE
                    tvConditionalAdd.visibility = View.GONE

                    setCorpBranchVisibility(View.GONE)
                    scrollToTop()
                } else {

                    mMivOpenApprove.getRightSwitch().setCheckedNoEvent(true)
                    mMivOpenFixedApprove.getRightSwitch().setCheckedNoEvent(true)

                    mMivOpenFixedApprove.visibility = View.VISIBLE

                    mViewPager.visibility = View.VISIBLE
                    mMagicIndicator.visibility = View.VISIBLE
                    // onPageSelected only fires on a page change, so the add button is matched
                    // here to the page already shown.
                    if (mViewPager.currentItem == 1) {
                        tvConditionalAdd.visibility = View.VISIBLE
                    } else {
                        tvConditionalAdd.visibility = View.GONE
                    }
                    setCorpBranchVisibility(View.VISIBLE)

                    // Pages are fetched from the adapter by position: 0 is fixed and 1 is
                    // conditional, the same order as in initViewPager. Each page gets the current
                    // branch with its list.
                    mAdapter.getFragment(0, WorkflowFixedAddListFragment::class.java).setListData(mBranch, response.fixedFlowList)
                    mAdapter.getFragment(1, WorkflowConditionalListFragment::class.java).setListData(mBranch, response.conditionalFlowList)
                }
            }
            //开启审批，未开启固定审批
            "2" -> {
                setCheckBoxStatus(mMivOpenApprove.getRightSwitch(), true)
                if (newWorkflow != null && newWorkflow == 1) {
                    mMivOpenFixedApprove.visibility = View.GONE
                    mMivCloseFixedApprove.visibility = View.VISIBLE
                } else {
                    setCheckBoxStatus(mMivOpenFixedApprove.getRightSwitch(), false)
                    mMivOpenFixedApprove.visibility = View.VISIBLE
                }
                mViewPager.visibility = View.GONE
                mMagicIndicator.visibility = View.GONE
                tvConditionalAdd.visibility = View.GONE

                scrollToTop()
                setCorpBranchVisibility(View.GONE)
            }
        }
    }

    /**
     * Resets the app bar offset to 0 so that a collapsed header expands again once the pager is
     * hidden. If the layout params or the behavior are of another type, the behavior is null and
     * both the check and the assignment do nothing.
     */
    private fun scrollToTop() {
        val layoutParams = appBarLayout.layoutParams
        val params: CoordinatorLayout.LayoutParams? = if (layoutParams is CoordinatorLayout.LayoutParams) layoutParams else null
        val behavior = params?.behavior
        val appBarLayoutBehavior: AppBarLayout.Behavior? = if (behavior is AppBarLayout.Behavior) behavior else null
        if (appBarLayoutBehavior?.topAndBottomOffset != 0) {
            appBarLayoutBehavior?.topAndBottomOffset = 0
        }
    }

    /**
     * The requested visibility is applied only when the user has a real branch number; otherwise
     * the row is forced to GONE.
     */
    private fun setCorpBranchVisibility(visibility: Int) {
        val branchNum = UserInfo.getInstance().currentBranchNum
        if (TextUtils.isEmpty(branchNum) || branchNum == "0") {
            mMivCorpBranch.visibility = View.GONE
        } else {
            mMivCorpBranch.visibility = visibility
        }
    }

    override fun onCheckWorkflowSuccess() {
        finish()
    }

    override fun onConfigSuccess() {
        loadData()
    }

    /**
     * A failed update reloads as well, so the switches return to the state the server reports
     * rather than the one the user tapped.
     */
    override fun onConfigFail(isChecked: Boolean) {
        loadData()
    }

    private fun setCheckBoxStatus(checkBox: SwitchButton, isChecked: Boolean) {
        // Detaching the listener first stops this programmatic change from sending an update
        // through onCheckedChanged; the listener is reattached right after.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = isChecked
        checkBox.setOnCheckedChangeListener(this)
    }

    private fun checkWorkflow() {
        // Builds the same workflowType and branchId pair as loadData, with a null branch again
        // sent as "0".
        val params = HashMap<String, Any?>()
        params["workflowType"] = mCommonItemBean?.id
        params["branchId"] = if (mBranch == null) "0" else mBranch!!.branchId
        mWorkflowConfigPresenter?.checkWorkflow(params as HashMap<String, Any>)
    }

}
