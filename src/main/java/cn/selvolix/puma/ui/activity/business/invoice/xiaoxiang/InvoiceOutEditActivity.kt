/*
 * Opens the shared add/edit layout to change an existing outgoing invoice. onCreate reads both the
 * application id and the invoice-out id from the intent and sets the EDIT operate type. initData
 * then fetches the invoice by its own id with "isEdit" set to "1". onGetSuccess fills the
 * inherited fields, attachments and invoice date, and pre-selects every contract and settlement
 * row. Saving copies paramsMap, adds the invoice-out id and push flag, and calls editInvoiceOut;
 * both success callbacks return RESULT_OK and finish.
 */
package cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.SaleCompanyBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.contract.InvoiceOutEditContract
import cn.selvolix.puma.support.manager.VipUpgradeManager
import cn.selvolix.puma.util.FmtUtil

class InvoiceOutEditActivity : BaseInvoiceOutAddEditActivity<InvoiceOutEditContract.P>(), InvoiceOutEditContract.View {

    companion object {

        @JvmStatic
        fun newIndexIntent(context: Context, invoiceApplyId: String?, invoiceOutId: String?): Intent {
            val intent = Intent(context, InvoiceOutEditActivity::class.java)
            intent.putExtra("invoiceApplyId", invoiceApplyId)
            intent.putExtra("invoiceOutId", invoiceOutId)
            return intent
        }
    }

    /**
     * Id of the invoice being edited, read once in onCreate and sent both as the fetch's
     * place_holder and as invoiceOutId on every save.
     */
    private var mInvoiceOutId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = "210"
        mBizId = intent.getStringExtra("invoiceApplyId")
        mInvoiceOutId = intent.getStringExtra("invoiceOutId")
        mOperateType = Constants.Operate.EDIT
        setContent(R.layout.activity_invoice_out_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("编辑销项发票")
    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any?>()
        // Unlike the add screen, the lookup key is the invoice-out id, not the application id held
        // in mBizId.
        map.put("place_holder", mInvoiceOutId)
        map.put("isEdit", "1")
        mPresenter.getInvoiceOut(map as HashMap<String, Any>)
    }


    override fun initEvent() {
        super.initEvent()
        mBtCenter?.setOnClickListener {
            save(false)
        }

        // The send-and-save path runs only when the VIP check calls back with true.
        mBwSaveFaSong?.btCenter?.setOnClickListener {
            VipUpgradeManager.instance.checkAdvancedVipFun(mActivity, ExpansionCenterItemBean("api", "invoiceSystem")) {
                if (it == true) {
                    save(true)
                }
            }
        }
    }

    private fun save(isFaSong: Boolean) {
        // The copy carries invoiceOutId so the edit targets this record, and the flag below is "1"
        // for the send button and "0" for the plain save.
        val map = HashMap<String, Any?>(paramsMap)
        map.put("invoiceOutId", mInvoiceOutId)

        if (isFaSong) {
            map.put("isPushToNuonuo", "1")
        } else {
            map.put("isPushToNuonuo", "0")
        }

        mPresenter.editInvoiceOut(map as HashMap<String, Any>, isFaSong)


    }

    /**
     * The caller receives RESULT_OK whichever button was used, because isFaSong is not read here.
     */
    override fun onEditSuccess(isFaSong: Boolean) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSendSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Binding runs only when invoiceOutInfo exists: attachments are restored through
     * setEditedItems, and invoiceDate is shown through DateUtil.fmtDefaultDate.
     */
    override fun onGetSuccess(response: InvoiceCheckBean?) {
        val bean = response?.invoiceOutInfo
        if (bean != null) {
            mAttachmentContainer.setEditedItems(bean.attachmentList)
            mTvPayeeName?.setText(bean.payeeName)
            mTvBalAmount?.setText("开票余额：" + FmtUtil.fmtAmount(bean.balAmount))
            mivInvoiceType?.setInvoiceType(bean.invoiceType)
            mivInvoiceMode?.setInvoiceMode(bean.isE)
            mivInvoiceInfo?.setData(bean)
            mivInvoiceInfo?.setPayee(Payee(bean.payeeName, bean.payeeId))
            mivInvoiceCode?.setCenterLeftEditString(bean.invoiceCode)
            mivRemark?.setCenterLeftEditString(bean.remark)
            mivTradeTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(bean.invoiceDate))
            if(!TextUtils.isEmpty(bean.salerCorpName)) {
                mivSalerCorpName?.setSelectsalerCorp(SaleCompanyBean("","","", bean.salerCorpName, "", "", bean.salerIdentityNo ?: ""))
            }

            // Each contract row takes the invoice's payeeId and is pre-checked and settled. Its
            // inputAmount comes from the amount already invoiced, not from the balance as on the
            // add screen.
            val invoiceContractList = bean.invoiceContractList
            for (i in invoiceContractList.indices) {
                val jieSuanBean = invoiceContractList[i]
                jieSuanBean.payeeId = bean.payeeId
                jieSuanBean.isCheck = "1"
                jieSuanBean.inputAmount = jieSuanBean.invoiceAmount
                jieSuanBean.balAmount = jieSuanBean.balAmount
                jieSuanBean.isJieSuan = "1"

                val invoiceApplyJieSuanList = jieSuanBean.invoiceApplyJieSuanList
                if (invoiceApplyJieSuanList != null) {
                    for (j in invoiceApplyJieSuanList.indices) {
                        val bean = invoiceApplyJieSuanList[j]
                        bean.isCheck = "1"
                        bean.inputAmount = bean.invoiceAmount

                        // A settlement row without an invoiceApplyStmtId takes unInvoiceAmount as
                        // its balance, and a row with one keeps its own balAmount. For example, a
                        // row with an empty stmt id and an unInvoiceAmount of 300 ends with
                        // balAmount 300.
                        if (TextUtils.isEmpty(bean.invoiceApplyStmtId)) {
                            bean.balAmount = bean.unInvoiceAmount
                        } else {
                            bean.balAmount = bean.balAmount
                        }
                        bean.isOriginal = "1"
                    }
                }
            }
            // The contract list is set first, and then mivInvoiceDetails receives the whole
            // invoice bean rather than the list.
            mItemContractOrderView?.setData(invoiceContractList)
            mivInvoiceDetails?.setData(bean)
        }
    }
}
