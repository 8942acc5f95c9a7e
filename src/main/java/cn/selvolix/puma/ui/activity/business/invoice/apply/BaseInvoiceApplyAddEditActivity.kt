/*
 * Backs the screen that applies for a customer invoice on top of the shared invoice add/edit
 * activity. The title result launcher is registered in initLauncher and handed to the invoice info
 * view in initView, so initLauncher must run first. Choosing a payee refreshes workflow data, asks
 * a presenter for the payee's invoice titles and contracts, and loads the remembered invoice
 * details to prefill the seller company, tax rate and delivery views. getParamsMap then builds the
 * submission from the checked contracts, their checked settlement rows and each widget's own
 * params.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoiceMemoryInfoBean
import cn.selvolix.commonbiz.bean.InvoicesIncomeBean
import cn.selvolix.commonbiz.bean.SaleCompanyBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.contract.InvoiceMemoryInfoContract
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.contract.InvoiceApplyTitleCustomerContract
import cn.selvolix.puma.ui.activity.business.invoice.BaseInvoiceAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceDeliverView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceInfoView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemSalerCorpView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 申请客户开票
 */
open class BaseInvoiceApplyAddEditActivity<P : BasePresenter<*>> : BaseInvoiceAddEditActivity<P>(),
    InvoiceApplyTitleCustomerContract.View {
    /**
     * Created in initLauncher; each result it delivers is passed to the invoice info view as the
     * chosen title.
     */
    private var mTitleLauncher: ActivityResultLauncher<Intent>? = null

    protected var mivInvoiceInfo: ItemInvoiceInfoView? = null
    protected var mivSalerCorpName: ItemSalerCorpView? = null
    protected var mivTaxRate: ItemTaxRateInputView? = null
    protected var mivInvoiceDeliver: ItemInvoiceDeliverView? = null


    override fun initLauncher() {
        super.initLauncher()
        mTitleLauncher =
            IntentUtil.registerForActivityResult(this) {
                mivInvoiceInfo?.setTitleResult(
                    it
                )
            }
    }

    override fun initView() {
        super.initView()
        mivTaxRate = findViewById<ItemTaxRateInputView>(R.id.miv_tax_rate_input)
        mivInvoiceDeliver = findViewById<ItemInvoiceDeliverView>(R.id.miv_invoice_deliver)
        mivInvoiceInfo =
            findViewById<ItemInvoiceInfoView>(R.id.miv_invoice_info)?.apply {
                // The !! assumes initLauncher has already set the launcher; if it has not, this
                // line throws.
                init(mTitleLauncher!!)
            }
        mivSalerCorpName =
            findViewById<ItemSalerCorpView>(R.id.miv_saler_corp_name)?.apply {
                // mBizType and mOperateType are set elsewhere and are passed on unchanged.
                setBizType(mBizType, mOperateType)
            }
        mivUser.setTopLeftTextString("申请人")
        mivTradeTime?.setTopLeftTextString("申请日期")
    }

    override fun initEvent() {
        super.initEvent()
        // afterTextChanged fires on every edit of the amount, so workflow data is fetched again
        // once per keystroke.
        mItemContractOrderView?.addAmountChangeListen(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                triggerGetWorkflowData()
            }
        })
    }

    override fun onPayeeChanged(payee: Payee?) {
        // Runs before the null check, so workflow data is refreshed even when the payee is
        // cleared.
        triggerGetWorkflowData()
        if (payee != null) {
            mivInvoiceInfo?.setPayee(payee)
            // 获取客户的抬头
            val paramsMap = HashMap<String, Any>()
            paramsMap["payeeId"] = payee.payeeId
            // A new presenter is built on each call and attached with this activity as its view,
            // so its results come back to onGetPayeeInvoicesSuccess and
            // onGetInvoiceApplyContractSuccess.
            InvoiceApplyTitleCustomerContract.P().apply {
                attachView(mActivity, this@BaseInvoiceApplyAddEditActivity)
            }.run {
                getPayeeInvoices(paramsMap)
                // The same map object was already passed to getPayeeInvoices, and contractType is
                // added only after that request was issued.
                paramsMap["contractType"] = "01"
                getInvoiceApplyContract(paramsMap)
            }
            // Reading the property runs its getter, which sends the memory request. It reads
            // mivCustomer, not the payee argument, so it does nothing unless the customer view
            // already holds a payee with a non-empty id.
            cacheInfo
        }
    }

    override fun onInvoiceTypeChanged(invoiceType: String?) {
        super.onInvoiceTypeChanged(invoiceType)
        mivInvoiceInfo?.setInvoiceType(invoiceType)
    }

    /**
     * Loads the invoice details last used for the selected customer and fills them in.
     */
    protected val cacheInfo: Unit
        get() {
            if (mivCustomer?.value == null || TextUtils.isEmpty(mivCustomer?.value?.payeeId)) {
                return
            }
            val paramsMap = HashMap<String, Any>()
            paramsMap["payeeId"] = mivCustomer?.value?.payeeId ?: ""
            InvoiceMemoryInfoContract.P().apply {
                attachView(mActivity, InvoiceMemoryInfoContract.View { info: InvoiceMemoryInfoBean ->
                    val data = info.data ?: return@View
                    //设置税率：
                    val taxRate = data.taxRate
                    // The seller company is preset only when both its name and its id are
                    // non-empty, but the tax rate and delivery type below are set either way.
                    if (!TextUtils.isEmpty(data.salerCorpName) && !TextUtils.isEmpty(data.invoiceSaleCompanyId)) {
                        val saleCompanyBean = SaleCompanyBean()
                        saleCompanyBean.invoiceSaleCompanyId = data.invoiceSaleCompanyId
                        saleCompanyBean.name = data.salerCorpName
                        mivSalerCorpName?.setSelectsalerCorpDefault(saleCompanyBean)
                    }
                    mivTaxRate?.setRate(taxRate)
                    mivInvoiceDeliver?.setInvoiceDeliverTypeView(data.sendType)
                    // Uses the first receiver whose sendType matches. For example, with sendType
                    // "2" and receivers of types ["1","2"], the first is skipped and the second
                    // fills the email fields. Other sendType values stop at the first match
                    // without filling anything.
                    val receiverList = data.receiverList ?: return@View
                    for (item in receiverList) {
                        if (!TextUtils.equals(item.sendType, data.sendType)) {
                            continue
                        }
                        when (data.sendType) {
                            "1" ->
                                mivInvoiceDeliver?.setInvoiceDeliverMail(
                                    item.receiver,
                                    item.receiverTel,
                                    item.receiverAddress
                                )

                            "2" ->
                                mivInvoiceDeliver?.setInvoiceDeliverEMail(
                                    item.receiverEmail, item.receiverTel
                                )
                        }
                        break
                    }
                })
            }
                .getInvoiceMemory(paramsMap)
        }


    /**
     * Only the first returned title is applied, and an empty or null list leaves the view as it
     * was.
     */
    override fun onGetPayeeInvoicesSuccess(response: PayeeInvoicesBean) {
        val payeeInvoices = response.payeeInvoices
        if (payeeInvoices != null && payeeInvoices.size > 0) {
            mivInvoiceInfo?.setData(payeeInvoices[0])
        }
    }

    override fun onGetInvoiceApplyContractSuccess(response: InvoiceApplyContractBean) {
        val list = response.list
        mItemContractOrderView?.setData(list)
    }

    override fun onGetInvoicesIncomeSuccess(response: InvoicesIncomeBean) {
    }

    /**
     * Each checked contract becomes one JSON object. Later puts overwrite earlier keys in this
     * order: super's map, contractList, amount, invoice info params, delivery params, taxRate,
     * invoiceSaleCompanyId.
     */
    override fun getParamsMap(): HashMap<String, Any> {
        val paramsMap = super.getParamsMap()
        val result = JsonArray()
        val list = mItemContractOrderView?.mList
        if (list != null) {
            for (index in list.indices) {
                val item = list[index]
                // isCheck must be exactly "1"; any other value, including null, leaves the
                // contract out.
                if (!TextUtils.equals(item.isCheck, "1")) continue
                val contractItem = JsonObject()
                contractItem.addProperty("amount", item.inputAmount)
                // A contract with an empty id is sent with contractId "-1".
                if (TextUtils.isEmpty(item.contractId)) {
                    contractItem.addProperty("contractId", "-1")
                } else {
                    contractItem.addProperty("contractId", item.contractId)
                }
                val isJieSuanList = item.invoiceApplyJieSuanList
                var isJieSuanListSize = 0
                // Settlement rows are sent only when isJieSuan is "1" and the list exists. stmtNum
                // counts only the checked rows. For example, three rows with two checked give two
                // invoiceRefList entries and stmtNum "2".
                if (TextUtils.equals(item.isJieSuan, "1") && isJieSuanList != null) {
                    val isJieSuanListJson = JsonArray()
                    for (i in isJieSuanList.indices) {
                        val jieSuanItem = isJieSuanList[i]
                        if (!TextUtils.equals(
                                jieSuanItem.isCheck,
                                "1"
                            )
                        ) continue
                        val isJieSuanItemJson = JsonObject()
                        isJieSuanItemJson.addProperty("amount", jieSuanItem.inputAmount)
                        isJieSuanItemJson.addProperty("bizId", jieSuanItem.bizId)
                        isJieSuanItemJson.addProperty("bizType", jieSuanItem.bizType)
                        isJieSuanItemJson.addProperty("docuId", jieSuanItem.docuId)
                        isJieSuanListSize++ // 已选结算单数组长度
                        isJieSuanListJson.add(isJieSuanItemJson)
                    }
                    contractItem.add("invoiceRefList", isJieSuanListJson)
                    contractItem.addProperty("stmtNum", isJieSuanListSize.toString())
                }
                result.add(contractItem)
            }
        }
        // contractList is always put, as an empty array when no contract is checked or the view is
        // missing.
        paramsMap["contractList"] = result
        if (mItemContractOrderView != null) {
            // The total comes from the contract view itself, not from summing the amounts written
            // above.
            paramsMap["amount"] = mItemContractOrderView!!.getTotalAmount()
        }
        if (mivInvoiceInfo != null) {
            // A key that matches one from the base map replaces it.
            paramsMap.putAll(mivInvoiceInfo!!.params)
        }
        if (mivInvoiceDeliver != null) {
            paramsMap.putAll(mivInvoiceDeliver!!.getParams())
        }
        if (mivTaxRate != null) {
            val taxRate = mivTaxRate!!.rate
            paramsMap["taxRate"] = taxRate
        }
        if (mivSalerCorpName != null) {
            val companyId = mivSalerCorpName!!.selectsalerCorp
            if (companyId != null) {
                // A selected company without an id sends an empty string, while no selection
                // leaves the key out.
                paramsMap["invoiceSaleCompanyId"] = companyId.invoiceSaleCompanyId ?: ""
            }
        }
        return paramsMap
    }

    override fun getWorkflowMap(): HashMap<String, Any> {
        val workflowMap = super.getWorkflowMap()
        // An empty string is sent when no customer is selected.
        workflowMap["payeeId"] = mivCustomer?.value?.payeeId ?: ""
        return workflowMap
    }
}
