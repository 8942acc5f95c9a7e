/*
 * Screen for adding an employee payment application, with no detail lines: the amount comes from a
 * form field, and the parameters go directly to the presenter's add. The payee account is picked
 * for the chosen applicant, so changing the applicant clears any picked account.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKAEmployeeAddContract
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment

/**
 * 类描述 付款申请-员工
 */
class FKAEmployeeAddActivity : BaseFkApplyAddEditActivity<FKAEmployeeAddContract.P>(), FKAEmployeeAddContract.View {


    override fun onCreate(savedInstanceState: Bundle?) {
        mBizType = "315"
        mOperateType = Constants.Operate.ADD
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The due date and amount fields must pass the intercept check; otherwise nothing is
     * submitted.
     */
    override fun bottomBtnClick(status: Int) {
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime,
                        mivDueDate, itemProject, mivAmount)) {
            return
        }
        val params = paramsMap
        params["status"] = status
        mPresenter!!.add(params)
    }

    /**
     * Opens the staff account picker with the current account and the applicant's payeeId under
     * request code ACCOUNT; without an applicant it only shows a toast.
     */
    override fun accountClick() {
        if (mStaff == null) {
            ToastUtil.toast("请先选择申请人")
            return
        }
        // 选择员工收款账户
        IntentUtil.startActivityForResult(this,
                IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment::class.java,
                        ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mStaff.payeeId)), Constants.Request.ACCOUNT)
    }

    /**
     * A previously chosen account belongs to the old applicant's payeeId, so it is cleared from
     * both the field and the stored value.
     */
    override fun onStaffChange() {
        mPayeeAccount = null
        mivAccount?.clear()
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FKAEmployeeAddActivity::class.java)
        }
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_fka_employee_add_edit

}
