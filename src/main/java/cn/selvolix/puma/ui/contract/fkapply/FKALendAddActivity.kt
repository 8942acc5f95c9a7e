/*
 * Shows the form for creating a new loan payment application of business type "314". The base
 * activity builds the form and collects its values into paramsMap. This screen only sets the type
 * and add mode, checks the required items, and sends an add request with the chosen status. A
 * successful add returns RESULT_OK and finishes.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKALendAddContract

/**
 * 借款申请新增 (7)
 */
class FKALendAddActivity : BaseFkApplyAddEditActivity<FKALendAddContract.P>(), FKALendAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields must be set before super.onCreate, which reads them during setup.
        mBizType  = "314"
        mOperateType = Constants.Operate.ADD
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_lend_add_edit
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // The customer is required here, along with the reason, applicant, dates, project and
        // amount.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivDueDate, mivCustomer, itemProject, mivAmount)) {
            return
        }
        val paramsMap = paramsMap
        // No gdId is sent because the record does not exist yet.
        paramsMap["status"] = status
        mPresenter.add(paramsMap)
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FKALendAddActivity::class.java)
        }
    }

}
