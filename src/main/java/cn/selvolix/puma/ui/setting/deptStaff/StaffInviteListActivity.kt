/*
 * Shows a paged list of join applications and lets the user pass or reject them, either one at a
 * time or in a batch mode. Each page from the presenter fills mList for the normal adapter, and
 * entries with status 0 are also copied into mBatchList for the batch adapter. Toggling batch mode
 * swaps which adapter the RecyclerView shows. Checked entries, capped at MAX_NUM, are kept in
 * mBatchCheckList. Passing opens a bottom dialog where roles must be picked before updateStatus
 * sends the ids; a successful update leaves batch mode, reloads the list and marks the result as
 * OK.
 */
package cn.selvolix.puma.ui.setting.deptStaff

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Role
import cn.selvolix.commonbiz.bean.common.StaffInviteBean
import cn.selvolix.commonbiz.bean.common.StaffInviteListBean
import cn.selvolix.commonbiz.ui.activity.base.BaseMvpListActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.adapter.settting.StaffInviteListAdapter
import cn.selvolix.puma.ui.fragment.component.pick.PickRolesFragment
import cn.selvolix.puma.ui.setting.deptStaff.contract.StaffInviteListContract
import cn.selvolix.puma.util.BizDataUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonArray

class StaffInviteListActivity : BaseMvpListActivity<StaffInviteListContract.P, StaffInviteBean>(),
        StaffInviteListContract.View, View.OnClickListener {
    private lateinit var mTvOperation: TextView
    private lateinit var mBottomLayout: ConstraintLayout
    private lateinit var mCheckbox: ImageView
    private lateinit var mTvCheckNum: TextView
    private lateinit var mBtnReject: Button
    private lateinit var mBtnPass: Button

    private lateinit var mBatchDialog: BuilderDialog
    private lateinit var mDialogTitle: TextView
    private lateinit var mivAuthorityGroup: SuperMenuItemView
    private lateinit var mivCanLogin: SuperMenuItemView

    /**
     * Entries with status 0 from every loaded page; they are the only rows the batch adapter can
     * show or check.
     */
    private val mBatchList = mutableListOf<StaffInviteBean>()
    /**
     * The checked subset of mBatchList, in click order; its size drives the counter text, the cap
     * and whether the bottom buttons are enabled.
     */
    private val mBatchCheckList = mutableListOf<StaffInviteBean>()

    /**
     * Both adapters wrap lists that are filled in place, so they are created once and only
     * notified; the boolean selects the batch layout.
     */
    private val mAdapter = StaffInviteListAdapter(mList, false)
    private val mBatchAdapter = StaffInviteListAdapter(mBatchList, true)
    /**
     * Roles picked for a pass; they are cleared each time the dialog opens, so a pass always needs
     * a fresh pick.
     */
    private val mRoles = ArrayList<Role>()
    private val mRoleIds = BizDataUtil.Builder(",")//格式化用户分组id：","分割
    private val mRoleNames = BizDataUtil.Builder(",")

    /**
     * True while the batch adapter is shown; updateStatus reads it to choose between the checked
     * list and the single clicked item.
     */
    private var mBatching = false
    private var mAllCheck = false

    private val MAX_NUM = 50

    /**
     * Set by every child click in either adapter, so a single pass or reject acts on the row whose
     * button was tapped.
     */
    private var mCurrentItem: StaffInviteBean? = null

    override fun initView() {
        super.initView()
        setTitle("新成员申请")
        mTvOperation = findViewById(R.id.tv_operation)
        mBottomLayout = findViewById(R.id.bottom)
        mCheckbox = findViewById(R.id.iv_check)
        mTvCheckNum = findViewById(R.id.tv_check_num)
        mBtnReject = findViewById(R.id.btn_reject)
        mBtnPass = findViewById(R.id.btn_pass)

        initBatchDialog()

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_staff_invite_list
    }

    override fun getAdapter(): BaseQuickAdapter<StaffInviteBean, BaseViewHolder> {
        return mAdapter
    }

    override fun initEvent() {
        super.initEvent()
        mTvOperation.setOnClickListener(this)
        mCheckbox.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check).setOnClickListener(this)
        mBtnReject.setOnClickListener(this)
        mBtnPass.setOnClickListener(this)
        mAdapter.setOnItemChildClickListener(mAdapterListener)
        mBatchAdapter.setOnItemChildClickListener(mAdapterListener)
    }

    /**
     * Merges a loaded page into mList and rebuilds the batch state; a null response leaves
     * everything unchanged.
     */
    override fun onSuccess(response: StaffInviteListBean?, loadType: Int, currentPage: Int) {
        response ?: return
        handleData(mList, response.shareUserLogs, loadType, response.pageInfo.loadFinish(currentPage), currentPage)
        // Only these load types start a fresh list, so checks and pending entries are reset; for
        // other load types, pages keep appending to mBatchList.
        if (loadType == Constants.FIRST_IN || loadType == Constants.REFRESH || loadType == Constants.LOAD_QUERY || loadType == Constants.LOAD_RETRY || loadType == Constants.LAYOUT_REFRESH) {
            mBatchCheckList.clear()
            mBatchList.clear()
            setAllCheck(false)
        }
        val pendingLogs = response.shareUserLogs.filter { with(it.status) { this == 0 } }
        if (pendingLogs.isNotEmpty()) {
            mBatchList.addAll(pendingLogs)
        } else {
            // In batch mode, a page without status-0 entries stops further load-more for the batch
            // list.
            if (mBatching) {
                mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        mQuickAdapter.notifyDataSetChanged()
    }


    /**
     * Runs after the presenter's status update succeeds; it leaves batch mode before refreshing so
     * the reload repopulates the normal list.
     */
    override fun OnUpdateSuccess() {
        if (mBatching) {
            mBatching = false
            mTvOperation.text = "批量"
            mBottomLayout.visibility = View.GONE
            mBatchList.clear()
            mBatchCheckList.clear()
            mQuickAdapter = mAdapter
            mRecyclerView.adapter = mQuickAdapter
        }
        onRefresh()
        // RESULT_OK tells the caller that at least one application changed.
        setResult(Activity.RESULT_OK)
    }

    /**
     * Shared by both adapters, so adapter.data is whichever list the clicked adapter wraps; the
     * size check guards against a stale position.
     */
    private val mAdapterListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
        val list = adapter.data
        if (list.size > i) {
            val bean = list[i] as StaffInviteBean?
            mCurrentItem = bean
            if (bean != null) {
                when (view.id) {
                    R.id.lly -> {
                        // Checking is capped: with 50 already checked, ticking a 51st only shows
                        // the toast, while unticking is always allowed.
                        if (!bean.check && mBatchCheckList.size >= MAX_NUM) {
                            ToastUtil.toast("每次最多审核" + MAX_NUM + "个人")
                        } else {
                            bean.check = !bean.check
                            mQuickAdapter.notifyDataSetChanged()
                            if (!bean.check) {
                                mBatchCheckList.remove(bean)
                                setAllCheck(false)
                            } else {
                                mBatchCheckList.add(bean)
                                // Reaching the cap counts as all-checked: with 70 pending, ticking
                                // the 50th shows the all-check box as checked; below the cap it is
                                // checked only when every pending entry is checked.
                                if (mBatchCheckList.size >= MAX_NUM) {
                                    setAllCheck(true)
                                } else setAllCheck(mBatchCheckList.size == mBatchList.size)
                            }
                            setBottomBtn()
                        }

                    }
                    // Rejecting needs no dialog, while passing first collects roles; both are
                    // gated by the same OperateAuthUtil check.
                    R.id.btn_reject -> {
                        if (OperateAuthUtil.noAuth(mActivity, 1025, 3)) {
                            return@OnItemChildClickListener
                        }

                        updateStatus(2)
                    }
                    R.id.btn_pass -> {
                        if (OperateAuthUtil.noAuth(mActivity, 1025, 3)) {
                            return@OnItemChildClickListener
                        }

                        showBatchDialog()
                    }
                }
            }
        }
    }


    /**
     * Builds the pass dialog once; confirm refuses to send without at least one role, and
     * otherwise dismisses and sends status 1.
     */
    private fun initBatchDialog() {
        val contentView = ViewUtil.getContentView(mActivity, R.layout.dialog_staff_invite)
        mDialogTitle = contentView.findViewById(R.id.tv_title)
        mivAuthorityGroup = contentView.findViewById(R.id.miv_funcs_authority)
        mivAuthorityGroup.setOnClickListener(this)
        mivCanLogin = contentView.findViewById(R.id.miv_open_account)
        mivCanLogin.rightSwitch.isChecked = true
        contentView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { mBatchDialog.dismiss() }
        contentView.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            if (mRoles.size == 0) {
                ToastUtil.toast("请选择角色")
            } else {
                mBatchDialog.dismiss()
                updateStatus(1)
            }
        }
        mBatchDialog = BuilderDialog.Builder(mActivity).setDialogType(BuilderDialog.DIALOG_TYPE_CUSTOM_VIEW)
                .setContentView(contentView).create().setDialogStyle(BuilderDialog.Style.BOTTOM)
    }

    /**
     * Resets the switch and roles before each show, so choices from an earlier pass never carry
     * over.
     */
    private fun showBatchDialog() {
        if (mBatching) mDialogTitle.text = "批量设置" else mDialogTitle.text = "设置"
        mivCanLogin.rightSwitch.isChecked = true
        mRoles.clear()
        // getRoleNames also clears mRoleIds here, so the ids sent later always match the names
        // shown.
        mivAuthorityGroup.setCenterRightTextString(getRoleNames(mRoles)?.toString())
        mBatchDialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_operation -> {
                if (OperateAuthUtil.noAuth(mActivity, 1025, 3)) {
                    return
                }
                // Entering batch mode is undone when no pending entry exists, leaving the flag and
                // views unchanged.
                mBatching = !mBatching
                if (mBatching) {
                    if (mBatchList.size == 0) {
                        ToastUtil.toast("当前没有未审批的申请人哦")
                        mBatching = false
                        return
                    }
                    mTvOperation.text = "取消"
                    mBottomLayout.visibility = View.VISIBLE
                    // Starts batch mode with nothing checked, which also disables the bottom
                    // buttons and hides the counter.
                    clickAllCheck(false)
                    mQuickAdapter = mBatchAdapter
                } else {
                    mTvOperation.text = "批量"
                    mBottomLayout.visibility = View.GONE
                    mQuickAdapter = mAdapter
                }
                mRecyclerView.adapter = mQuickAdapter
            }
            R.id.iv_check, R.id.tv_check -> {
                clickAllCheck(!mAllCheck)
            }
            // The bottom bar's buttons act on mBatchCheckList because they are only visible in
            // batch mode.
            R.id.btn_reject -> {
                updateStatus(2)
            }
            R.id.btn_pass -> {
                showBatchDialog()
            }
            //分组
            R.id.miv_funcs_authority -> {
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickRolesFragment::class.java, ParamsBean().setRoles(mRoles)),
                        Constants.Request.ROLE)
            }
        }
    }

    /**
     * Rebuilds the checked list from scratch. With allCheck true and 70 pending, the first 50 are
     * added and checked, then the toast shows and the loop stops, so the last 20 keep their
     * current flag.
     */
    private fun clickAllCheck(allCheck: Boolean) {
        mBatchCheckList.clear()
        for (bean in mBatchList) {
            if (allCheck) {
                if (mBatchCheckList.size >= MAX_NUM) {
                    ToastUtil.toast("每次最多审核" + MAX_NUM + "个人")
                    break
                }
                mBatchCheckList.add(bean)
            }
            bean.check = allCheck
        }
        mQuickAdapter.notifyDataSetChanged()
        setAllCheck(allCheck)
        setBottomBtn()
    }

    /**
     * Updates only the all-check icon and the counter; callers must update mBatchCheckList first,
     * because the counter reads its size.
     */
    private fun setAllCheck(allCheck: Boolean) {
        mAllCheck = allCheck
        if (allCheck) {
            mCheckbox.setImageResource(R.drawable.check)
        } else {
            mCheckbox.setImageResource(R.drawable.uncheck)
        }
        if (mBatchCheckList.size > 0) {
            mTvCheckNum.text = "（已选择${mBatchCheckList.size}个）"
            mTvCheckNum.visibility = View.VISIBLE
        } else {
            mTvCheckNum.visibility = View.GONE
        }
    }

    /**
     * The pass and reject buttons are enabled only while at least one entry is checked.
     */
    private fun setBottomBtn() {
        if (mBatchCheckList.size == 0) {
            mBtnReject.isEnabled = false
            mBtnPass.isEnabled = false
        } else {
            mBtnReject.isEnabled = true
            mBtnPass.isEnabled = true
        }
    }

    /**
     * Handles the role picker result; a missing extra is treated as an empty pick, which clears
     * the roles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                Constants.Request.ROLE -> {
                    val pickedRoles = data?.getSerializableExtra("data") as? ArrayList<Role>
                    mRoles.clear()
                    mRoles.addAll(pickedRoles ?: ArrayList())
                    mivAuthorityGroup.setCenterRightTextString(getRoleNames(mRoles)?.toString())
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fills the shared comma-joined builders as a side effect: the names are returned for display,
     * and mRoleIds is later read by updateStatus.
     */
    private fun getRoleNames(leaders: ArrayList<Role>): CharSequence {
        mRoleIds.clear()
        mRoleNames.clear()
        if (leaders.isEmpty()) {
            // With no roles both builders stay cleared, so an empty label is shown.
            return ""
        }
        for (leader in leaders) {
            mRoleNames.addValue(leader.roleName)
            mRoleIds.addValue(leader.roleId)
        }
        return mRoleNames.create()
    }

    /**
     * Builds the request for the presenter: status 1 passes and status 2 rejects, as wired to the
     * pass and reject buttons.
     */
    private fun updateStatus(status: Int) {
        val params = HashMap<String, Any>()
        params["status"] = status
        // Only a pass carries the login switch as "1" or "0" and the comma-joined role ids from
        // the last getRoleNames call.
        if (status == 1) {
            params["canLogin"] = if (mivCanLogin.rightSwitch.isChecked) "1" else "0"
            params["roles"] = mRoleIds.create().toString()
        }
        val array = JsonArray()
        // In batch mode every checked entry's shareUserLogId goes into the JSON array; otherwise
        // only the last clicked row's id is sent.
        if (mBatching) {
            mBatchCheckList.forEach {
                array.add(it.shareUserLogId)
            }
        } else {
            array.add(mCurrentItem?.shareUserLogId)
        }
        params["shareUserLogIds"] = array
        mPresenter.updateStatus(params)
    }

    companion object {
        /**
         * Builds the plain intent used to open this screen; no extras are needed because the list
         * is loaded from the presenter.
         */
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, StaffInviteListActivity::class.java)
        }
    }
}
