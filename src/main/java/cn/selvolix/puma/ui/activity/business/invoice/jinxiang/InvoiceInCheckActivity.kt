/*
 * Shows the detail screen of an incoming invoice and runs the actions allowed in its current
 * state. A load starts in loadData(), which asks the presenter for the invoice by business id.
 * onGetSuccess() then fills the fields, rebuilds the item rows and the total, chooses which
 * related-business section to show, and records the status for the menu setup. The center button,
 * the menu operations and delete() send requests through the presenter or a separate delete
 * presenter. Their success callbacks set RESULT_OK and either reload or close the screen. mBean
 * holds the last loaded invoice, and the handlers read it, so they act differently before the
 * first load completes.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.InvoiceCheckContract
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.InvoiceJieSuanRelatedListActivity
import cn.selvolix.puma.ui.widget.ItemInvoiceRelateBusinessView
import cn.selvolix.puma.ui.widget.ItemRuZhangRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderCheckView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable

/**
 * Gets mBizId, mBizType, mPresenter, mIntentBean, mIsAlter, mStatus and mAttachmentContainer from
 * the base class, and receives the presenter's results through the InvoiceCheckContract.View
 * callbacks below.
 */
class InvoiceInCheckActivity : BasePumaCheckActivity<InvoiceCheckContract.P>(), InvoiceCheckContract.View {

    private lateinit var mIvInvoice: ImageView//发票图片
    private lateinit var mTvInvoiceType: TextView//发票类型
    private lateinit var mTvInvoiceCode: TextView//发票代码
    /**
     * Only onGetSuccess() touches this container, and it only ever makes it visible, for online
     * invoices.
     */
    private lateinit var mLlyInvoiceCodeOnline: FrameLayout//发票代码
    private lateinit var mTvInvoiceCodeOnline: TextView//发票代码

    private lateinit var mTvInvoiceDate: TextView//发票日期
    /**
     * Gets fixed title text in initView() instead of text from the data.
     */
    private lateinit var mTvInvoiceDateTitle: TextView
    private lateinit var mTvSalerCorpName: TextView//销方全称
    private lateinit var mTvTitle: TextView//发票抬头
    private lateinit var mTvIdentityNo: TextView//纳税人识别号
    private lateinit var mTvTotalAmount: TextView//总计
    private lateinit var mTvBuyerCorpName: TextView//购方单位全称
    private lateinit var mTvBuyerIdentityNo: TextView//纳税人识别号
    private lateinit var mTvRemark: TextView//备注
    /**
     * Its right-hand text is set from the invoice status code in onGetSuccess().
     */
    private lateinit var mivStatus: SuperMenuItemView
    /**
     * Holds one inflated row per invoice item and is emptied before each rebuild.
     */
    private lateinit var mLlInvoiceMx: LinearLayout
    private lateinit var mivAuthType: SuperMenuItemView//认证方式
    private lateinit var mivAuthDate: SuperMenuItemView//认证日期
    /**
     * Shown, hidden or relabelled according to the status. Its click only acts for business type
     * "204".
     */
    private lateinit var mBtCenter: Button
    private lateinit var mItemContractOrderCheckView: ItemContractOrderCheckView//合同
    private lateinit var mItemInvoiceRelateBusinessView: ItemInvoiceRelateBusinessView//关联业务
    private lateinit var mLlyMxTitle: LinearLayout//明细

    /**
     * Hidden on every successful load.
     */
    private lateinit var mItemRuZhangRecord: ItemRuZhangRecordView

    /**
     * Null until the first successful load. It is also reset to null if a response arrives without
     * incoming-invoice info.
     */
    private var mBean: InvoiceCheckBean.InvoiceInOutfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("发票详情")
        setContent(R.layout.activity_invoice_in_check)
    }

    override fun initView() {
        super.initView()
        mIvInvoice = findViewById(R.id.iv_invoice)
        mTvInvoiceType = findViewById(R.id.tv_invoice_type)
        mTvInvoiceCode = findViewById(R.id.tv_invoice_code)
        mLlyInvoiceCodeOnline = findViewById(R.id.lly_invoice_code_online)
        mTvInvoiceCodeOnline = findViewById(R.id.tv_invoice_code_online)
        mTvInvoiceDate = findViewById(R.id.tv_invoice_date)
        mTvInvoiceDateTitle = findViewById(R.id.tv_tv_invoice_date_title)
        mTvSalerCorpName = findViewById(R.id.tv_saler_corp_name)
        mTvTitle = findViewById(R.id.tv_title)
        mTvIdentityNo = findViewById(R.id.tv_identity_no)
        mTvTotalAmount = findViewById(R.id.tv_total_amount)
        mTvBuyerCorpName = findViewById(R.id.tv_buyer_corp_name)
        mTvBuyerIdentityNo = findViewById(R.id.tv_buyer_identity_no)
        mTvRemark = findViewById(R.id.tv_remark)
        mivStatus = findViewById(R.id.miv_status)
        mLlInvoiceMx = findViewById(R.id.ll_fa_piao)
        mivAuthType = findViewById(R.id.miv_authType)
        mivAuthDate = findViewById(R.id.miv_authDate)
        mBtCenter = findViewById(R.id.bw_btn_center)
        mItemContractOrderCheckView = findViewById(R.id.item_contract_order_check_view)
        // Gets the business type as soon as it is bound, before any setData() call from
        // onGetSuccess().
        mItemContractOrderCheckView.init(mBizType)
        mItemRuZhangRecord = findViewById(R.id.item_ru_zhang_record)
        mItemInvoiceRelateBusinessView = findViewById(R.id.item_invoice_relate_business)
        mLlyMxTitle = findViewById(R.id.lly_mx_title)
        //标题
        mTvInvoiceDateTitle.text = "开票日期"
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {
        // The same id goes under both "place_holder" and "bizId", presumably for different URL
        // templates.
        val map = HashMap<String, Any?>()
        map["place_holder"] = mBizId
        map["bizId"] = mBizId
        // Must run before getInvoice() so the request goes to the URL chosen for this business
        // type.
        mPresenter.setUrl(mBizType)
        // The cast to a non-null value type is unchecked and passes at runtime because generics
        // are erased. A null mBizId would still travel in the map.
        mPresenter.getInvoice(map as HashMap<String, Any>)
    }

    override fun initEvent() {
        super.initEvent()
        mBtCenter.setOnClickListener {
            // Taps before the invoice has loaded are ignored.
            val bean = mBean ?: return@setOnClickListener
            val map = HashMap<String, Any?>()
            // Only status "6" (authenticate) and "7" (enter into accounts) do anything. Any other
            // status, or another business type, makes the tap a no-op.
            if ("204" == mBizType) {
                when (bean.status) {
                    "6" -> {
                        //待认证
                        BizDialogHelper.setRenZhengDialog(mActivity) {
                            // The map is filled inside the dialog callback. putAll runs after
                            // "status" = "7" is set, so any key the dialog returns with the same
                            // name overrides the preset value.
                            map["place_holder"] = mBizId
                            map["status"] = "7"
                            map.putAll(it)
                            mPresenter.renZhengRuZhangInvoice(map as HashMap<String, Any>)
                        }
                    }
                    "7" -> {
                        //待入账
                        BizDialogHelper.setTimeDialog(mActivity, bean.entryAmount) {
                            // The dialog's own result map is reused, and it is given the id and
                            // the next status "8".
                            it["place_holder"] = mBizId
                            it["status"] = "8" // 入账
                            // Both branches end in onRenZhengRuZhangSuccess(), which closes this
                            // screen instead of reloading it.
                            mPresenter.renZhengRuZhangInvoice(it)
                        }
                    }
                }
            }
        }

        mItemContractOrderCheckView.mJieSuanLiveData.observe(this, Observer {
            // Opened for REFRESH, so onActivityResult() reloads this screen or closes it when the
            // list reports a deletion.
            startActivityForResult(InvoiceJieSuanRelatedListActivity.newIndexIntent(mActivity, it, mBizType), Constants.Request.REFRESH)
        })

        mItemContractOrderCheckView.mContractLiveData.observe(this, Observer {
            // The business type and the contract id must both be present. Otherwise the tap does
            // nothing.
            if (!it.bizType.isNullOrEmpty() && !it.contractId.isNullOrEmpty()) {
                BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(it.bizType, it.contractId)) { intent ->
                    startActivityForResult(intent, Constants.Request.REFRESH)
                }
            }

        })

        mItemInvoiceRelateBusinessView.mutableLiveData.observe(this, Observer {
            // Unlike the contract handler, this one does not check the ids for emptiness. The "1"
            // flag is passed to the opened screen.
            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(it.bizType, it.reimburseId).setFlag("1")) { intent ->
                startActivityForResult(intent, Constants.Request.REFRESH)
            }
        })
    }

    /**
     * Menu ids arrive as strings. "1*", "2*" and "5*" are blocked for online invoices ("1" ==
     * isOnline) with a notice. "16*" is swallowed, and any other id goes to the base class.
     */
    override fun intoOtherOperate(id: String) {
        when (id) {
            "1*" -> if (TextUtils.equals("1", mBean?.isOnline)) {
                DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
            } else {
                DialogUtil.showTwo(mActivity, getString(R.string.tips), "删除发票为不可逆操作，确定要删除该发票吗？") { _, _ ->
                    val presenter = BusinessDeleteContract.P()
                    presenter.attachView(mActivity, this)
                    // Reuses an existing mIntentBean and overwrites its type and id, so the delete
                    // targets the currently shown invoice.
                    if (null == mIntentBean) {
                        mIntentBean = IntentBean.getInstance(mBizType, mBizId)
                    } else {
                        mIntentBean.setBizType(mBizType)
                        mIntentBean.setBizId(mBizId)
                    }
                    presenter.setUrl(mIntentBean, mIsAlter)
                    presenter.delete()
                }
            }
            "2*" -> {
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
                } else if (!OperateAuthUtil.noAuth(mActivity, 505, 3)) {
                    startActivityForResult(InvoiceInsEditActivity.newIndexIntent(mActivity, "0", mBizId), Constants.Request.REFRESH)
                }
            }
            "5*" -> {
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
                } else {
                    // Returns from the whole method when nothing has loaded yet.
                    val bean = mBean ?: return
                    if (!OperateAuthUtil.noAuth(mActivity, 503, 4)) {
                        DialogUtil.showTwo(mActivity, getString(R.string.tips), "作废发票为不可逆操作，确定要作废该发票吗？") { _, _ ->
                            val map = HashMap<String, Any?>()
                            // Voiding sends the bean's invoiceOutId, not mBizId. Success lands in
                            // onZuoFeiSuccess(), which reloads.
                            map["place_holder"] = bean.invoiceOutId
                            mPresenter.zuoFeiInvoice(map as HashMap<String, Any>)
                        }
                    }
                }
            }
            "16*" -> return
            else -> super.intoOtherOperate(id)
        }
    }

    override fun onGetSuccess(response: InvoiceCheckBean?) {
        // A null response leaves both the views and mBean untouched. A response without
        // incoming-invoice info nulls mBean and then stops.
        val data = response ?: return
        mBean = data.invoiceInInfo
        val bean = mBean ?: return
        val isOnline = TextUtils.equals("1", bean.isOnline)
        if (isOnline) {
            mTvInvoiceCodeOnline.text = bean.invoiceNo.getFilterListTextValue()
            mLlyInvoiceCodeOnline.visibility = View.VISIBLE
        }
        // The type code is looked up in the shared invoice-type map. An unknown code yields null,
        // which is passed on to getFilterListTextValue().
        mTvInvoiceType.text = LocalModelUtil.getInstance().getInvoiceTypeMap()[bean.invoiceType].getFilterListTextValue()
        mTvInvoiceCode.text = bean.invoiceCode.getFilterListTextValue()
        mTvInvoiceDate.text = DateUtil.fmtDefaultDate(bean.invoiceDate).getFilterListTextValue()
        mTvSalerCorpName.text = bean.salerCorpName.getFilterListTextValue()
        mTvIdentityNo.text = bean.identityNo.getFilterListTextValue()
        mTvTitle.text = bean.title.getFilterListTextValue()
        mTvBuyerCorpName.text = bean.buyerCorpName.getFilterListTextValue()
        mTvBuyerIdentityNo.text = bean.buyerIdentityNo.getFilterListTextValue()
        mTvRemark.text = bean.remark.getFilterListTextValue()
        // "6" keeps the center button, labelled for authentication, and "7" labels it for entry.
        // Every other status hides it.
        when (bean.status) {
            "0" -> {
                mivStatus.setCenterRightTextString("草稿")
                mBtCenter.visibility = View.GONE
            }
            "2" -> {
                mivStatus.setCenterRightTextString("待审批")
                mBtCenter.visibility = View.GONE
            }
            "6" -> {
                mivStatus.setCenterRightTextString("待认证")
                mBtCenter.text = "认证"
                mivAuthType.visibility = View.GONE
                mivAuthDate.visibility = View.GONE
            }
            "7" -> {
                mivStatus.setCenterRightTextString("待入账")
                mBtCenter.text = "入账"
                mBtCenter.visibility = View.VISIBLE
            }
            "8" -> {
                mivStatus.setCenterRightTextString("已完成")
                // Completed invoices show the authentication rows only when the method or the date
                // is actually present.
                if (!bean.authMethod.isNullOrBlank()) {
                    mivAuthType.setCenterRightTextString(LocalModelUtil.getInstance().authMethodMap()[bean.authMethod])
                    mivAuthType.visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(bean.authDate)) {
                    mivAuthDate.setCenterRightTextString(DateUtil.fmtDefaultDate(bean.authDate))
                    mivAuthDate.visibility = View.VISIBLE
                }
                mBtCenter.visibility = View.GONE
            }
            "9" -> {
                mivStatus.setCenterRightTextString("作废")
                mBtCenter.visibility = View.GONE
            }
            else -> mBtCenter.visibility = View.GONE
        }

        // Attachments are refreshed on every load, along with the fields.
        mAttachmentContainer.setCheckItems(bean.attachmentList)
        val list = bean.invoiceItemList

        // The total is rebuilt from the items each load instead of being taken from bean.amount.
        var totalAmount = 0.00
        // Clearing the rows first keeps repeated loads (after actions or results) from duplicating
        // them.
        mLlInvoiceMx.removeAllViews()

        if (TextUtils.equals("1", mBean?.isOnline)) {
            mLlyMxTitle.visibility = View.GONE
        } else {
            mLlyMxTitle.visibility = View.VISIBLE
        }

        // Online invoices use the labelled layout with content and quantity. Others show only the
        // position, amount, rate and tax.
        for ((index, mx) in list.withIndex()) {
            val view = if (TextUtils.equals("1", mBean?.isOnline)) {
                //为在线开票的发票信息
                val rowView = ViewUtil.getContentView(mActivity, R.layout.layout_invoice_mx_online)
                val tvContent = rowView.findViewById<TextView>(R.id.tv_content)
                val tvAmount = rowView.findViewById<TextView>(R.id.tv_amount)
                val tvTaxRate = rowView.findViewById<TextView>(R.id.tv_tax_rate)
                val tvTax = rowView.findViewById<TextView>(R.id.tv_tax)
                val tvQuantity = rowView.findViewById<TextView>(R.id.tv_quantity)

                tvContent.text = BizDataUtil.getNameWithPosition(index, mx.content)
                tvAmount.text = FmtUtil.fmtAmount(mx.amount).getFilterListTextValue()
                tvTaxRate.text = "税率：" + FmtUtil.getRateName(mx.taxRate)
                tvTax.text = "税额：" + FmtUtil.fmtAmount(mx.tax).getFilterListTextValue()
                tvQuantity.text = "数量：" + mx.quantity.getFilterListTextValue()

                rowView
            } else {
                val rowView = ViewUtil.getContentView(mActivity, R.layout.layout_invoice_mx)
                val tvNum = rowView.findViewById<TextView>(R.id.tv_num)
                val tvAmount = rowView.findViewById<TextView>(R.id.tv_amount)
                val tvTaxRate = rowView.findViewById<TextView>(R.id.tv_tax_rate)
                val tvTax = rowView.findViewById<TextView>(R.id.tv_tax)
                tvNum.text = BizDataUtil.getNameWithPosition(index, "")
                tvAmount.text = FmtUtil.fmtAmount(mx.amount).getFilterListTextValue()
                tvTaxRate.text = FmtUtil.getRateName(mx.taxRate)
                tvTax.text = FmtUtil.fmtAmount(mx.tax).getFilterListTextValue()

                rowView
            }

            // Adds each item's amount and tax into the running total. For example, items (100, 13)
            // and (50, 6.5) give 113 + 56.5 = 169.5.
            totalAmount = MathUtil.add(totalAmount, MathUtil.add(mx.amount, mx.tax))
            mLlInvoiceMx.addView(view)
        }
        // Shows the item-based total. The contract section instead receives bean.amount through
        // setTotalAmount().
        mTvTotalAmount.text = FmtUtil.fmtAmount(totalAmount)
        mItemRuZhangRecord.visibility = View.GONE

        // "0" shows the contract list and clears the related business, "1" shows the reimbursement
        // list and hides the contract view, and "2" shows neither. Any other value leaves both
        // sections as they were.
        when (bean.isReimburse) {
            "0" -> {
                //0：合同单子
                mItemInvoiceRelateBusinessView.setData(null)
                mItemContractOrderCheckView.setData(bean.invoiceContractList)
                mItemContractOrderCheckView.setTotalAmount(bean.amount)
            }
            "1" -> {
                //1：报销单
                mItemInvoiceRelateBusinessView.setData(bean.invoiceReimburseList)
                mItemContractOrderCheckView.visibility = View.GONE
            }
            "2" -> {
                mItemInvoiceRelateBusinessView.setData(null)
                mItemContractOrderCheckView.visibility = View.GONE
            }
        }

        // Stored before setMenuAndBtnInfo() so that the menu and button setup runs with this
        // load's status.
        mStatus = bean.status
        setMenuAndBtnInfo()

    }

    /**
     * Marks the caller for refresh but keeps the screen open and reloads the new state.
     */
    override fun onSendSuccess() {
        setResult(Activity.RESULT_OK)
        loadData()
    }

    override fun onZuoFeiSuccess() {
        setResult(Activity.RESULT_OK)
        loadData()
    }

    /**
     * A deleted invoice cannot be shown again, so the screen closes after flagging RESULT_OK.
     */
    override fun onDeleteSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Authentication or entry closes the screen instead of reloading it, after flagging RESULT_OK.
     */
    override fun onRenZhengRuZhangSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Only OK results for REFRESH or 28 are handled here. A "delete" extra means the
                // child removed the invoice, so this screen closes. Otherwise it reloads and marks
                // its own result OK.
                Constants.Request.REFRESH, 28 -> if (data != null && data.hasExtra("delete")) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    loadData()
                    setResult(Activity.RESULT_OK)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Online invoices can only be deleted elsewhere. Others need confirmation, then use the same
     * presenter setup as menu id "1*".
     */
    override fun delete() {
        if (TextUtils.equals("1", mBean?.isOnline)) {
            DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
        } else {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "删除发票为不可逆操作，确定要删除该发票吗？") { _, _ ->
                val presenter = BusinessDeleteContract.P()
                presenter.attachView(mActivity, this)
                if (null == mIntentBean) {
                    mIntentBean = IntentBean.getInstance(mBizType, mBizId)
                } else {
                    mIntentBean.setBizType(mBizType)
                    mIntentBean.setBizId(mBizId)
                }
                presenter.setUrl(mIntentBean, mIsAlter)
                presenter.delete()
            }
        }
    }

    companion object {

        @JvmStatic
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, InvoiceInCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }

}
