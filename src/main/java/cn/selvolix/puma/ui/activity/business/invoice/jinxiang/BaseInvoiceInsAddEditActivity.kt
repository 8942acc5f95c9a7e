/*
 * Drives an invoice add/edit screen that extends the base invoice form with buyer, seller,
 * identity number, invoice code, verification and invoice-detail fields. initLauncher registers
 * the result callback that initView passes to the invoice details view, so the launcher has to
 * exist before the views are bound. Choosing a payee sends presenter requests, and their success
 * callbacks fill in the identity number and the contract order list. getParamsMap merges the base
 * parameters with these fields, the verification flag and a JSON list of checked contracts and
 * their checked settlements. initVerifiedInvoice locks the editable fields once an invoice is
 * marked verified.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.content.Intent
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceApplyTitleCustomerContract
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.ui.activity.business.invoice.BaseInvoiceAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceDetailsView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Generic over the presenter type so subclasses can supply their own presenter. It also serves as
 * the view for the title/customer presenter created in initView.
 */
open class BaseInvoiceInsAddEditActivity<P : BasePresenter<*>?> : BaseInvoiceAddEditActivity<P>(), InvoiceApplyTitleCustomerContract.View,
        BusinessDeleteContract.View {

    protected var mivBuyerCorpNameEdit: SuperMenuItemView? = null
    protected var mivBuyerInvoiceCode: SuperMenuItemView? = null
    protected var mivSalerCorpNameEdit: SuperMenuItemView? = null
    protected var mivIdentityNo: SuperMenuItemView? = null
    protected var mivInvoiceCode: SuperMenuItemView? = null
    protected var mivInvoiceDetails: ItemInvoiceDetailsView? = null
    protected var mInvoiceAuth: InvoiceInsVerifiedView? = null
    // "1" hides the customer and contract order views
    protected var mIsFromBiz: String? = null
    /**
     * Set only by initVerifiedInvoice. getParamsMap sends it as "1" or "0".
     */
    protected var mVerified: Boolean = false

    protected var mBean: BaseBusinessCheckBean? = null

    protected var mInfoPresenter: InvoiceApplyTitleCustomerContract.P? = null

    /**
     * When this is "1", "2" or "4", onPayeeChanged leaves the seller name alone and skips the
     * payee invoice lookup.
     */
    protected var recognitionMode: String? = null

    /**
     * Registered in initLauncher. Its result is routed back to the invoice details view.
     */
    private var mAddInvoiceDetailLauncher: ActivityResultLauncher<Intent>? = null
    protected var mIvOrcChecked: ImageView? = null

    override fun initLauncher() {
        super.initLauncher()
        // Each result from the detail screen goes straight to the details view, which applies it.
        mAddInvoiceDetailLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult ->
            mivInvoiceDetails?.setDetailResult(result)
        }
    }

    public override fun initView() {
        super.initView()
        mInvoiceAuth = findViewById(R.id.invoiceAuth)
        mivBuyerCorpNameEdit = findViewById(R.id.miv_buyer_corp_name_edit)
        mivBuyerInvoiceCode = findViewById(R.id.miv_buyer_identity_no)
        // Limits input to digits and both ASCII and full-width commas, so several codes can be
        // entered separated by commas.
        mivBuyerInvoiceCode?.getEtCenterLeft()?.keyListener = DigitsKeyListener.getInstance("0123456789,，")
        mivSalerCorpNameEdit = findViewById(R.id.miv_saler_corp_name_edit)
        mivInvoiceCode = findViewById(R.id.miv_invoice_code)
        mivInvoiceCode?.getEtCenterLeft()?.keyListener = DigitsKeyListener.getInstance("0123456789,，")
        mivIdentityNo = findViewById(R.id.miv_identity_no)
        mivInvoiceDetails = findViewById(R.id.miv_invoice_details)
        // The !! throws if initLauncher has not run before this point, because the details view
        // needs the launcher to open its add screen.
        mivInvoiceDetails?.init(mBizType, null, mAddInvoiceDetailLauncher!!)
        mIvOrcChecked = findViewById(R.id.iv_orc_checked)
        if (TextUtils.equals("1", mIsFromBiz)) {
            mivCustomer?.visibility = View.GONE
            mItemContractOrderView?.visibility = View.GONE
        }
        // The safe cast yields null when the extra is not a Payee, and the customer value is then
        // set to null.
        if (intent.hasExtra("payee")) mivCustomer?.setValue(intent.getSerializableExtra("payee") as? Payee)
        mivCustomer?.setTopLeftTextString("往来单位")
        mivTradeTime?.setTopLeftTextString("开票日期")
        // A presenter of its own, separate from the generic P, handles the payee-invoice and
        // contract queries whose callbacks are below.
        mInfoPresenter = InvoiceApplyTitleCustomerContract.P()
        mInfoPresenter?.attachView(mActivity, this)
    }


    /**
     * 发票种类变化回调
     */
    override fun onInvoiceTypeChanged(invoiceType: String?) {
        super.onInvoiceTypeChanged(invoiceType)
        // Keeps the verification view in step with the chosen invoice type, because its parameters
        // go into getParamsMap.
        mInvoiceAuth?.setInvoiceType(invoiceType)

    }


    override fun onPayeeChanged(payee: Payee?) {
        super.onPayeeChanged(payee)
        // Both requests below use payee.payeeId!!, so a payee without an id throws here. Contract
        // type "02" is sent to both queries.
        if (!TextUtils.equals(recognitionMode, "1") && !TextUtils.equals(recognitionMode, "2") && !TextUtils.equals(recognitionMode, "4") && payee != null) {
            mivSalerCorpNameEdit?.setCenterLeftEditString(payee.payeeName)
            val hashMap = HashMap<String, Any>()
            hashMap["payeeId"] = payee.payeeId!!
            hashMap["contractType"] = "02"
            mInfoPresenter?.getPayeeInvoices(hashMap)
        }
        // The contract list is fetched only when the screen is not in the mode flagged by
        // mIsFromBiz "1", because that mode hides the contract order view.
        if (!TextUtils.equals("1", mIsFromBiz) && payee != null) {
            val hashMap = HashMap<String, Any>()
            hashMap["payeeId"] = payee.payeeId!!
            hashMap["contractType"] = "02"
            mInfoPresenter?.getInvoiceApplyContract(hashMap)
        }
    }

    override fun onGetPayeeInvoicesSuccess(response: PayeeInvoicesBean) {
        val payeeInvoices = response.payeeInvoices
        if (payeeInvoices != null && payeeInvoices.size > 0) {
            for (bean in payeeInvoices) {
                // Matches on the customer view's current payee name, not on the payee passed to
                // onPayeeChanged. The first title that matches wins, and if none matches the
                // identity number keeps its old text.
                if (TextUtils.equals(mivCustomer?.value?.payeeName, bean.title)) {
                    mivIdentityNo?.setCenterLeftEditString(bean.identityNo)
                    break
                }
            }
        } else {
            // An empty or missing list clears the identity number, so a value from a previous
            // payee does not linger.
            mivIdentityNo?.setCenterLeftEditString("")
        }
    }

    override fun onGetInvoiceApplyContractSuccess(response: InvoiceApplyContractBean) {
        val list = response.list
        mItemContractOrderView?.setData(list)
    }

    override fun onGetInvoicesIncomeSuccess(response: InvoicesIncomeBean) {

    }

    override fun onUploadAttachmentComplete(uploadedList: List<ImageItem>) {
        if (TextUtils.equals(mBizType, "204")) {

        } else {
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {
        val hashMap = super.getParamsMap()
        mivTradeTime?.let { hashMap["invoiceDate"] = it.centerLeftTextString }
        mivSalerCorpNameEdit?.let { hashMap["salerCorpName"] = it.centerLeftEditString }
        mivIdentityNo?.let { hashMap["identityNo"] = it.centerLeftEditString }
        mivInvoiceCode?.let { hashMap["invoiceCode"] = it.centerLeftEditString }
        // This putAll comes after the individual fields, so any key with the same name is
        // overwritten by the verification view's value. The invoice details putAll at the end
        // overwrites in the same way.
        mInvoiceAuth?.let { hashMap.putAll(it.getParamsMap()) }
        hashMap["buyerCorpName"] = mivBuyerCorpNameEdit?.centerLeftEditString ?: ""
        hashMap["buyerIdentityNo"] = mivBuyerInvoiceCode?.centerLeftEditString ?: ""
        hashMap["isFromBiz"] = mIsFromBiz ?: ""
        if (mVerified) {
            hashMap["verified"] = "1"
        } else {
            hashMap["verified"] = "0"
        }
        val jsonArray = JsonArray()
        // Only rows with isCheck "1" are sent. For example, a checked contract with an empty
        // contractId, isJieSuan "1" and two settlements of which one is checked becomes one object
        // with contractId "-1", an invoiceRefList of one entry and stmtNum "1".
        val list = mItemContractOrderView?.mList
        if (list != null) {
            for (bean in list) {
                if (TextUtils.equals(bean.isCheck, "1")) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("amount", bean.inputAmount)
                    // An empty contractId is sent as "-1" rather than left blank.
                    if (TextUtils.isEmpty(bean.contractId)) {
                        jsonObject.addProperty("contractId", "-1")
                    } else {
                        jsonObject.addProperty("contractId", bean.contractId)
                    }
                    jsonObject.addProperty("invoiceApplyContractId", bean.invoiceApplyContractId)
                    val jList = bean.invoiceApplyJieSuanList
                    // Settlement references are added only for contracts flagged isJieSuan "1".
                    // Other contracts carry just amount and ids, with no invoiceRefList or
                    // stmtNum.
                    if (TextUtils.equals(bean.isJieSuan, "1")) {
                        val jsonJArray = JsonArray()
                        var jPos = 0
                        for (jB in jList) {
                            if (TextUtils.equals(jB.isCheck, "1")) {
                                val jJsonObject = JsonObject()
                                jJsonObject.addProperty("amount", jB.inputAmount)
                                jJsonObject.addProperty("bizId", jB.bizId)
                                jJsonObject.addProperty("bizType", jB.bizType)
                                // Each settlement takes the contractId of its parent contract,
                                // again with "-1" when that id is empty.
                                if (TextUtils.isEmpty(bean.contractId)) {
                                    jJsonObject.addProperty("contractId", "-1")
                                } else {
                                    jJsonObject.addProperty("contractId", bean.contractId)
                                }
                                jJsonObject.addProperty("invoiceApplyStmtId", jB.invoiceApplyStmtId)
                                jPos += 1
                                jsonJArray.add(jJsonObject)
                            }
                        }
                        jsonObject.add("invoiceRefList", jsonJArray)
                        // stmtNum counts only the checked settlements and is sent as a string.
                        jsonObject.addProperty("stmtNum", "" + jPos)
                    }
                    jsonArray.add(jsonObject)
                }
            }
        }
        hashMap["invoiceContractList"] = jsonArray
        mivInvoiceDetails?.let { hashMap.putAll(it.getParams()) }
        return hashMap
    }

    protected fun initVerifiedInvoice(verified: String?) {
        // Any value other than "1" does nothing, so a flag that is already set is never cleared
        // here. Each locked field shows the same toast when the user touches it.
        if (TextUtils.equals("1", verified)) {
            mVerified = true
            mIvOrcChecked?.visibility = View.VISIBLE
            mivInvoiceType?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivInvoiceMode?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivTradeTime?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivBuyerCorpNameEdit?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivBuyerInvoiceCode?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivSalerCorpNameEdit?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivIdentityNo?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivInvoiceCode?.setEnabledAndToast(false, "已验真发票不能修改内容")
            mivInvoiceDetails?.setEnabledAndToast(false, "已验真发票不能修改内容")
        }
    }
}
