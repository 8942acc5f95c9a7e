/*
 * Builds the screen for creating a new purchase plan on the shared add/edit base, fixing business
 * type "212" and the ADD operation. A bottom button press runs the required-field checks, then
 * sends the base's parameter map plus the chosen status to the presenter's add. onAddSuccess
 * reports RESULT_OK and closes the screen. Callers build the launch intent with newIndexIntent,
 * which carries an IntentBean under "intentBean".
 */
package cn.selvolix.puma.ui.contract.purchasPlan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.PurchasPlanAddContract

/**
 * <pre>
 *
 * 模块: 采购计划 - 采购计划新增界面
 *
 * 功能描述: 采购计划新增界面
 *
 * </pre>
 */
class PurchasPlanAddActivity : BasePurchasPlanAddEditActivity<PurchasPlanAddContract.P>(), PurchasPlanAddContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "212"
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_procurement_plan_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("新增采购计划")
    }

    override fun bottomBtnClick(status: Int) {
        // 必填项校验未通过时不提交
        if (ViewUtil.itemIsIntercept(mivName, mivNo, mivUser, mivProject, mItemBizProductsView, mApprovalRecipientContainer.setStatus(status == Integer.parseInt("0")))) {
            return
        }
        // 采购计划新增数据,进行保存处理
        val paramsMap = getParamsMap()
        // The button's status value travels with the form data.
        paramsMap.put("status", status)
        mPresenter.add(paramsMap)
    }

    override fun onAddSuccess() {
        createSuccessCallBack()
        // RESULT_OK lets the caller's result handler see that a plan was created.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        fun newIndexIntent(context: Context?, intentBean: IntentBean?): Intent {

            val intent = Intent(context, PurchasPlanAddActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
