/*
 * Builds the screen for creating a salary payment application from a list of write-off items.
 * onCreate fixes the business type and ADD mode and reads the incoming ParamsBean before the base
 * class starts. initView builds an HxDetailListHelper around the launcher that initLauncher
 * created. It fills the helper from the incoming list and shows the helper's total in the amount
 * field. A RESULT_OK result from that launcher replaces the list and refreshes the total.
 * Submitting validates the form, merges the helper's parameters and the status into the base
 * parameter map, and calls the presenter's add.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKASalaryFkAddContract
import cn.selvolix.puma.ui.contract.hx.support.FKASalaryFkHxDetail
import cn.selvolix.puma.ui.contract.hx.support.HxDetailListHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment
import cn.selvolix.puma.util.FmtUtil
import java.util.TreeSet

/**
 *描述:薪酬付款新增单据
 */
class FKASalaryFkAddActivity : BaseFkApplyAddEditActivity<FKASalaryFkAddContract.P>(), FKASalaryFkAddContract.View {

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            val intent = Intent(context, FKASalaryFkAddActivity::class.java)
            intent.putExtra("data", paramsBean)
            return intent
        }
    }

    private var mParamsBean: ParamsBean? = null
    private lateinit var mFKASalaryFkHxDetail: FKASalaryFkHxDetail
    private lateinit var mHxDetailListHelper: HxDetailListHelper
    private lateinit var mHxMxLauncher: ActivityResultLauncher<Intent>
    private var mUserId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so they are already set when the base class's onCreate
        // runs.
        mBizType = "368"
        mOperateType = Constants.Operate.ADD
        this.intent?.run {
            mParamsBean = this.getSerializableExtra("data") as? ParamsBean
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Replaces the whole item list only on RESULT_OK with a ParamsBean under "data". A
        // cancelled result or missing data leaves the list and the amount unchanged.
        mHxMxLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val paramsBean = this.getSerializableExtra("data") as? ParamsBean
                    paramsBean?.run {
                        mHxDetailListHelper.setHxList(this.hxList)
                        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")
        // Users cannot type the amount, because it is always filled from the helper's totalAmount.
        mivAmount?.setEnabled(false)
        mFKASalaryFkHxDetail = FKASalaryFkHxDetail()
        mFKASalaryFkHxDetail.mOperateType = mOperateType
        // mHxMxLauncher is lateinit, so initLauncher must have run before this line or the access
        // throws.
        mHxDetailListHelper = HxDetailListHelper(mActivity, mFKASalaryFkHxDetail, mHxMxLauncher)
        mParamsBean?.run {
            // Decides whether the account row is visible before the list is handed to the helper.
            initAccount(this.hxList as List<HeXiaoListBean>?)
            mHxDetailListHelper.setHxList(this.hxList)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mHxDetailListHelper.totalAmount))
        }
    }


    private fun initAccount(hxList: List<HeXiaoListBean>?) {
        mivAccount?.run {
            // 按 userId 去重，只有一个收款人时才显示账户
            val set = TreeSet<HeXiaoListBean> { o1, o2 -> o1.userId.compareTo(o2.userId) }
            hxList?.run {
                set.addAll(this)
            }
            // A null or empty list gives a size of 0 and hides the row. With one payee, mUserId
            // comes from the first item. If mivAccount is null, the block is skipped and mUserId
            // stays null.
            if (set.size == 1 && hxList != null) {
                visibility = View.VISIBLE
                this@FKASalaryFkAddActivity.mUserId = hxList[0].userId
            } else {
                visibility = View.GONE
            }
        }
    }


    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // Returns without submitting when any listed item intercepts. The approval recipient
        // container is checked with status == 0.
        if (ViewUtil.itemIsIntercept(
                        mivReason, mivUser,
                        itemProject, mivAmount,
                        mApprovalRecipientContainer.setStatus(status == 0)
                )
        ) return
        val paramsMap = paramsMap
        // Helper parameters are merged after the base map, so a key present in both takes the
        // helper's value.
        paramsMap.putAll(mHxDetailListHelper.hxParams)
        paramsMap["status"] = status
        mPresenter.add(paramsMap)
    }

    override fun accountClick() {
        // The account picker receives the current payee account and the single payee's userId from
        // initAccount, which may be null.
        val paramsBean = ParamsBean().setPayeeAccountsItem(mPayeeAccount)
                .setUserId(mUserId)
        IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment::class.java, paramsBean), Constants.Request.ACCOUNT)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_salary_fk_add_edit
    }

}
