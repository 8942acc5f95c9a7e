/*
 * Creates a new payment application of business type "313" on the deposit layout. onCreate fixes
 * the type and ADD mode before the base activity starts. Submitting checks eight fields, adds the
 * status to the base parameter map and calls the presenter's add; on success the activity returns
 * RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKADepositAddContract
import kotlin.jvm.JvmStatic

class FKADepositAddActivity : BaseFkApplyAddEditActivity<FKADepositAddContract.P>(), FKADepositAddContract.View {

    companion object {

        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FKADepositAddActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the base onCreate already sees these values.
        mBizType = "313"
        mOperateType = Constants.Operate.ADD
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("新增付款申请")
    }

    override fun getLayoutRes() = R.layout.activity_fka_deposit_add_edit

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(RESULT_OK)
        finish()
    }

    override fun bottomBtnClick(status: Int) {
        // Returns without submitting when any of these eight fields blocks.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivDueDate, mivCustomer, mivRelatedContract, itemProject, mivAmount)) return
        val paramsMap = getParamsMap()
        paramsMap["status"] = status
        mPresenter.add(paramsMap)
    }
}
