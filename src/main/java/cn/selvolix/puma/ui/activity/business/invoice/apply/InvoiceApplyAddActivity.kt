/*
 * Creates a new invoice application on top of BaseInvoiceApplyAddEditActivity. It can be opened
 * empty or with a ParamsBean that prefills it. onCreate fixes the business type and the ADD
 * operation. initData prefills customer, invoice info and the first related contract only when a
 * bean was passed, using a second presenter attached with its own callbacks, and then triggers the
 * workflow data. The left and right buttons both go through save, which checks the required items,
 * runs checkSave, and submits the base parameters with a draft or submitted status.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceApplyAddContract
import cn.selvolix.puma.contract.InvoiceApplyTitleCustomerContract

/**
 *开票申请新增界面
 */
class InvoiceApplyAddActivity : BaseInvoiceApplyAddEditActivity<InvoiceApplyAddContract.P>(), InvoiceApplyAddContract.View {

    private var intentBean: ParamsBean? = null

    companion object {

        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, InvoiceApplyAddActivity::class.java)
        }
        fun newIndexIntent(context: Context?,bean: ParamsBean): Intent {
            val intent = Intent(context, InvoiceApplyAddActivity::class.java)
            intent.putExtra("data",bean)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves intentBean null when the screen is opened with the no-argument
        // newIndexIntent, which turns off the prefill in initData.
        intentBean = intent.getSerializableExtra("data") as? ParamsBean
        mBizType = "203"
        mOperateType = Constants.Operate.ADD
        setTitle("新增开票申请")
        setContent(R.layout.activity_invoice_apply_add_edit)
    }

    override fun initData() {
        super.initData()
        // getRelInfo, and with it triggerGetWorkflowData, runs only on the launch-with-bean path.
        if (null != intentBean) {
            getRelInfo()
        }
    }
    private fun getRelInfo(){

        intentBean?.let {
            mivInvoiceInfo?.setPayee(it.payee)
            mivCustomer?.setValue(it.payee)
            val paramsMap = HashMap<String, Any>()
            paramsMap["payeeId"] = it.payee.payeeId
            paramsMap["bizType"] = it.bizType
            paramsMap["bizId"] = it.bizId
            // This presenter is separate from mPresenter and is attached here with an anonymous
            // view, so its results fill views directly. The callbacks capture the bean as it.
            val invoiceApplyTitleCustomerPresenter = InvoiceApplyTitleCustomerContract.P()
            invoiceApplyTitleCustomerPresenter.attachView(mActivity, object : InvoiceApplyTitleCustomerContract.View {
                override fun onGetPayeeInvoicesSuccess(getPayeeInvoicesBean: PayeeInvoicesBean?) {
                    val list = getPayeeInvoicesBean?.payeeInvoices
                    // Only the first returned invoice entry is applied. A null or empty list
                    // leaves the row holding just the payee set above.
                    if (list != null && list.size > 0) {
                        mivInvoiceInfo?.setData(list[0])
                    }
                }

                override fun onGetInvoiceApplyContractSuccess(invoiceApplyContractBean: InvoiceApplyContractBean?) {
                    val list = invoiceApplyContractBean?.list
                    if (!list.isNullOrEmpty()) {
                        // Only the first contract is used. It gets flag "1" and is linked to the
                        // bizType and bizId from the launching bean before it is shown.
                        list[0].setFlag("1")
                        list[0].setRefBizType(it.bizType)
                        list[0].setRefBizId(it.bizId)
                        mItemContractOrderView?.setData(list)
                    }
                }

                // The income result is not used on this screen.
                override fun onGetInvoicesIncomeSuccess(getInvoicesIncomeBean: InvoicesIncomeBean?) {
                }

            })
            invoiceApplyTitleCustomerPresenter.getPayeeInvoices(paramsMap)
            // contractType is put into the map only after getPayeeInvoices has been called with
            // it. Both calls receive the same map instance.
            paramsMap["contractType"] = "01"
            invoiceApplyTitleCustomerPresenter.getInvoiceApplyContract(paramsMap)
            cacheInfo
        }
        // This runs after both queries are started and outside the let block.
        triggerGetWorkflowData()

    }
    override fun initEvent() {
        super.initEvent()
        // The left button saves as a draft and the right button submits.
        mBtLeft?.setOnClickListener { save(true) }
        mBtRight?.setOnClickListener { save(false) }
    }

    private fun save(draft: Boolean) {

        // Saving stops if any required item is intercepted, including title, identity number and, on submit, the approvers.
        if (ViewUtil.itemIsIntercept(mivCustomer, mivInvoiceType, mivUser, mivTradeTime, mivInvoiceInfo?.mivTitle, mivInvoiceInfo?.mivIdentityNo,
                mApprovalRecipientContainer?.setStatus(draft))) {
            return
        }

        val paramsMap = super.getParamsMap()
        // For example, draft=true sends status "0" and draft=false sends "2". All other fields
        // come from the base class map.
        paramsMap["status"] = if (draft) "0" else "2"
        // The add request is sent only when checkSave passes true to its callback. Otherwise save
        // ends silently.
        checkSave {
            if (it) {
                mPresenter.addInvoiceApply(paramsMap)
            }
        }
    }

    override fun onAddSuccess() {
        // createSuccessCallBack runs before the result is set and the screen finishes.
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
