/*
 * Provides the supplier-side batch settlement screen on top of the base batch activity. The
 * supplier is picked with PickPayeesActivity, and contracts are picked in
 * PickContract4StmtBatchFragment hosted by FragmentTransContainerActivity. The results of both
 * pickers are handled by the base launchers. save validates the input, adds stmtType and submits
 * through the presenter. onAddSuccess either closes the screen with RESULT_OK, or asks whether to
 * close the contracts' next automatic settlement and calls save again with the answer.
 */
package cn.selvolix.puma.ui.business.stmt

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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

class JieSuanExpenseBatchAddActivity :
    BaseBatchStmtActivity<JieSuanIncomeBatchAddContract.P>(), JieSuanIncomeBatchAddContract.View {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_jiesuan_income_expense_batch_add)
    }

    override fun initView() {
        super.initView()
        // This runs after super.initView, so it replaces the title set by the base class.
        setTitle("批量新增结算-按供应商")
        mivCustomer?.setTopLeftTextString("供应商")
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ButtonWidget>(R.id.bw_save).setBtCenterClickListener(-1) { _, _ ->
           save()
        }
    }

    /**
     * The current mPayee goes into the ParamsBean. The chosen payee comes back through
     * mPayeeLauncher, which the base class handles.
     */
    override fun pickPayee() {
        val bean = ParamsBean("5", mPayee)
        bean.defSelectedPayeeType = "1"
        val intent: Intent = PickPayeesActivity.newInstance(mActivity, bean)
        mPayeeLauncher?.launch(intent)
    }

    /**
     * The default "" leaves isCloseRpPlanAutoSettle out of the request. The dialog in onAddSuccess
     * calls save again with "1" for 关闭 or "0" for 不关闭.
     */
    fun save(isCloseRpPlanAutoSettle: String? = ""){
        // Checks run in order: the supplier item, then an empty contract list, then per-row
        // amounts inside getParamsMap. Any failure returns without a request.
        if (ViewUtil.itemIsIntercept(mivCustomer)) return
        if (mList.isEmpty()) {
            ToastUtil.toast("请选择关联合同")
            return
        }
        val map = getParamsMap() ?: return
        map["stmtType"] = "2"
        if (!isCloseRpPlanAutoSettle.isNullOrEmpty()) map["isCloseRpPlanAutoSettle"] = isCloseRpPlanAutoSettle
        // The server's answer arrives in onAddSuccess.
        mPresenter.addJieSuanIncome(map as HashMap<String, Any>)
    }

    override fun onAddSuccess(bean: HasToApproveStmtBean?) {
        // When isHasUnSettleRpPlan is "1", the screen stays open and the whole request is
        // resubmitted after the user's choice. Any other value or a null bean counts as done.
        if(TextUtils.equals("1",bean?.isHasUnSettleRpPlan)){
            DialogUtil.showTwo(
                mActivity,
                getString(R.string.tips),
                bean?.contractNos + "已设置了付款计划自动结算，提前手动结算将影响自动结算的结果，是否需要关闭合同下一期的自动结算？",
                "关闭",
                "不关闭",
                DialogInterface.OnClickListener { _, _ ->
                    save("1")
                },
                DialogInterface.OnClickListener { _, _ ->
                    save("0")
                }, false,3)
        }else{
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, JieSuanExpenseBatchAddActivity::class.java)
        }
    }

    /**
     * A supplier must be chosen first, because its payeeId is passed to the contract picker.
     */
    override fun addItems() {
        if (mPayee == null) {
            ToastUtil.toast("请先选择供应商")
            return
        }
        // The current row count is checked against a configured limit, and nothing opens when
        // itemExceed reports true.
        if(BizConfigHelper.getInstance().itemExceed("00_013", mList.size, 1, "批量结算上限#")){
            return
        }
        val context: Context = mActivity
        val intent = Intent(context, FragmentTransContainerActivity::class.java)
        val bundle = Bundle()
        val paramsBean = ParamsBean()
        // The picker receives the current mList itself. Whatever list it returns replaces mList in
        // the base launcher.
        paramsBean.contractList = mList
        paramsBean.payeeId=mPayee?.payeeId
        paramsBean.contractType="02"
        bundle.putSerializable("paramsBean", paramsBean)
        intent.putExtra("bundle", bundle).putExtra("fragment", PickContract4StmtBatchFragment::class.java.canonicalName)
        IntentUtil.launch(mActivity,mContractLauncher,intent)
    }

}
