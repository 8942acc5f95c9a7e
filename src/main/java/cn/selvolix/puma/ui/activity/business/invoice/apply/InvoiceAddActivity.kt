/*
 * Collects invoice details for a payee passed in through the launching Intent and sends them to
 * the presenter as a new invoice record. onCreate reads the payee and sets the layout, initView
 * binds the input rows and the button, and initEvent wires the button to build the request map.
 * When the presenter reports success through onSuccess, the screen returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.activity.business.invoice.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.InvoiceAddContract

class InvoiceAddActivity : BaseMvpActivity<InvoiceAddContract.P>(),InvoiceAddContract.View{
    private lateinit var mBtnCenter: Button
    private lateinit var mivTitle: SuperMenuItemView
    private lateinit var mivIdentityNo: SuperMenuItemView
    private lateinit var mivInvoiceAddress: SuperMenuItemView
    private lateinit var mivInvoiceContactNo: SuperMenuItemView
    private lateinit var mivInvoiceBank: SuperMenuItemView
    private lateinit var mivInvoiceAccountNo: SuperMenuItemView
    private lateinit var mPayee: Payee

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("新增发票信息")
        // The non-null cast throws if the "payee" extra is missing or null, so launchers must pass
        // a real Payee through newIndexIntent.
        mPayee = intent.getSerializableExtra("payee") as Payee
        setContent(R.layout.activity_invoice_add)
    }

    override fun initView() {
        super.initView()
        mBtnCenter = findViewById(R.id.bw_btn_center)
        mivTitle = findViewById(R.id.miv_title)
        mivIdentityNo = findViewById(R.id.miv_identity_no)
        mivInvoiceAddress = findViewById(R.id.miv_invoice_address)
        mivInvoiceContactNo = findViewById(R.id.miv_invoice_contact_no)
        mivInvoiceBank = findViewById(R.id.miv_invoice_bank)
        mivInvoiceAccountNo = findViewById(R.id.miv_invoice_account_no)
    }

    override fun initData() {
        super.initData()
    }

    override fun initEvent() {
        super.initEvent()
        // Field values are read when the button is clicked, not when the screen is built. payeeId
        // comes from the payee received at launch.
        mBtnCenter.setOnClickListener {
            val paramsMap = HashMap<String, Any>()
            paramsMap["payeeId"] = mPayee.payeeId
            paramsMap["title"] = mivTitle.centerRightEditString
            paramsMap["identityNo"] = mivIdentityNo.centerRightEditString
            paramsMap["invoiceBank"] = mivInvoiceBank.centerRightEditString
            paramsMap["invoiceAddress"] = mivInvoiceAddress.centerRightEditString
            paramsMap["invoiceContactNo"] = mivInvoiceContactNo.centerRightEditString
            paramsMap["invoiceAccountNo"] = mivInvoiceAccountNo.centerRightEditString
            mPresenter.addInvoice(paramsMap)
        }
    }

    /**
     * Setting RESULT_OK before finish lets a caller that started this screen for a result see that
     * the add succeeded.
     */
    override fun onSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        /**
         * Stores the payee under the same "payee" key that onCreate reads. The parameter accepts
         * null, but onCreate's cast needs a value.
         */
        fun newIndexIntent(context: Context?, payee:Payee?): Intent {
            val intent = Intent(context, InvoiceAddActivity::class.java)
            intent.putExtra("payee", payee)
            return intent
        }
    }
}
