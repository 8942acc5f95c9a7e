/*
 * Edits an existing incoming invoice. onCreate records the invoice id and edit mode from the
 * launching intent. initData asks the presenter for the invoice, and onGetSuccess fills the
 * inherited form items from the returned detail. It also starts a second presenter that loads the
 * supplier's "02" contracts and merges any that are not yet linked into the contract view. Saving
 * checks the required items, merges the base form parameters with the id and the stored purl, and
 * sends them through editInvoiceIns once checkSave approves. onEditSuccess then returns the
 * result, asks the user to confirm and resubmit, or shows a blocking notice, depending on canSave.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceApplyTitleCustomerContract
import cn.selvolix.puma.contract.InvoiceInsEditContract
import cn.selvolix.puma.ui.widget.ItemInvoiceRelateBusinessView
import cn.selvolix.puma.util.BizIntentUtil

/**
 * class:进项发票编辑Activity
 */
class InvoiceInsEditActivity : BaseInvoiceInsAddEditActivity<InvoiceInsEditContract.P>(), InvoiceInsEditContract.View {
    /**
     * 发票详情
     */
    private var mInvoiceCheckBean: InvoiceCheckBean?=null
    /**
     * 发票详情
     */
    private var mInvoiceInOutInfoBean: InvoiceCheckBean.InvoiceInOutfoBean?=null
    /**
     * 关联费控报销控件
     */
    private lateinit var mItemInvoiceRelateBusinessView: ItemInvoiceRelateBusinessView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "204"
        mIsFromBiz = intent.getStringExtra("isFromBiz")
        // mBizId comes from the invoiceInId extra that newIndexIntent writes; getStringExtra gives
        // null when the launcher left that extra out.
        mBizId = intent.getStringExtra("invoiceInId")
        mOperateType = Constants.Operate.EDIT
        setContent(R.layout.activity_invoice_ins_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("编辑进项发票")
        // The seller corporation name item is looked up here because save lists it among its
        // required items.
        mivSalerCorpNameEdit = findViewById(R.id.miv_saler_corp_name_edit)
        mItemInvoiceRelateBusinessView = findViewById(R.id.item_invoice_relate_business)
    }

    override fun initData() {
        super.initData()
        //获取发票详情
        val params = hashMapOf<String, Any?>()
        // The invoice id travels under "place_holder", the same key save uses for the edit
        // request, and "isEdit" set to "1" marks this load as an edit.
        params["place_holder"] = mBizId
        params["isEdit"] = "1"
        mPresenter.getInvoice(params)
    }

    override fun initEvent() {
        super.initEvent()
        // btCenter 保存修改
        mBtCenter?.setOnClickListener { save() }
        // 关联费控对账凭单
        mItemInvoiceRelateBusinessView.mutableLiveData.observe(this, Observer {
            // Each value emitted by the related-business view supplies a bizType and reimburseId;
            // the intent built from them carries flag "1" and is started with request code 1.
            val intentBean = IntentBean.getInstance(it.bizType, it.reimburseId).setFlag("1")
            BizIntentUtil.doCheck(mActivity, intentBean) { intent ->
                startActivityForResult(intent, 1)
            }
        })
    }


    /**
     * 进项发票删除完成
     */
    override fun onDeleteSuccess() {
        // The delete result carries the last loaded detail, which is null if onGetSuccess never
        // got a response, plus DELETE so the caller can tell it apart from an edit result.
        val intent = Intent().apply {
            putExtra("data", mInvoiceCheckBean)
            putExtra("operateType", Constants.Operate.DELETE)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 保存修改
     */
    private fun save() {
        // Entries may be null. itemIsIntercept receives all six items, and a true result stops
        // save before any request is built.
        val cantBeNull = arrayOf<ItemRequiredInterface?>(
                mivCustomer,
                mivInvoiceType,
                mInvoiceAuth,
                mivTradeTime,
                mivSalerCorpNameEdit,
                mivInvoiceCode)
        if (ViewUtil.itemIsIntercept(*cantBeNull)) return
        val paramsMap = getParamsMap()
        // place_holder is put after putAll, so it replaces any same key from getParamsMap. purl is
        // added only when a detail was loaded, so saving before onGetSuccess omits it.
        val params = hashMapOf<String, Any?>().apply {
            putAll(paramsMap)
            put("place_holder", mBizId)
            mInvoiceInOutInfoBean?.let { item ->
                put("purl", item.purl)
            }
        }
        checkSave {
            // The edit request is sent only when checkSave's callback reports true; a false result
            // silently drops the save.
            if (it) {
                mPresenter.editInvoiceIns(params)
            }
        }
    }

    /**
     * 保存发票成功
     * @param invoiceIn canSave: 0=保存完成；1=需确认后再次提交；2=不可添加
     */
    override fun onEditSuccess(invoiceIn: InvoiceCheckBean?, params: HashMap<String, Any?>?) {
        // A null bean or a null canSave becomes "-1", which matches no branch, as does any value
        // other than "0", "1" or "2". In those cases no result is set and the screen stays open.
        when (invoiceIn?.canSave ?: "-1") {
            "0" -> {
                val intent = Intent().apply {
                    putExtra("data", invoiceIn)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
            "1" -> {
                // On confirm, the same params map gets "params" set to "1" and is resubmitted, so
                // the reply arrives here again. If params is null, confirming does nothing.
                DialogUtil.showTwo(mActivity
                        , getString(R.string.tips)
                        , "已关闭允许添加非本公司的进项发票，当前发票不属于当前公司，请确认是否添加该发票"
                        , DialogInterface.OnClickListener { _, _ ->
                    params?.run {
                        put("params", "1")
                        mPresenter.editInvoiceIns(this)
                    }
                }
                )
            }
            "2" -> {
                // Only a notice is shown; nothing is resubmitted and the screen stays open.
                DialogUtil.show(mActivity, "已关闭允许添加非本公司的进项发票，当前发票不属于当前公司及销方公司，请将该购方公司添加到销方公司后重试")
            }
        }
    }

    /**
     * 获取发票详情
     * @param response InvoiceCheckBean?
     */
    override fun onGetSuccess(response: InvoiceCheckBean?) {
        // A null response, or a null invoiceInInfo, leaves the form untouched.
        // mInvoiceInOutInfoBean is still overwritten, possibly with null, which affects whether
        // save adds purl.
        if (response != null) {
            mInvoiceCheckBean = response
            val invoiceInInfo = response.invoiceInInfo
            mInvoiceInOutInfoBean = invoiceInInfo
            if (invoiceInInfo != null) {
                // 编辑 附件数据
                mAttachmentContainer.setEditedItems(invoiceInInfo.attachmentList)
                // 供应商
                mivCustomer?.setValue(Payee(invoiceInInfo.payeeName, invoiceInInfo.payeeId))
                // 发票类型
                mivInvoiceType?.setInvoiceType(invoiceInInfo.invoiceType)
                // 认证信息
                mInvoiceAuth?.setEditAuthInfo(invoiceInInfo)
                // 发票模式 --电票、纸质
                mivInvoiceMode?.setInvoiceMode(invoiceInInfo.isE)
                // 发票日期
                mivTradeTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(invoiceInInfo.invoiceDate))
                // 销方公司名称
                mivSalerCorpNameEdit?.setCenterLeftEditString(invoiceInInfo.salerCorpName)
                // 销方纳税人识别号
                mivIdentityNo?.setCenterLeftEditString(invoiceInInfo.identityNo)
                // 购方公司名称
                mivBuyerCorpNameEdit?.setCenterLeftEditString(invoiceInInfo.buyerCorpName)
                // 购方纳税人识别号
                mivBuyerInvoiceCode?.setCenterLeftEditString(invoiceInInfo.buyerIdentityNo)
                // 发票号码
                mivInvoiceCode?.setCenterLeftEditString(invoiceInInfo.invoiceCode)
                //发票备注
                mivRemark?.setCenterLeftEditString(invoiceInInfo.remark)
                // 消费明细
                mivInvoiceDetails?.setData(invoiceInInfo)
                /** 发票关联 */
                val invoiceContractList = invoiceInInfo.invoiceContractList
                // Every linked contract starts checked, with its input amount preset to its
                // invoiced amount and settlement switched on. Each nested settlement item is
                // likewise checked, preset and marked original.
                invoiceContractList.forEach { contract ->
                    contract.isCheck = "1"
                    contract.inputAmount = contract.invoiceAmount
                    contract.unInvoiceAmount = contract.unInvoiceAmount
                    //结算数据默认开启
                    contract.isJieSuan = "1"
                    contract.invoiceApplyJieSuanList?.forEach { jieSuan ->
                        jieSuan.isCheck = "1"
                        jieSuan.inputAmount = jieSuan.invoiceAmount
                        jieSuan.unInvoiceAmount = jieSuan.unInvoiceAmount
                        jieSuan.isOriginal = "1"
                    }
                }
                //获取合同数据
                val map = hashMapOf<String, Any>().apply {
                    // payeeId is read back from the supplier item filled just above, and is an
                    // empty string when that item or its value is missing.
                    put("payeeId", mivCustomer?.getValue()?.getPayeeId() ?: "")
                    put("contractType", "02")
                }
                // This separate presenter is attached to this activity with an anonymous view, and
                // only its contract callback acts on the result.
                val p = InvoiceApplyTitleCustomerContract.P()
                p.attachView(mActivity, object : InvoiceApplyTitleCustomerContract.View {
                    /**
                     * 获取供应商下的合同列表
                     * @param bean InvoiceApplyContractBean
                     */
                    override fun onGetInvoiceApplyContractSuccess(bean: InvoiceApplyContractBean) {
                        // Merge example: linked ids A and B with returned ids A and C give A, B,
                        // C. A returned id that appears twice is added once, because the check
                        // also scans contracts added earlier in this loop. Added contracts keep
                        // their own flags and are not marked checked.
                        val list = bean.list
                        // 遍历发票关联的合同信息，若 接口返回的合同列表不在 发票关联合同的信息里面，则将该合同信息添加到 invoiceContractList 中
                        list.forEach { newContract ->
                            if (invoiceContractList.all {
                                        !TextUtils.equals(it.contractId, newContract.contractId)
                                    }
                            ) {
                                invoiceContractList.add(newContract)
                            }
                        }
                        // 将修改后的合同信息集合 invoiceContractList 传入更新 mItemContractOrderView
                        mItemContractOrderView?.setData(invoiceContractList)
                    }
                    override fun onGetPayeeInvoicesSuccess(bean: PayeeInvoicesBean) {

                    }
                    override fun onGetInvoicesIncomeSuccess(bean: InvoicesIncomeBean) {}
                })
                p.getInvoiceApplyContract(map)

                //是否生成对账凭证
                when (invoiceInInfo.isReimburse) {
                    "0" -> {
                        // For isReimburse, "0" clears the related-business view and "2" clears it
                        // and hides the contract view. "1" shows the reimbursement list and hides
                        // the contract view. Any other value leaves both views unchanged.
                        mItemInvoiceRelateBusinessView.setData(null)
                    }
                    "1" -> {
                        // 赋值
                        mItemInvoiceRelateBusinessView.setData(invoiceInInfo.invoiceReimburseList)
                        //隐藏采购订单
                        mItemContractOrderView?.visibility = View.GONE
                    }
                    "2" -> {
                        mItemInvoiceRelateBusinessView.setData(null)
                        //隐藏采购订单
                        mItemContractOrderView?.visibility = View.GONE
                    }
                }
                //发票校验
                initVerifiedInvoice(invoiceInInfo.verified)
            }
        }
    }

    companion object {
        /**
         * @param context 上下文
         * @param isFromBiz 是否来自业务
         * @param invoiceInId 进项发票id
         */
        @JvmStatic
        fun newIndexIntent(context: Context?
                           , isFromBiz: String?
                           , invoiceInId: String?
        ): Intent {
            // The extras written here are the ones onCreate reads: invoiceInId becomes mBizId and
            // isFromBiz becomes mIsFromBiz.
            return Intent(context, InvoiceInsEditActivity::class.java).apply {
                putExtra("invoiceInId", invoiceInId)
                putExtra("isFromBiz", isFromBiz)
            }
        }
    }
}
