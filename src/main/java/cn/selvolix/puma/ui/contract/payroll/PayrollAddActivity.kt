/*
 * Adds a new payroll record using the shared form. It fixes the biz type and add mode, defaults
 * the month to the previous month, and on save validates the fields, builds the parameter map with
 * a status and sends it to the presenter through a project/department dialog. On success it
 * reports RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.contract.payroll

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.contract.payroll.contract.PayrollAddContract
import java.io.Serializable

class PayrollAddActivity() : BasePayrollAddEditActivity<PayrollAddContract.P>(), PayrollAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are set after super.onCreate, so they replace any values taken from the intent.
        mBizType = "404"
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_payroll_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("新增工资表")
        mivMonth?.setCenterLeftTextString(DateUtil.getPreMonth())
        // Derives the date range and the default date from the default month.
        setTradeTime()
    }

    override fun bottomBtnClick(status: Int) {
        // Stops before saving if the project, the products or the approval recipients fail
        // validation; the container is told whether this is a draft save (status 0).
        if (ViewUtil.itemIsIntercept(mivProject, mItemBizProductsView, mApprovalRecipientContainer.setStatus(status == 0))) {
            return
        }
        val paramsMap = super.getParamsMap()
        paramsMap["status"] = status
        // The add request runs in the helper's callback, not right away.
        BizDialogHelper.setMoreProjectDeptDialog(mActivity, mItemBizProductsView?.productList, mivProject?.value, mDepartment, mBizType, mEnableField) { mPresenter?.add(paramsMap) }
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Builds the launch intent with the IntentBean under the "intentBean" key that onCreate
         * reads.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {
            val intent = Intent(context, PayrollAddActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable?)
            return intent
        }
    }
}
