/*
 * Shows one invoice application in detail and offers the next step on it, either issuing the
 * invoice or handing it over, depending on its status and on how the screen was opened. initData
 * calls loadData, which asks the presenter for the record by mBizId. The presenter's reply comes
 * back in onGetSuccess, which stores it in mBean and fills every row, the delivery section and the
 * centre button. The click handlers and LiveData observers read mBean with `!!`, so they depend on
 * onGetSuccess having run first. Follow-up screens are started with the REFRESH request code, and
 * successful presenter actions set RESULT_OK for the caller.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.selvolix.commonbiz.bean.SendBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.contract.InvoiceApplyCheckContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.InvoiceJieSuanRelatedListActivity
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutAddActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderCheckView
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil
import com.google.gson.JsonArray
import java.io.Serializable

class InvoiceApplyCheckActivity : BaseBusinessCheckActivity<InvoiceApplyCheckContract.P>(), InvoiceApplyCheckContract.View {

    private lateinit var mivInvoiceType: SuperMenuItemView//发票类型
    private lateinit var mivInvoiceMode: SuperMenuItemView//发票形式
    private lateinit var mivSalerCorpName: SuperMenuItemView//申请单位
    private lateinit var mivTitle: SuperMenuItemView//抬头
    private lateinit var mivIdentityNo: SuperMenuItemView//纳税人识别号
    private lateinit var mivBank: SuperMenuItemView//开户银行
    private lateinit var mivAccountNo: SuperMenuItemView//开户银行账号
    private lateinit var mivContactNo: SuperMenuItemView//开户银行电话
    private lateinit var mivAddress: SuperMenuItemView//开户银行地址
    private lateinit var mivYiKaiPiao: SuperMenuItemView//已开票
    private lateinit var mivDueAmount: SuperMenuItemView//应开票
    private lateinit var mivTaxCheck: SuperMenuItemView//税率
    /**
     * Contract and order list with its settlement and contract links; it raises taps through its
     * two LiveData fields, which initEvent observes.
     */
    private lateinit var mItemContractOrderCheckView: ItemContractOrderCheckView
    /**
     * Bottom centre button; onGetSuccess sets its label and visibility from the status, and
     * initEvent picks its action from the same status.
     */
    private lateinit var mBtCenter: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty "whereFrom" extra becomes "1", and "1" hides the centre button in
        // onGetSuccess. That makes view-only the default when a caller does not pass this extra.
        mWhereFrom = intent.getStringExtra("whereFrom")
        if (TextUtils.isEmpty(mWhereFrom))
            mWhereFrom = "1"
        setTitle("开票申请详情")
        setContent(R.layout.activity_invoice_apply_check)
    }

    override fun initView() {
        super.initView()
        mivInvoiceType = findViewById(R.id.miv_invoice_type)
        mivInvoiceMode = findViewById(R.id.miv_invoice_mode)
        mivSalerCorpName = findViewById(R.id.miv_saler_corp_name)
        mivTitle = findViewById(R.id.miv_title)
        mivIdentityNo = findViewById(R.id.miv_identity_no)
        mivBank = findViewById(R.id.miv_bank)
        mivAccountNo = findViewById(R.id.miv_account_no)
        mivContactNo = findViewById(R.id.miv_contact_no)
        mivAddress = findViewById(R.id.miv_address)
        mivYiKaiPiao = findViewById(R.id.miv_yi_kai_piao)
        mivDueAmount = findViewById(R.id.miv_due_amount)
        mivTaxCheck = findViewById(R.id.miv_tax_check)
        mItemContractOrderCheckView = findViewById(R.id.item_contract_order_check_view)
        // Initialised with mBizType before any data arrives; setData and setTotalAmount are only
        // called later, from onGetSuccess.
        mItemContractOrderCheckView.init(mBizType)
        mBtCenter = findViewById(R.id.bw_btn_center)
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        val params = HashMap<String, Any?>()
        // The business id travels under the "place_holder" key; the presenter's reply lands in
        // onGetSuccess.
        params["place_holder"] = mBizId
        mPresenter.getInvoiceApply(params as HashMap<String, Any>)
    }

    override fun initEvent() {
        super.initEvent()
        mivYiKaiPiao.setOnClickListener {
            // Opens the list of invoices already issued, passing mBean's invoiceOutList, and
            // returns with REFRESH.
            startActivityForResult(InvoiceApplyRecoderListActivity.newIndexIntent(mActivity, mBean!!.invoiceOutList), Constants.Request.REFRESH)
        }
        mBtCenter.setOnClickListener {
            // The button is shown only for status "6" or "7" and only when whereFrom is not "1",
            // so these two branches cover every state in which it can be tapped.
            when (mBean!!.status) {
                STATUS_WKP -> {// 开票
                    // Without this operation permission, noAuth returns true and the handler stops
                    // before opening the issue screen.
                    if (OperateAuthUtil.noAuth(mActivity, 503, 2))
                        return@setOnClickListener
                    val intentTemp = InvoiceOutAddActivity.newIndexIntent(mActivity, mBizId)
                    startActivityForResult(intentTemp, Constants.Request.REFRESH)
                }
                STATUS_WYJ -> {//移交
                    // Prefills the hand-over dialog with the delivery details currently stored on
                    // the application.
                    val sendBean = SendBean()
                            .setSendType(mBean!!.sendType)
                            .setReceiver(mBean!!.receiver)
                            .setReceiverAddress(mBean!!.receiverAddress)
                            .setReceiverEmail(mBean!!.receiverEmail)
                            .setReceiverTel(mBean!!.receiverTel)
                            .setRemark(mBean!!.remark)
                    BizDialogHelper.setYiJiaoDialog(mActivity, sendBean) {
                        // Copies the dialog's result map and adds "invoiceOutIds" as a JSON array
                        // holding only this screen's id, for example ["abc"]. Success then arrives
                        // in onYiJiaoSuccess.
                        val newBody = HashMap(it)
                        val array = JsonArray().apply {
                            add(mBizId)
                        }
                        newBody["invoiceOutIds"] = array
                        mPresenter.yiJiaoInvoiceApply(newBody)
                    }

                }
            }
        }
        // A settlement tap from the list view opens the related settlement list for that value and
        // this business type.
        mItemContractOrderCheckView.mJieSuanLiveData.observe(this) {
            startActivityForResult(InvoiceJieSuanRelatedListActivity.newIndexIntent(mActivity, it, mBizType), Constants.Request.REFRESH)
        }
        mItemContractOrderCheckView.mContractLiveData.observe(this) {
            // Navigates only when both bizType and contractId are non-empty. Any other emitted
            // contract is ignored.
            if (!it.bizType.isNullOrEmpty() && !it.contractId.isNullOrEmpty()) {
                val intentBean = IntentBean.getInstance(it.bizType, it.contractId)
                BizIntentUtil.doCheck(mActivity, intentBean) { activityIntent ->
                    startActivityForResult(activityIntent, Constants.Request.REFRESH)
                }
            }
        }
    }

    override fun onGetSuccess(data: InvoiceApplyCheckBean?) {
        // A null result leaves the screen unchanged and mBean unset.
        data?.apply {
            mBean = invoiceApplyInfo
            setHeadCheck(invoiceApplyInfo)
            mItemContractOrderCheckView.setData(invoiceApplyInfo.invoiceApplyContractList)
            mItemContractOrderCheckView.setTotalAmount(invoiceApplyInfo.amount)

            // The type code and the isE flag are translated through LocalModelUtil maps. A code
            // missing from a map yields null for the row text.
            mivInvoiceType.setCenterLeftTextString(LocalModelUtil.instance.getInvoiceTypeMap()[invoiceApplyInfo.invoiceType])
            mivInvoiceMode.setCenterLeftTextString(LocalModelUtil.instance.getInvoiceETypeMap()[invoiceApplyInfo.isE])//获取发票开票形式选择器的map key和value
            mivSalerCorpName.setCenterLeftTextString(invoiceApplyInfo.salerCorpName.getFilterListTextValue().toString())
            mivTitle.setCenterLeftTextString(invoiceApplyInfo.title.getFilterListTextValue())
            mivIdentityNo.setCenterLeftTextString(invoiceApplyInfo.identityNo.getFilterListTextValue())
            mivBank.setCenterLeftTextString(invoiceApplyInfo.bank.getFilterListTextValue())
            mivAccountNo.setCenterLeftTextString(invoiceApplyInfo.accountNo.getFilterListTextValue())
            mivContactNo.setCenterLeftTextString(invoiceApplyInfo.contactNo.getFilterListTextValue())
            mivAddress.setCenterLeftTextString(invoiceApplyInfo.address.getFilterListTextValue())
            // sendType picks the delivery rows. "0" (in person) hides every receiver row. "1"
            // (post) shows receiver, tel and address. "2" (electronic) shows phone and email, with
            // the phone row filled from receiverTel. Any other value hides the whole hand-over
            // block.
            when (mBean!!.sendType) {
                INVOICE_SEND_TYPE_MIAN -> {//发票移交     0:面交
                    findViewById<TextView>(R.id.tv_send_type).text = "面交"
                    findViewById<View>(R.id.fl_receiver).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_tel).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_address).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_phone).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_email).visibility = View.GONE
                }
                INVOICE_SEND_TYPE_YOU_JI -> {// 1:邮寄
                    findViewById<TextView>(R.id.tv_send_type).text = "邮寄"
                    findViewById<TextView>(R.id.tv_receiver).text = mBean!!.receiver
                    findViewById<TextView>(R.id.tv_receive_tel).text = mBean!!.receiverTel
                    findViewById<TextView>(R.id.tv_receive_address).text = mBean!!.receiverAddress
                    findViewById<View>(R.id.fl_receive_phone).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_email).visibility = View.GONE
                }
                INVOICE_SEND_TYPE_ELEC -> {// 2:电子发送

                    findViewById<TextView>(R.id.tv_send_type).text = "电子发送"
                    findViewById<TextView>(R.id.tv_receive_phone).text = mBean!!.receiverTel
                    findViewById<TextView>(R.id.tv_receive_email).text = mBean!!.receiverEmail
                    findViewById<View>(R.id.fl_receiver).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_tel).visibility = View.GONE
                    findViewById<View>(R.id.fl_receive_address).visibility = View.GONE
                }
                else -> findViewById<View>(R.id.ll_yi_jiao).visibility = View.GONE
            }
            // The transfer-info row is hidden whatever the send type.
            findViewById<View>(R.id.fl_transfer_info).visibility = View.GONE// 移交
            // The invoiced amount is the total minus the remaining balance. For example, amount
            // 1000 and balAmount 300 show 700 here and 300 as due.
            mivYiKaiPiao.setCenterLeftTextString(FmtUtil.fmtAmount(invoiceApplyInfo.amount - invoiceApplyInfo.balAmount))
            mivDueAmount.setCenterLeftTextString(FmtUtil.fmtAmount(invoiceApplyInfo.balAmount))
            // taxRate is joined as text, so "13" displays as "13%".
            mivTaxCheck.setCenterLeftTextString(invoiceApplyInfo.taxRate + "%")
            // Opened from "1", the button stays hidden for every status; otherwise status "6"
            // shows 开票, "7" shows 移交, and any other status hides it.
            if (TextUtils.equals(mWhereFrom, "1")) {
                mBtCenter.visibility = View.GONE
            } else {
                when (invoiceApplyInfo.status) {
                    STATUS_WKP -> {
                        mBtCenter.text = "开票"
                        mBtCenter.visibility = View.VISIBLE
                    }
                    STATUS_WYJ -> {
                        mBtCenter.text = "移交"
                        mBtCenter.visibility = View.VISIBLE
                    }
                    else ->
                        mBtCenter.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles the extra menu ids compared against ACTION_REMARK and ACTION_EDIT. Every other id
     * goes to the base class.
     */
    override fun intoOtherOperate(id: String) {
        if (id == ACTION_REMARK) {
            BizDialogHelper.setRemarkDialog(mActivity) {
                // The remark dialog's map gets the application id added before the presenter sends
                // it; success arrives in onRemarkSuccess.
                it.put("invoiceApplyId", mBizId)
                mPresenter.remarkInvoiceApply(it)
            }
        } else if (id == ACTION_EDIT) {
            // Editing needs this operation permission; without it the method returns before
            // opening the edit screen.
            if (OperateAuthUtil.noAuth(mActivity, 507, 3))
                return
            val intentTemp = InvoiceApplyEditActivity.newIndexIntent(mActivity, mBizType, mBizId)
            startActivityForResult(intentTemp, Constants.Request.REFRESH)
        } else {
            super.intoOtherOperate(id)
        }
    }

    override fun onYiJiaoSuccess() {
        // Reloads so the new status and button state show, and marks the result OK so the caller
        // can refresh. The screen stays open.
        loadData()
        setResult(RESULT_OK)
    }

    override fun onRemarkSuccess() {
        // After a remark the screen reports OK and closes instead of reloading.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Send-type codes compared with sendType in onGetSuccess and copied into SendBean for the
         * hand-over dialog.
         */
        const val INVOICE_SEND_TYPE_MIAN = "0"
        const val INVOICE_SEND_TYPE_YOU_JI = "1"
        const val INVOICE_SEND_TYPE_ELEC = "2"

        /**
         * Status codes that decide the centre button's label and its click action.
         */
        const val STATUS_WKP = "6"
        const val STATUS_WYJ = "7"

        /**
         * Menu action ids matched in intoOtherOperate.
         */
        const val ACTION_EDIT = "2*"
        const val ACTION_REMARK = "11*"

        @JvmStatic
        fun newIndexIntent(context: Context?, intentBean: IntentBean?, whereFrom: String?): Intent {
            return Intent(context, InvoiceApplyCheckActivity::class.java).apply {
                putExtra("intentBean", intentBean as Serializable?)
                putExtra("whereFrom", whereFrom)
            }
        }
    }
}
