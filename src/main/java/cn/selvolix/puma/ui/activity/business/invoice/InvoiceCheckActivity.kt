/*
 * Shows one invoice record loaded by business type and id, and runs the actions allowed on it.
 * onCreate sets the layout, and initView binds the views and hides rows according to mBizType
 * ("204" or "210"). initData calls loadData, which asks the presenter for the record; the
 * presenter answers through onGetSuccess, which stores the record in mBean, fills the fields,
 * rebuilds the line-item rows and sets the center button and menu from the status. The button
 * handler, the menu operations and yiJiao all read mBean and do nothing, or return early, while it
 * is null. Each successful change calls setResult(RESULT_OK) and then either reloads through
 * loadData or finishes.
 */
package cn.selvolix.puma.ui.activity.business.invoice

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import cn.selvolix.commonbiz.bean.SendBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.util.LocalModelUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.contract.InvoiceApplyCheckContract
import cn.selvolix.puma.contract.InvoiceCheckContract
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.support.manager.VipUpgradeManager
import cn.selvolix.puma.ui.activity.base.BasePumaCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceApplyCheckActivity
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsEditActivity
import cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang.InvoiceOutEditActivity
import cn.selvolix.puma.ui.widget.ItemInvoiceRelateBusinessView
import cn.selvolix.puma.ui.widget.ItemRuZhangRecordView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderCheckView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.BizIntentUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.JsonArray

import java.io.Serializable

/**
 * Acts as the view of InvoiceCheckContract: the requests go through mPresenter, and the results
 * come back through the on*Success callbacks below.
 */
class InvoiceCheckActivity : BasePumaCheckActivity<InvoiceCheckContract.P>(), InvoiceCheckContract.View {

    /**
     * The label, visibility and click effect of this button depend on both mBizType and the loaded
     * status. initView sets them first and onGetSuccess may change them on every load.
     */
    private lateinit var mBtCenter: Button
    private lateinit var mItemContractOrderCheckView: ItemContractOrderCheckView
    private lateinit var mItemRuZhangRecord: ItemRuZhangRecordView
    private lateinit var mItemInvoiceRelateBusinessView: ItemInvoiceRelateBusinessView
    private lateinit var mIvInvoice: ImageView
    private lateinit var mTvInvoiceType: TextView
    private lateinit var mTvInvoiceCode: TextView
    private lateinit var mLlyInvoiceCodeOnline: FrameLayout
    private lateinit var mTvInvoiceCodeOnline: TextView
    private lateinit var mTvInvoiceDate: TextView
    private lateinit var mTvInvoiceDateTitle: TextView
    private lateinit var mTvSalerCorpName: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvIdentityNo: TextView
    private lateinit var mTvAddress: TextView
    private lateinit var mTvTele: TextView
    private lateinit var mTvBank: TextView
    private lateinit var mTvAccountNo: TextView
    private lateinit var mLlInvoiceMx: LinearLayout
    private lateinit var mTvTotalAmount: TextView
    private lateinit var mTvSalerCorpNameDown: TextView
    private lateinit var mTvIdentityNoDown: TextView
    private lateinit var mTvRemark: TextView
    private lateinit var mivRelateSq: SuperMenuItemView
    private lateinit var mivStatus: SuperMenuItemView
    private lateinit var mLlyMxTitle: LinearLayout
    private lateinit var mIvOrcChecked: ImageView
    private lateinit var mTvCreateTime: TextView
    private lateinit var mTvCreateMan: TextView
    private lateinit var mLlyDown: LinearLayout
    /**
     * Holds the record from the last onGetSuccess: invoiceInInfo when mBizType is "204",
     * invoiceOutInfo otherwise. It stays null until the first response and becomes null again if a
     * response lacks the matching part.
     */
    private var mBean: InvoiceCheckBean.InvoiceInOutfoBean? = null
    /**
     * Only sets the title and the content layout here; the view lookups happen later in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "发票详情"
        setContent(R.layout.activity_invoice_check)
    }

    /**
     * Binds every view once, then hides the rows that do not apply to the current business type.
     * onGetSuccess later fills these views and may show some of them again.
     */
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
        mTvAddress = findViewById(R.id.tv_address)
        mTvTele = findViewById(R.id.tv_tele)
        mTvBank = findViewById(R.id.tv_bank)
        mTvAccountNo = findViewById(R.id.tv_account_no)
        mLlInvoiceMx = findViewById(R.id.ll_fa_piao)
        mTvTotalAmount = findViewById(R.id.tv_total_amount)
        mTvSalerCorpNameDown = findViewById(R.id.tv_saler_corp_name_down)
        mTvIdentityNoDown = findViewById(R.id.tv_identity_no_down)
        mTvRemark = findViewById(R.id.tv_remark)
        mivRelateSq = findViewById(R.id.miv_relate_sq)
        mivStatus = findViewById(R.id.miv_status)
        mBtCenter = findViewById(R.id.bw_btn_center)
        mItemContractOrderCheckView = findViewById(R.id.item_contract_order_check_view)
        // The contract/order view is given mBizType right after lookup, before onGetSuccess passes
        // it any data.
        mItemContractOrderCheckView.init(mBizType)
        mItemRuZhangRecord = findViewById(R.id.item_ru_zhang_record)
        mItemInvoiceRelateBusinessView = findViewById(R.id.item_invoice_relate_business)
        mLlyMxTitle = findViewById(R.id.lly_mx_title)
        mIvOrcChecked = findViewById(R.id.iv_orc_checked)
        mLlyDown = findViewById(R.id.lly_down)
        mTvCreateTime = findViewById(R.id.tv_create_time)
        mTvCreateMan = findViewById(R.id.tv_create_man)


        // For "204" this hides the buyer title, address, phone, bank and account rows, the lower
        // seller rows, the related-application item, the verified badge and the download row.
        // onGetSuccess shows the badge and the download row again when the record is verified.
        if (mBizType == "204") {
            mTvInvoiceDateTitle.text = "开票日期"
            findViewById<View>(R.id.fl_title).visibility = View.GONE
            findViewById<View>(R.id.fl_address).visibility = View.GONE
            findViewById<View>(R.id.fl_tele).visibility = View.GONE
            findViewById<View>(R.id.fl_bank).visibility = View.GONE
            findViewById<View>(R.id.fl_account_no).visibility = View.GONE
            findViewById<View>(R.id.fl_saler_corp_name_down).visibility = View.GONE
            findViewById<View>(R.id.fl_identity_no_down).visibility = View.GONE

            mivRelateSq.visibility = View.GONE
            mIvOrcChecked.visibility = View.GONE
            mLlyDown.visibility = View.GONE
        } else if (mBizType == "210") {
            mTvInvoiceDateTitle.text = "发票日期"
            mIvInvoice.visibility = View.GONE
            findViewById<View>(R.id.fl_saler_corp_name).visibility = View.GONE
            mivStatus.visibility = View.GONE
            mBtCenter.text = "发送至开票系统"
            if (BizConfigHelper.getInstance().showInvoiceSystem()) {
                mBtCenter.visibility = View.VISIBLE
            } else {
                mBtCenter.visibility = View.GONE
            }

            mIvOrcChecked.visibility = View.GONE
            mLlyDown.visibility = View.GONE
        }


    }


    /**
     * The first load runs from here. Later refreshes call loadData directly after sends, voids,
     * handovers and returning child screens.
     */
    override fun initData() {
        super.initData()
        loadData()
    }

    override fun loadData() {

        // Both "place_holder" and "bizId" carry mBizId. setUrl receives mBizType on every load,
        // before getInvoice is sent.
        val reqMap = HashMap<String, Any>()
        reqMap["place_holder"] = mBizId
        reqMap["bizId"] = mBizId
        mPresenter.setUrl(mBizType)
        mPresenter.getInvoice(reqMap)
    }

    override fun initEvent() {
        super.initEvent()
        // The click is ignored until mBean is loaded. For "204", status "6" leads to certification
        // and status "7" leads to entry; other statuses do nothing. For "210", status "10" deletes
        // the record (onGetSuccess labels the button that way), and any other status sends it to
        // the invoicing system.
        mBtCenter.setOnClickListener { view ->
            mBean?.let { data ->
                val reqMap = HashMap<String, Any>()
                if (mBizType == "204") {
                    when (data.status) {
                        "6" -> {
                            // reqMap is built outside the dialog callback. Because putAll runs
                            // after "status" is set to "7", a "status" key in the dialog's map
                            // would replace that "7".
                            BizDialogHelper.setRenZhengDialog(mActivity) { map ->
                                reqMap["place_holder"] = mBizId
                                reqMap["status"] = "7"
                                reqMap.putAll(map)
                                mPresenter.renZhengRuZhangInvoice(reqMap)
                            }

                        }
                        "7" -> {
                            // In this branch the dialog's own map is filled and sent, and reqMap
                            // stays unused. The entry amount from the record prefills the dialog,
                            // and success is reported to onRenZhengRuZhangSuccess.
                            BizDialogHelper.setTimeDialog(mActivity, data.entryAmount) { map ->
                                map["place_holder"] = mBizId
                                map["status"] = "8"
                                mPresenter.renZhengRuZhangInvoice(map)
                            }
                        }
                    }
                } else if (mBizType == "210") {
                    if (data.status == "10") {
                        reqMap["place_holder"] = data.invoiceOutId
                        // The delete request is keyed by invoiceOutId, not by mBizId. Its result
                        // comes back through the presenter's view callbacks.
                        mPresenter.deleteInvoice(reqMap, mBizType)
                    } else {
                        // The send runs only when isVip is exactly true; a null or false result
                        // sends nothing.
                        VipUpgradeManager.instance.checkAdvancedVipFun(mActivity, ExpansionCenterItemBean("api", "invoiceSystem")) { isVip ->
                            if (isVip == true) {
                                reqMap["invoiceOutId"] = data.invoiceOutId
                                mPresenter.sendInvoice(reqMap)
                            }
                        }

                    }
                }
            }

        }

        // Opens the linked invoice application using the record's own bizType and invoiceApplyId
        // with flag "1". The REFRESH request code makes onActivityResult reload this screen when
        // that screen returns OK.
        mivRelateSq.setOnClickListener { v ->
            mBean?.let { data ->
                startActivityForResult(InvoiceApplyCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(data.bizType, data.invoiceApplyId), "1"), Constants.Request.REFRESH)
            }
        }
        // Each settlement entry emitted by the contract/order view opens the related settlement
        // list for the current business type.
        mItemContractOrderCheckView.mJieSuanLiveData.observe(this, Observer {
            startActivityForResult(InvoiceJieSuanRelatedListActivity.newIndexIntent(mActivity, it, mBizType), Constants.Request.REFRESH)
        })
        mItemContractOrderCheckView.mContractLiveData.observe(this, Observer {
            // A linked contract opens only when both bizType and contractId are non-empty;
            // otherwise the tap has no effect.
            if (!it.bizType.isNullOrEmpty() && !it.contractId.isNullOrEmpty()) {
                val intentBean = IntentBean.getInstance(it.bizType, it.contractId)
                BizIntentUtil.doCheck(mActivity, intentBean) { intent ->
                    startActivityForResult(intent, Constants.Request.REFRESH)
                }
            }
        })
        // Each reimbursement emitted by the relate-business view opens through
        // BizIntentUtil.doCheck, using its reimburseId and flag "1".
        mItemInvoiceRelateBusinessView.mutableLiveData.observe(this, Observer {
            BizIntentUtil.doCheck(mActivity, IntentBean.getInstance(it.bizType, it.reimburseId).setFlag("1")) { intent ->
                startActivityForResult(intent, Constants.Request.REFRESH)
            }
        })
    }


    /**
     * Handles the menu ids "2*" (edit), "16*" (handover), "5*" (void) and "1*" (delete); every
     * other id goes to the base class. Edit, void and delete are refused with a dialog when the
     * record has isOnline "1".
     */
    override fun intoOtherOperate(id: String) {
        when (id) {
            "2*" -> {
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
                    return
                }
                // For "204", edit needs the 505/3 permission and opens InvoiceInsEditActivity with
                // "0" and mBizId. For other types, edit needs a loaded record for its
                // invoiceApplyId plus the 503/2 permission.
                if (TextUtils.equals("204", mBizType)) {
                    if (OperateAuthUtil.noAuth(mActivity, 505, 3)) {
                        return
                    }
                    startActivityForResult(InvoiceInsEditActivity.newIndexIntent(mActivity, "0", mBizId), Constants.Request.REFRESH)
                } else {
                    // Returns silently when no record has loaded yet, so there is no
                    // invoiceApplyId to pass.
                    val bean = mBean ?: return
                    if (OperateAuthUtil.noAuth(mActivity, 503, 2)) {
                        return
                    }
                    startActivityForResult(InvoiceOutEditActivity.newIndexIntent(mActivity, bean.invoiceApplyId, mBizId), Constants.Request.REFRESH)
                }
            }

            "16*" -> {
                yiJiao()
            }

            "5*" -> {
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
                } else {
                    val bean = mBean ?: return
                    if (OperateAuthUtil.noAuth(mActivity, 503, 4)) {
                        return
                    }
                    // The confirmation captures the bean that was current when the dialog opened.
                    // The void request is keyed by that bean's invoiceOutId, and success reloads
                    // through onZuoFeiSuccess.
                    DialogUtil.showTwo(mActivity, getString(R.string.tips), "作废发票为不可逆操作，确定要作废该发票吗？", DialogInterface.OnClickListener { _, _ ->
                        val reqMap = HashMap<String, Any>()
                        reqMap["place_holder"] = bean.invoiceOutId
                        mPresenter.zuoFeiInvoice(reqMap)
                    })
                }
            }
            "1*" -> {
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
                } else {
                    // Follows the same steps as delete(): confirmation first, then a one-off
                    // delete presenter whose success lands in onDeleteSuccess, which finishes the
                    // screen.
                    DialogUtil.showTwo(mActivity, getString(R.string.tips), "删除发票为不可逆操作，确定要删除该发票吗？", DialogInterface.OnClickListener { _, _ ->
                        val presenter = BusinessDeleteContract.P()
                        presenter.attachView(mActivity, this)
                        // mIntentBean is reused when present, but it is always overwritten with
                        // the current mBizType and mBizId before setUrl reads it.
                        if (mIntentBean == null) {
                            mIntentBean = IntentBean.getInstance(mBizType, mBizId)
                        } else {
                            mIntentBean.setBizType(mBizType)
                            mIntentBean.setBizId(mBizId)
                        }
                        presenter.setUrl(mIntentBean, mIsAlter)
                        presenter.delete()
                    })
                }
            }
            else -> {
                super.intoOtherOperate(id)
            }

        }
    }

    //移交发票操作
    private fun yiJiao() {
        // Prefills the handover dialog from the current record's send fields. The dialog's map is
        // copied, and the record's single invoiceOutId is added as a one-element "invoiceOutIds"
        // array. A separate InvoiceApplyCheckContract presenter sends the request, and only its
        // onYiJiaoSuccess callback acts.
        mBean?.let { data ->
            val sendBean = SendBean()
                    .setSendType(data.sendType)
                    .setReceiver(data.receiver)
                    .setReceiverAddress(data.receiverAddress)
                    .setReceiverEmail(data.receiverEmail)
                    .setReceiverTel(data.receiverTel)
                    .setRemark(data.remark)
            BizDialogHelper.setYiJiaoDialog(mActivity, sendBean) { map ->
                val reqMap = HashMap(map)
                // sendType is read from the dialog's map before the ids are added. The safe cast
                // yields null when the value is missing or is not a String.
                val sendType = reqMap["sendType"] as? String
                val jsonArray = JsonArray()
                jsonArray.add(data.invoiceOutId)
                reqMap["invoiceOutIds"] = jsonArray
                val presenter = InvoiceApplyCheckContract.P()
                presenter.attachView(mActivity, object : InvoiceApplyCheckContract.View {
                    override fun onLoadStart() {
                    }

                    override fun onLoadFail() {
                    }

                    override fun onLoadSuccess() {
                    }

                    override fun onGetSuccess(response: InvoiceApplyCheckBean?) {
                    }

                    override fun onRemarkSuccess() {
                    }

                    override fun onYiJiaoSuccess() {
                        // An online record handed over with sendType "2" shows the email-sent
                        // toast; every other case shows the generic success toast. Both then set
                        // RESULT_OK and reload.
                        if (TextUtils.equals("1", data.isOnline) && TextUtils.equals("2", sendType)) {
                            ToastUtil.toast("已发送邮件")
                        }else{
                            ToastUtil.toast("移交成功")
                        }
                        setResult(Activity.RESULT_OK)
                        loadData()
                    }
                })
                presenter.yiJiaoInvoiceApply(reqMap)
            }
        }

    }

    /**
     * A null response changes nothing. Otherwise mBean is replaced even when the matching part is
     * null; the views then keep their old text while the button and menu actions stop acting.
     */
    override fun onGetSuccess(response: InvoiceCheckBean?) {
        response?.let { data ->
            val localBean = if (TextUtils.equals(mBizType, "204")) {
                data.invoiceInInfo
            } else {
                data.invoiceOutInfo
            }
            mBean = localBean
            localBean?.let { bean ->
                if (TextUtils.equals("1", bean.isOnline)) {
                    mTvInvoiceCodeOnline.text = bean.invoiceNo.getFilterListTextValue()
                    mLlyInvoiceCodeOnline.visibility = View.VISIBLE
                }
                // The type label comes from the local type map keyed by the record's invoiceType
                // code; a missing key passes null to getFilterListTextValue.
                mTvInvoiceType.text = LocalModelUtil.getInstance().getInvoiceTypeMap()[bean.invoiceType].getFilterListTextValue()
                mTvInvoiceCode.text = bean.invoiceCode.getFilterListTextValue()
                mTvInvoiceDate.text = DateUtil.fmtDefaultDate(bean.invoiceDate).getFilterListTextValue()
                mTvSalerCorpName.text = bean.salerCorpName.getFilterListTextValue()
                mTvIdentityNo.text = bean.identityNo.getFilterListTextValue()
                mTvTitle.text = bean.title.getFilterListTextValue()
                mTvAddress.text = bean.address.getFilterListTextValue()
                mTvTele.text = bean.contactNo.getFilterListTextValue()
                mTvBank.text = bean.bank.getFilterListTextValue()
                mTvAccountNo.text = bean.accountNo.getFilterListTextValue()
                mTvSalerCorpNameDown.text = bean.salerCorpName.getFilterListTextValue()
                mTvIdentityNoDown.text = bean.salerIdentityNo.getFilterListTextValue()
                mTvRemark.text = bean.remark.getFilterListTextValue()
                mivRelateSq.setCenterRightTextString(bean.invoiceApplyNo)
                // Status labels and the button are set only for "204". For example, status "8"
                // with an authDate that formats to empty shows just "已完成". With a date, the row
                // becomes two lines on each side, pairing "状态" with the status and "认证日期" with the
                // date, and the button is hidden.
                if (TextUtils.equals("204", mBizType)) {
                    when (bean.status) {
                        "6" -> {
                            mivStatus.setCenterRightTextString("待认证")
                            // Status "6" changes only the button text and leaves its visibility as
                            // it was, while "7" also makes it visible.
                            mBtCenter.setText("认证")
                        }
                        "8" -> {
                            if (TextUtils.isEmpty(DateUtil.fmtDefaultDate(bean.authDate))) {
                                mivStatus.setCenterRightTextString("已完成")
                            } else {
                                mivStatus.setCenterLeftTextString("状态\n认证日期")
                                mivStatus.setCenterRightTextString("已完成\n" + DateUtil.fmtDefaultDate(bean.authDate))
                            }
                            mBtCenter.visibility = View.GONE
                        }
                        "0" -> {
                            mivStatus.setCenterRightTextString("草稿")
                            mBtCenter.visibility = View.GONE
                        }
                        "2" -> {
                            mivStatus.setCenterRightTextString("待审批")
                            mBtCenter.visibility = View.GONE
                        }
                        "9" -> {
                            mivStatus.setCenterRightTextString("作废")
                            mBtCenter.visibility = View.GONE
                        }
                        "7" -> {
                            mivStatus.setCenterRightTextString("待入账")
                            mBtCenter.setText("入账")
                            mBtCenter.visibility = View.VISIBLE
                        }
                        else -> {
                            mBtCenter.visibility = View.GONE
                        }

                    }

                    // The verified badge follows verified == "1". The download row also needs a
                    // non-empty purl, and tapping it opens that URL through the attachment
                    // container as "<invoiceNo>.pdf".
                    if (TextUtils.equals("1", bean.verified)) {
                        mIvOrcChecked.visibility = View.VISIBLE
                        if (!bean.purl.isNullOrEmpty()) {
                            mLlyDown.visibility = View.VISIBLE
                            mLlyDown.setOnClickListener { v ->
                                bean.let { data ->
                                    val item = ImageItem()
                                    item.fileName = data.invoiceNo + ".pdf"
                                    item.attachmentUrl = data.purl
                                    mAttachmentContainer.openFileReader(item)
                                }
                            }
                        } else {
                            mLlyDown.visibility = View.GONE
                        }
                    } else {
                        mIvOrcChecked.visibility = View.GONE
                    }

                } else if (bean.status == "10") {
                    mBtCenter.text = "删除"
                }

                mAttachmentContainer.setCheckItems(bean.attachmentList)
                val list = bean.invoiceItemList
                // The rows are cleared before rebuilding, so a reload does not append a second
                // copy of the items.
                mLlInvoiceMx.removeAllViews()
                // The total sums amount plus tax for every row through MathUtil.add. For example,
                // rows (100, 13) and (50, 6.5) give 113 + 56.5 = 169.5, which is then formatted by
                // fmtAmount; an empty list gives 0.0.
                var amount = 0.0
                if (TextUtils.equals("1", mBean?.isOnline)) {
                    mLlyMxTitle.visibility = View.GONE
                } else {
                    mLlyMxTitle.visibility = View.VISIBLE
                }
                // Online rows use a layout showing content, quantity and labelled tax rate and
                // tax. Offline rows show only the position number, amount, rate and tax, under the
                // header row that is shown above.
                list.forEachIndexed { index, item ->
                    var itemView: View
                    if (TextUtils.equals("1", mBean?.isOnline)) {
                        itemView = ViewUtil.getContentView(mActivity, R.layout.layout_invoice_mx_online)
                        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
                        val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
                        val tvTaxRate = itemView.findViewById<TextView>(R.id.tv_tax_rate)
                        val tvTax = itemView.findViewById<TextView>(R.id.tv_tax)
                        val tvQuantity = itemView.findViewById<TextView>(R.id.tv_quantity)
                        tvContent.text = BizDataUtil.getNameWithPosition(index, item.content)
                        tvAmount.text = FmtUtil.fmtAmount(item.amount).getFilterListTextValue()
                        tvTaxRate.text = "税率：" + FmtUtil.getRateName(item.taxRate)
                        tvTax.text = "税额：" + FmtUtil.fmtAmount(item.tax).getFilterListTextValue()
                        tvQuantity.text = "数量：" + item.quantity.getFilterListTextValue()

                    } else {
                        itemView = ViewUtil.getContentView(mActivity, R.layout.layout_invoice_mx)
                        val tvNum = itemView.findViewById<TextView>(R.id.tv_num)
                        val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
                        val tvTaxRate = itemView.findViewById<TextView>(R.id.tv_tax_rate)
                        val tvTax = itemView.findViewById<TextView>(R.id.tv_tax)
                        tvNum.text = BizDataUtil.getNameWithPosition(index, "")
                        tvAmount.text = FmtUtil.fmtAmount(item.amount).getFilterListTextValue()
                        tvTaxRate.text = FmtUtil.getRateName(item.taxRate)
                        tvTax.text = FmtUtil.fmtAmount(item.tax).getFilterListTextValue()
                    }

                    amount = MathUtil.add(amount, MathUtil.add(item.amount, item.tax))
                    mLlInvoiceMx.addView(itemView)
                }
                mTvTotalAmount.text = FmtUtil.fmtAmount(amount)
                // Handover section: an empty sendType or an unknown value hides it. "0"
                // (face-to-face) hides every receiver row, "1" (post) shows receiver, phone and
                // address, and "2" (electronic) shows the phone and email unfiltered. Rows hidden
                // for one type are not shown again here if a reload brings another type.
                val sendType = bean.sendType
                if (TextUtils.isEmpty(sendType)) {
                    findViewById<View>(R.id.ll_yi_jiao).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.ll_yi_jiao).visibility = View.VISIBLE
                    when (sendType) {
                        "0" -> {
                            findViewById<TextView>(R.id.tv_send_type).text = "面交"
                            findViewById<View>(R.id.fl_receiver).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_tel).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_address).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_phone).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_email).visibility = View.GONE
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.tv_send_type).text = "邮寄"
                            findViewById<TextView>(R.id.tv_receiver).text = bean.receiver.getFilterListTextValue()
                            findViewById<TextView>(R.id.tv_receive_tel).text = bean.receiverTel.getFilterListTextValue()
                            findViewById<TextView>(R.id.tv_receive_address).text = bean.receiverAddress.getFilterListTextValue()
                            findViewById<View>(R.id.fl_receive_phone).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_email).visibility = View.GONE
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.tv_send_type).text = "电子发送"
                            findViewById<TextView>(R.id.tv_receive_phone).text = bean.receiverTel
                            findViewById<TextView>(R.id.tv_receive_email).text = bean.receiverEmail
                            findViewById<View>(R.id.fl_receiver).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_tel).visibility = View.GONE
                            findViewById<View>(R.id.fl_receive_address).visibility = View.GONE
                        }
                        else -> {
                            findViewById<View>(R.id.ll_yi_jiao).visibility = View.GONE
                        }

                    }
                }
                findViewById<TextView>(R.id.tv_transfer_info).text = bean.transferInfo.getFilterListTextValue()
                // The entry-record view is always hidden after a load.
                mItemRuZhangRecord.visibility = View.GONE
                // Related business: "210" always shows the contracts and their total. For "204",
                // isReimburse "0" shows contracts, "1" shows reimbursements and hides contracts,
                // and "2" hides both; any other value leaves both views as they were.
                if (mBizType == "210") {
                    mItemInvoiceRelateBusinessView.setData(null)
                    mItemContractOrderCheckView.setData(bean.invoiceContractList)
                    mItemContractOrderCheckView.setTotalAmount(bean.amount)
                } else if (mBizType == "204") {
                    if (TextUtils.equals(bean.isReimburse, "0")) {
                        mItemInvoiceRelateBusinessView.setData(null)
                        mItemContractOrderCheckView.setData(bean.invoiceContractList)
                        mItemContractOrderCheckView.setTotalAmount(bean.amount)
                    } else if (TextUtils.equals(bean.isReimburse, "1")) {
                        mItemInvoiceRelateBusinessView.setData(bean.invoiceReimburseList)
                        mItemContractOrderCheckView.visibility = View.GONE
                    } else if (TextUtils.equals(bean.isReimburse, "2")) {
                        mItemInvoiceRelateBusinessView.setData(null)
                        mItemContractOrderCheckView.visibility = View.GONE
                    }
                }
                mTvCreateTime.text = "制单时间：${DateUtil.fmtDefaultDateYearMonthHM(bean.createTime)}"
                mTvCreateMan.text = "制单人：${bean.writerName}"
                // mStatus is stored just before setMenuAndBtnInfo, so that call runs with the new
                // status.
                mStatus = bean.status
                setMenuAndBtnInfo()
            }
        }
    }

    /**
     * After a send the screen stays open, marks the caller for refresh and reloads to show the new
     * status.
     */
    override fun onSendSuccess() {
        setResult(Activity.RESULT_OK)
        loadData()
    }

    /**
     * After a void the record still exists, so the screen reloads in place instead of closing.
     */
    override fun onZuoFeiSuccess() {
        setResult(Activity.RESULT_OK)
        loadData()

    }

    /**
     * After a delete the record is gone, so the screen reports OK and closes instead of reloading.
     */
    override fun onDeleteSuccess() {
        setResult(Activity.RESULT_OK)
        finish()

    }

    /**
     * After certification or entry the screen closes with OK rather than reloading.
     */
    override fun onRenZhengRuZhangSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * OK results for REFRESH or request code 28 either close this screen, when the returned intent
     * carries a "delete" extra, or reload and pass OK up to the caller. Cancelled results and
     * other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REFRESH, 28 -> {
                    if (data != null && data.hasExtra("delete")) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        loadData()
                        setResult(Activity.RESULT_OK)
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Uses the same online guard and confirmation as the "1*" menu branch; success reaches
     * onDeleteSuccess through the presenter attached with this activity.
     */
    override fun delete() {
        if (TextUtils.equals("1", mBean?.isOnline)) {
            DialogUtil.show(mActivity, "该发票为在线开票的发票，请在pc端操作编辑、作废或删除。")
        } else {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "删除发票为不可逆操作，确定要删除该发票吗？", DialogInterface.OnClickListener { _, _ ->
                val presenter = BusinessDeleteContract.P()
                presenter.attachView(mActivity, this)
                if (mIntentBean == null) {
                    mIntentBean = IntentBean.getInstance(mBizType, mBizId)
                } else {
                    mIntentBean.setBizType(mBizType)
                    mIntentBean.setBizId(mBizId)
                }
                presenter.setUrl(mIntentBean, mIsAlter)
                presenter.delete()
            })
        }
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, InvoiceCheckActivity::class.java)
            intent.putExtra("intentBean", intentBean as Serializable)
            return intent
        }
    }
}
