/*
 * Shows a payee's invoice details in six menu-item rows and turns them into a request map. A payee
 * must be known, through setPayee or setData, before a tap on the title row launches
 * InvoiceListActivity with the launcher passed to init. The picked record comes back through
 * setTitleResult, which hands it to setData to fill every row. setInvoiceType only switches which
 * rows are marked required, and params reads the rows back at the moment it is called.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.PayeeInvoicesBean
import cn.selvolix.puma.ui.activity.business.invoice.apply.InvoiceListActivity

class ItemInvoiceInfoView : FrameLayout {
    var mivTitle: SuperMenuItemView? = null
    var mivIdentityNo: SuperMenuItemView? = null
    private var mivBank: SuperMenuItemView? = null
    private var mivAccountNo: SuperMenuItemView? = null
    private var mivContactNo: SuperMenuItemView? = null
    private var mivAddress: SuperMenuItemView? = null

    /**
     * Gates the title-row click and supplies the payeeId in params; setData overwrites it with a
     * Payee built from the bean's own name and id.
     */
    private var mPayee: Payee? = null
    /**
     * Set only by setData; while it is null the "payeeInvoiceId" key is left out of params.
     */
    private var mPayeeInvoiceId: String? = null
    /**
     * Stays null until init is called, so until then a title tap with a payee selected launches
     * nothing.
     */
    private var launcherTitle: ActivityResultLauncher<Intent>? = null

    constructor(context: Context) : super(context)

    /**
     * Layout inflation and click wiring happen only here, so with the one-argument constructor
     * every row field stays null; all uses below go through ?.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initEvent()
    }

    fun init(launcher: ActivityResultLauncher<Intent>) {
        launcherTitle = launcher
    }

    private fun initView() {
        inflate(context, R.layout.layout_item_invoice_info, this)
        mivTitle = findViewById(R.id.miv_title)
        mivIdentityNo = findViewById(R.id.miv_identity_no)
        mivBank = findViewById(R.id.miv_bank)
        mivAccountNo = findViewById(R.id.miv_account_no)
        mivContactNo = findViewById(R.id.miv_contact_no)
        mivAddress = findViewById(R.id.miv_address)
    }

    private fun initEvent() {
        mivTitle?.setOnClickListener {
            // Without a payee there is nothing to list invoices for, so the user gets a toast
            // instead of a launch.
            if (mPayee != null) {
                launcherTitle?.launch(InvoiceListActivity.newIndexIntent(getContext(), mPayee!!))
            } else {
                ToastUtil.toast("请选择客户")
            }
        }
    }

    //获取参数
    val params: HashMap<String, Any>
        get() {
            // A fresh map is built on each read, and a key is added only when its source is
            // non-null. For example, with no payee and no setData call, payeeId and payeeInvoiceId
            // are both absent.
            val map = HashMap<String, Any>()
            mPayee?.run { map["payeeId"] = this.payeeId }
            // The title row is read as plain text, not as edit text, because setData writes it
            // through centerLeftTextString while the other rows are written as edit strings.
            mivTitle?.run { map["title"] = this.centerLeftTextString }
            mivIdentityNo?.run { map["identityNo"] = this.centerLeftEditString }
            mivBank?.run { map["bank"] = this.centerLeftEditString }
            mivAccountNo?.run { map["accountNo"] = this.centerLeftEditString }
            mivContactNo?.run { map["contactNo"] = this.centerLeftEditString }
            mivAddress?.run { map["address"] = this.centerLeftEditString }
            mPayeeInvoiceId?.run { map["payeeInvoiceId"] = this }
            return map
        }

    fun setInvoiceType(invoiceType: String?) {
        // TextUtils.equals accepts null, so a null type falls to the else branch and clears all
        // four required marks.
        if (TextUtils.equals(invoiceType, "2")) {
            mivBank?.setTvItemIsMust(true)
            mivAccountNo?.setTvItemIsMust(true)
            mivContactNo?.setTvItemIsMust(true)
            mivAddress?.setTvItemIsMust(true)
        } else {
            mivBank?.setTvItemIsMust(false)
            mivAccountNo?.setTvItemIsMust(false)
            mivContactNo?.setTvItemIsMust(false)
            mivAddress?.setTvItemIsMust(false)
        }
    }

    fun setTitleResult(result: ActivityResult?) {
        // A cancelled or empty result has no data intent and changes nothing; an extra of any type
        // setData does not handle is ignored there as well.
        if (result?.data != null) {//发票信息回填
            setData(result?.data!!.getSerializableExtra("data"))
        }
    }

    fun setPayee(payee: Payee?) {
        this.mPayee = payee
    }

    fun setData(data: Any?) {
        // Each of the three bean types fills the same rows from its own field names, and any other
        // type, including null, leaves every field as it was.
        if (data is PayeeInvoicesBean.PayeeInvoices) {
            // This replaces any payee given earlier through setPayee.
            mPayee = Payee(data.payeeName, data.payeeId)
            mPayeeInvoiceId = data.payeeInvoiceId
            mivTitle?.centerLeftTextString = data.title
            mivIdentityNo?.setCenterLeftEditString(data.identityNo)
            mivBank?.setCenterLeftEditString(data.invoiceBank)
            mivAccountNo?.setCenterLeftEditString(data.invoiceAccountNo)
            mivContactNo?.setCenterLeftEditString(data.invoiceContactNo)
            mivAddress?.setCenterLeftEditString(data.invoiceAddress)
        } else if (data is BaseBusinessCheckBean) {
            mPayee = Payee(data.payeeName, data.payeeId)
            mPayeeInvoiceId = data.payeeInvoiceId
            mivTitle?.centerLeftTextString = data.title
            mivIdentityNo?.setCenterLeftEditString(data.identityNo)
            mivBank?.setCenterLeftEditString(data.bank)
            mivContactNo?.setCenterLeftEditString(data.contactNo)
            mivAddress?.setCenterLeftEditString(data.address)
            mivAccountNo?.setCenterLeftEditString(data.accountNo)
        } else if (data is InvoiceCheckBean.InvoiceInOutfoBean) {
            mPayee = Payee(data.payeeName, data.payeeId)
            mPayeeInvoiceId = data.payeeInvoiceId
            mivTitle?.centerLeftTextString = data.title
            mivIdentityNo?.setCenterLeftEditString(data.identityNo)
            mivBank?.setCenterLeftEditString(data.bank)
            mivAccountNo?.setCenterLeftEditString(data.accountNo)
            mivContactNo?.setCenterLeftEditString(data.contactNo)
            mivAddress?.setCenterLeftEditString(data.address)
        }
    }
}
