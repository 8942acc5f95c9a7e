/*
 * Loads an existing invoice application, fills the shared add/edit form with it, and sends the
 * edited fields back. onCreate reads the intent extras and fixes the operate type to edit, and
 * initData asks the presenter for the record. The reply lands in onGetSuccess, which copies it
 * into the form widgets and the base-class fields mStaff and mDepartment. It also runs a second
 * presenter that fetches the payee's contracts and merges them into the linked ones. The two
 * buttons call save as draft or as submit, and onEditSuccess returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean
import cn.selvolix.commonbiz.bean.SaleCompanyBean
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceApplyEditContract
import cn.selvolix.puma.contract.InvoiceApplyTitleCustomerContract
import cn.selvolix.puma.util.FmtUtil

/**
 * Description：编辑开票申请
 */
class InvoiceApplyEditActivity : BaseInvoiceApplyAddEditActivity<InvoiceApplyEditContract.P>(), InvoiceApplyEditContract.View {

    /**
     * Record set by onGetSuccess; until then save reads its status as null and takes the non-"4"
     * branch.
     */
    private var mBean: BaseBusinessCheckBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mBizId is sent as place_holder by initData and as invoiceApplyId by save.
        mBizType = intent.getStringExtra("bizType")
        mBizId = intent.getStringExtra("invoiceApplyId")
        mOperateType = Constants.Operate.EDIT
        this.title = "编辑开票申请"

        setContent(R.layout.activity_invoice_apply_add_edit)
    }

    override fun initData() {
        super.initData()

        // isEdit "1" goes with the id, and the reply arrives in onGetSuccess.
        val params = HashMap<String, Any?>()
        params["place_holder"] = mBizId
        params["isEdit"] = "1"
        mPresenter.getInvoiceApply(params as HashMap<String, Any>)

    }

    override fun initEvent() {
        super.initEvent()

        // Both buttons share the validation in save and differ only in the draft flag.
        mBtLeft?.setOnClickListener {
            save(true)
        }

        mBtRight?.setOnClickListener {
            save(false)
        }
    }

    /**
     * Stops if itemIsIntercept blocks any listed item; the approval container's entry depends on
     * isDraft, so its check can differ between draft and submit.
     */
    private fun save(isDraft: Boolean) {
        if (ViewUtil.itemIsIntercept(mivCustomer,
                        mivInvoiceType,
                        mivUser,
                        mivTradeTime,
                        mivInvoiceInfo?.mivTitle,
                        mivInvoiceInfo?.mivIdentityNo,
                        mApprovalRecipientContainer?.setStatus(isDraft))) {
            return
        }

        val params = super.getParamsMap()
        params["invoiceApplyId"] = mBizId ?: ""
        // Status comes from the loaded record: with "4", a draft keeps "4" and a submit sends "2";
        // otherwise a draft sends "0" and a submit "2".
        if (TextUtils.equals(mBean?.status, "4")) {
            params["status"] = if (isDraft) "4" else "2"
        } else {
            params["status"] = if (isDraft) "0" else "2"
        }
        // editInvoiceApply is sent only when checkSave passes true.
        checkSave { isSave ->
            if (isSave) {
                mPresenter.editInvoiceApply(params)
            }

        }
    }


    override fun onGetSuccess(response: InvoiceApplyCheckBean?) {
        if (response == null) {
            return
        }

        mBean = response.invoiceApplyInfo
        // Returns if the record lacks info, so the later mBean!! uses rely on this check.
        val invoiceApplyInfo = mBean ?: return
        // 附件
        mAttachmentContainer.setEditedItems(mBean?.attachmentList)
        // 收款单位
        mivCustomer?.value = Payee(mBean!!.payeeName, mBean!!.payeeId)
        // 交易时间
        mivTradeTime?.centerLeftTextString = DateUtil.fmtDefaultDate(mBean!!.tradeTime)
        // 关联项目
        val invoiceApplyContractList = mBean!!.invoiceApplyContractList ?: arrayListOf<InvoiceApplyContractBean.ListBean>()


        // Every stored contract and settlement is marked checked, with its input amount set to the
        // stored amount, before the contract view gets them.
        for (contract in invoiceApplyContractList) {
            contract.isCheck = "1" // 勾选
            contract.inputAmount = contract.amount // 可开票金额

            // 关联结算
            contract.isJieSuan = "1" // 展开结算信息
            val invoiceApplyJieSuanList = contract.invoiceApplyJieSuanList
            invoiceApplyJieSuanList?.run {
                for (jieSuan in invoiceApplyJieSuanList) {
                    jieSuan.isCheck = "1" // 勾选结算
                    jieSuan.inputAmount = jieSuan.amount // 可开票金额
                    jieSuan.unInvoiceAmount = jieSuan.unInvoiceAmount // 可开票金额
                    // Tags settlements that came with the record; ones added by the merge keep
                    // whatever flags they arrive with.
                    jieSuan.isOriginal = "1" // 开票状态下，需要确认原有的结算
                }
            }
        }


        // 关联订单  关联结算
        val map = hashMapOf<String, Any>()
        // Uses the payee just placed on mivCustomer, or an empty id if it has none.
        map["payeeId"] = mivCustomer?.value?.payeeId ?: ""
        // The callback captures invoiceApplyContractList and invoiceApplyInfo, so it can fill the
        // contract view after this method has returned.
        val presenter = InvoiceApplyTitleCustomerContract.P()
        presenter.attachView(mActivity, object : InvoiceApplyTitleCustomerContract.View {
            override fun onGetInvoiceApplyContractSuccess(bean: InvoiceApplyContractBean) {
                val list = bean.list
                // 这一步是在开票状态下，有可能会出现新的结算，所以合并全部列表
                if (invoiceApplyContractList.size == 0) {
                    mItemContractOrderView?.run {
                        mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(invoiceApplyInfo.amount))
                    }
                    invoiceApplyContractList.addAll(list)
                    mItemContractOrderView?.setData(invoiceApplyContractList, true)
                } else {
                    for (contract in list) {
                        val isAdd = invoiceApplyContractList.any {
                            TextUtils.equals(it.contractId, contract.contractId)
                        }
                        if (!isAdd) {
                            // 按照contractId 来比对 ，如果不存在 就添加进去
                            invoiceApplyContractList.add(contract)
                        }
                    }
                    mItemContractOrderView?.setData(invoiceApplyContractList)
                }
            }

            // Left empty because only the contract request is made here.
            override fun onGetInvoicesIncomeSuccess(bean: InvoicesIncomeBean) {
            }

            override fun onGetPayeeInvoicesSuccess(bean: PayeeInvoicesBean) {
            }
        })
        presenter.getInvoiceApplyContract(map)

        // 发票信息
        mivInvoiceInfo?.setData(mBean)

        // 税率
        mivTaxRate?.rate = FmtUtil.parseDouble(mBean!!.taxRate)

        // 申请人
        mivUser.centerLeftTextString = mBean!!.userName
        // Keeps the name and id together, while the text view shows only the name.
        mStaff = Staff(mBean?.userName, mBean?.userId)

        // 部门
        mivDept.centerLeftTextString = mBean!!.deptName
        mDepartment = Department(mBean?.deptName, mBean?.deptId)

        // 备注
        mivRemark?.setCenterLeftEditString(mBean!!.remark)

        // 发票类型
        mivInvoiceType?.setInvoiceType(mBean!!.invoiceType)
        // 发票模式
        mivInvoiceMode?.setInvoiceMode(mBean!!.isE)
        // 寄送方式
        mivInvoiceDeliver?.setInvoiceDeliverTypeView(mBean!!.sendType)
        // Only "1" and "2" fill delivery details; any other value sets just the type view.
        when (mBean!!.sendType) {
            "1" -> mivInvoiceDeliver?.setInvoiceDeliverMail(mBean!!.receiver, mBean!!.receiverTel, mBean!!.receiverAddress)
            "2" -> mivInvoiceDeliver?.setInvoiceDeliverEMail(mBean!!.receiverEmail, mBean!!.receiverTel)
        }

        // 销售方名称
        if (!TextUtils.isEmpty(mBean!!.salerCorpName) && !TextUtils.isEmpty(mBean!!.invoiceSaleCompanyId)) {
            mivSalerCorpName?.centerLeftTextString = mBean!!.salerCorpName
            val saleCompanyBean = SaleCompanyBean()
            saleCompanyBean.invoiceSaleCompanyId = mBean!!.invoiceSaleCompanyId
            saleCompanyBean.name = mBean!!.salerCorpName
            mivSalerCorpName?.selectsalerCorp = saleCompanyBean
        }

        // Runs last, after every field is filled.
        triggerGetWorkflowData()
    }

    override fun onEditSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, bizType: String?, invoiceApplyId: String?): Intent {
            return Intent(context, InvoiceApplyEditActivity::class.java).apply {
                putExtra("invoiceApplyId", invoiceApplyId)
                putExtra("bizType", bizType)
            }
        }
    }
}
