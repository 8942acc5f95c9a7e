/*
 * Submits a batch of income settlements for one customer and the contracts picked for that
 * customer. The customer and the contract list live in the base class fields mPayee and mList, and
 * addItems and pickPayee open pickers that fill them. save builds the request and hands it to the
 * presenter. onAddSuccess then either closes with RESULT_OK or asks about auto settlement and
 * calls save again with the answer.
 */
package cn.selvolix.puma.ui.business.stmt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.HasToApproveStmtBean
import cn.selvolix.puma.contract.JieSuanIncomeBatchAddContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity

//按客户 批量新增结算
class JieSuanIncomeBatchAddActivity : BaseBatchStmtActivity<JieSuanIncomeBatchAddContract.P>(), JieSuanIncomeBatchAddContract.View {
    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, JieSuanIncomeBatchAddActivity::class.java)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_jiesuan_income_expense_batch_add)
    }

    override fun initView() {
        super.initView()
        setTitle("批量新增结算-按客户")
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ButtonWidget>(R.id.bw_save).setBtCenterClickListener(-1) { position, view -> save() }
    }

    /**
     * The flag is added only when it is non-empty. The default "" and a null both leave it out,
     * while "1" or "0" from the dialog adds it.
     */
    fun save(isCloseRpPlanAutoSettle: String? = "") {
        if (ViewUtil.itemIsIntercept(mivCustomer)) return
        if (mList.isEmpty()) {
            ToastUtil.toast("请选择关联合同")
            return
        }
        // getParamsMap comes from the base class; a null result ends the save with no message.
        val params = getParamsMap() ?: return
        params["stmtType"] = "1"
        if (isCloseRpPlanAutoSettle?.isNotEmpty() ?: false)
            params["isCloseRpPlanAutoSettle"] = isCloseRpPlanAutoSettle!!
        mPresenter.addJieSuanIncome(params as HashMap<String, Any>)
    }

    /**
     * The batch is resubmitted unchanged except for the flag: "关闭" sends "1" and "不关闭" sends "0".
     * The screen closes only once a response arrives without isHasUnSettleRpPlan equal to "1".
     */
    override fun onAddSuccess(response: HasToApproveStmtBean?) {
        //是否有设置了收款计划自动结算
        if (TextUtils.equals("1", response?.isHasUnSettleRpPlan)) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips),
                "${response?.contractNos}已设置了收款计划自动结算，提前手动结算将影响自动结算的结果，是否需要关闭合同下一期的自动结算？",
                "关闭", "不关闭", { dialog, witch -> save("1") }, { dialog, witch -> save("0") }, false, 3)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun addItems() {
        if (mPayee == null) {
            ToastUtil.toast("请先选择客户")
            return
        }
        // The limit check uses the current list size before the picker opens; when itemExceed
        // returns true, nothing is launched.
        if (BizConfigHelper.getInstance().itemExceed("00_013", mList.size, 1, "批量结算上限#")) return
        val bean = ParamsBean()
        // The picker gets the current list as its preselection, plus the customer id and contract
        // type "01". The fragment copies those into every load request.
        bean.contractList = mList
        bean.payeeId = mPayee?.payeeId
        bean.contractType = "01"
        val bundle = Bundle()
        bundle.putSerializable("paramsBean", bean)
        val intent = Intent(mActivity, FragmentTransContainerActivity::class.java)
            .putExtra("bundle", bundle)
            .putExtra("fragment", PickContract4StmtBatchFragment::class.java.canonicalName)
        IntentUtil.launch(mActivity, mContractLauncher, intent)
    }

    override fun pickPayee() {
        val intent = PickPayeesActivity.newInstance(mActivity, ParamsBean("5", mPayee))
        mPayeeLauncher?.launch(intent)
    }
}
