/*
 * Screen for adding a customer or vendor. initView selects the starting tab from
 * mParamsBean.payeeType, defaulting to "2", switches status on, and binds the account and invoice
 * sections. initEvent dereferences the checkbox and expandable-layout fields with !!, so the
 * lookups in initView must run first. The center button leads to intoMenuSave, which checks
 * permission, builds params, adds account and invoice fields only for checked sections, and calls
 * mPresenter.create. onSuccess returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.setting.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.TabTagItem
import cn.selvolix.puma.ui.setting.customer.contract.CustomerAddEditContract
import cn.selvolix.puma.ui.widget.AccountInfoView

import net.cachapa.expandablelayout.ExpandableLayout

class CustomerAddActivity : BaseCustomerActivity<CustomerAddEditContract.P>(), CustomerAddEditContract.View {
    private var checkboxAccount: CheckBox? = null
    private lateinit var checkboxInvoice: CheckBox
    private var mAccountInfoView: AccountInfoView? = null
    private var expandableLayoutInvoice: ExpandableLayout? = null
    private var expandableLayoutAccount: ExpandableLayout? = null
    private var mivTitle: SuperMenuItemView? = null
    private var mivIdentityNo: SuperMenuItemView? = null
    private var mivInvoiceAddress: SuperMenuItemView? = null
    private var mivInvoiceContactNo: SuperMenuItemView? = null
    private var mivInvoiceBank: SuperMenuItemView? = null
    private var mivInvoiceAccountNo: SuperMenuItemView? = null

    companion object {
        fun newIntentIndex(
                context: Context,
                paramsBean: ParamsBean?
        ): Intent {
            val intent = Intent(context, CustomerAddActivity::class.java)
            // paramsBean may be null and is stored under the extra key "paramsBean".
            intent.putExtra("paramsBean", paramsBean)
            return intent
        }
    }

    override fun onDeleteSuccess() {

    }

    override fun initView() {
        super.initView()

        // "2" matches the customer tab's value, so that tab is selected when no payeeType is
        // given.
        var payeeType:String ="2"

        mParamsBean?.let {
            // TextUtils.isEmpty is also true for null, so the !! below only runs on a non-empty
            // value.
            if (!TextUtils.isEmpty(it.payeeType)){
                payeeType=it.payeeType!!
            }
        }

        setTitle("新增客户/供应商")
        // Example: payeeType "1" gives the vendor tab 1 and the customer tab 0; payeeType "3"
        // leaves both of them at 0, and the third tab receives no selection argument.
        mTabTagView?.setList(TabTagItem(getString(R.string.customer), "2", tabTagIsSelect(payeeType,"2")),
                TabTagItem(getString(R.string.vendor), "1", tabTagIsSelect(payeeType,"1")),
                TabTagItem(getString(R.string.customer_vendor), "3"))

        // The status switch starts checked for a new record.
        mivStatus?.rightSwitch?.isChecked = true

        checkboxAccount = findViewById<View>(R.id.checkbox_account) as CheckBox
        mAccountInfoView = findViewById(R.id.account_info_view)
        expandableLayoutAccount = findViewById<View>(R.id.expandable_layout_account) as ExpandableLayout

        checkboxInvoice = findViewById<View>(R.id.checkbox_invoice) as CheckBox
        mivTitle = findViewById<View>(R.id.miv_title) as SuperMenuItemView
        mivIdentityNo = findViewById<View>(R.id.miv_identity_no) as SuperMenuItemView
        mivInvoiceAddress = findViewById<View>(R.id.miv_invoice_address) as SuperMenuItemView
        mivInvoiceContactNo = findViewById<View>(R.id.miv_invoice_contact_no) as SuperMenuItemView
        mivInvoiceBank = findViewById<View>(R.id.miv_invoice_bank) as SuperMenuItemView
        mivInvoiceAccountNo = findViewById<View>(R.id.miv_invoice_account_no) as SuperMenuItemView
        expandableLayoutInvoice = findViewById<View>(R.id.expandable_layout_invoice) as ExpandableLayout

        // Clicks on the center button go to onClick, which routes them to intoMenuSave.
        findViewById<View>(R.id.bw_btn_center).setOnClickListener(this)
    }

    /**
     * Returns 1 when payeeType equals the tab's value and 0 otherwise; this becomes the third
     * TabTagItem argument.
     */
    private fun tabTagIsSelect(payeeType: String,customer:String): Int {

        if (TextUtils.equals(payeeType,customer)){
            return 1
        }

        return 0
    }

    override fun initEvent() {
        super.initEvent()

        // Checking a box expands its section with animation; unchecking collapses it. The box
        // state, not the section's visibility, later decides what intoMenuSave sends.
        checkboxAccount!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                expandableLayoutAccount!!.expand(true)
            } else {
                expandableLayoutAccount!!.collapse(true)
            }
        }

        checkboxInvoice.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                expandableLayoutInvoice!!.expand(true)
            } else {
                expandableLayoutInvoice!!.collapse(true)
            }
        }
    }

    override fun onSuccess() {
        // RESULT_OK tells the caller that the record was created before the screen finishes.
        mActivity.setResult(Activity.RESULT_OK)
        mActivity.finish()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_customer_add

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bw_btn_center -> {
                intoMenuSave()
            }
            else -> super.onClick(v)
        }
    }

    override fun intoMenuSave() {
        // If OperateAuthUtil.noAuth reports no permission, saving stops before any params are
        // built.
        if (OperateAuthUtil.noAuth(mActivity, 105, 2)) {
            return
        }
        // A null map from getParamsMap aborts the save with no request.
        val params = getParamsMap() ?: return
        if (checkboxAccount!!.isChecked) {
            // When ViewUtil.itemIsIntercept returns true for the account view, saving stops and
            // nothing is sent.
            if (ViewUtil.itemIsIntercept(mAccountInfoView)) {
                return
            }
            // putAll overwrites any keys with the same name that getParamsMap already set.
            params.putAll(mAccountInfoView!!.params())
        }
        if (checkboxInvoice.isChecked) {
            // Invoice fields are copied from the edit texts as they are, with no checks here;
            // empty fields are still sent.
            params["title"] = mivTitle!!.centerRightEditString
            params["identityNo"] = mivIdentityNo!!.centerRightEditString
            params["invoiceAddress"] = mivInvoiceAddress!!.centerRightEditString
            params["invoiceContactNo"] = mivInvoiceContactNo!!.centerRightEditString
            params["invoiceAccountNo"] = mivInvoiceAccountNo!!.centerRightEditString
            params["invoiceBank"] = mivInvoiceBank!!.centerRightEditString
        }
        // Only reached after every earlier check has passed.
        mPresenter.create(params)
    }
}
