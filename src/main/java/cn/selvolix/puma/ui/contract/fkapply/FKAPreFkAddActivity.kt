/*
 * Shows the form for creating a new advance payment application of business type "207". The base
 * activity builds the form from the layout and gathers the entered values into paramsMap.
 * Submitting checks the required items and sends an add request with the chosen status. Success
 * sets RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.contract.fkapply.contract.FKAPreFkAddContract

/**
 * 预付款申请
 */
class FKAPreFkAddActivity : BaseFkApplyAddEditActivity<FKAPreFkAddContract.P>(), FKAPreFkAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The type and add mode are set before super.onCreate so the base setup uses them.
        mBizType  = "207"
        mOperateType = Constants.Operate.ADD
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fka_pre_fk_add_edit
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
        // This form requires a related contract and a remark, and it has no due-date check. When
        // any listed item reports an intercept, the method stops.
        if (ViewUtil.itemIsIntercept(mivReason, mivUser, mivApplyTime, mivCustomer, mivRelatedContract, itemProject, mivAmount, mivRemark)) {
            return
        }
        val paramsMap = paramsMap
        // The status comes from whichever bottom button was pressed and is sent as is.
        paramsMap["status"] = status
        mPresenter.add(paramsMap)
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FKAPreFkAddActivity::class.java)
        }
    }

}
