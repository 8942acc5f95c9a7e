/*
 * Shows the edit form for an existing employee payment application of business type "315". The
 * shared base activity does the layout, view binding and parameter collection. On start this
 * screen loads the current record through the presenter and binds the returned gdInfo into the
 * form. On submit it validates the required items, adds the record id and chosen status to the
 * base parameters, and sends an edit request. A successful edit returns RESULT_OK and closes the
 * screen.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShenQingCheckBean
import cn.selvolix.puma.ui.contract.fkapply.contract.FKAEmployeeEditContract
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment

import java.util.HashMap

/**
 * 编辑员工付款申请
 */
class FKAEmployeeEditActivity : BaseFkApplyAddEditActivity<FKAEmployeeEditContract.P>(), FKAEmployeeEditContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The type and operate mode are set before super.onCreate so the base class sees them
        // during its own setup.
        mBizType  = "315"
        mOperateType = Constants.Operate.EDIT
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_employee_add_edit
    }

    override fun initView() {
        super.initView()
        setTitle("编辑付款申请")
    }

    override fun initData() {
        super.initData()
        // The record id goes under "place_holder", with an empty string if mBizId is null.
        var args = HashMap<String, Any>()
        args["place_holder"] = mBizId ?: ""
        mPresenter.getEditInfo(args)
    }

    override fun bottomBtnClick(status: Int) {
        // When any listed required item reports an intercept, the method returns and nothing is
        // sent.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivDueDate, itemProject, mivAmount)) {
            return
        }
        val paramsMap = paramsMap
        // gdId tells the edit request which existing record to update, which the add screens do
        // not send.
        paramsMap["gdId"] = mBizId ?: ""
        paramsMap["status"] = status
        mPresenter.edit(paramsMap)
    }

    override fun onEditSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetInfoSuccess(response: ShenQingCheckBean?) {
        // A null response leaves the form as it is, with no binding and no message.
        if (response != null) {
            mBean = response.gdInfo
            bindView(mBean)
        }
    }

    override fun accountClick() {
        // A payee account can only be picked for a chosen applicant, because the picker is
        // filtered by that staff member's payeeId.
        if (null == mStaff) {
            ToastUtil.toast("请先选择申请人")
            return
        }
        var intent = IntentUtil.getTransFragmentIntent(mActivity, PickStaffAccountFragment::class.java, ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mStaff!!.payeeId))
        IntentUtil.startActivityForResult(this, intent, Constants.Request.ACCOUNT)
    }

    override fun onStaffChange() {
        // Changing the applicant clears the account so it cannot point to another person's
        // account.
        mPayeeAccount = null
        mivAccount?.clear()
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, paramsBean: ParamsBean): Intent {
            var intent = Intent(context, FKAEmployeeEditActivity::class.java)
            // The ParamsBean is stored under the "data" extra.
            intent.putExtra("data", paramsBean)
            return intent
        }
    }
}
