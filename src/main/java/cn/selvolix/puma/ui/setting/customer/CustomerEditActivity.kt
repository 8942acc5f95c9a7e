package cn.selvolix.puma.ui.setting.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.PayeeAccountsItem
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem
import cn.selvolix.commonbiz.bean.common.CommonTypeItem
import cn.selvolix.commonbiz.bean.common.Customer
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.common.TabTagItem
import cn.selvolix.puma.ui.setting.customer.account.PayeeAccountListFragment
import cn.selvolix.puma.ui.setting.customer.contract.CustomerAddEditContract
import cn.selvolix.puma.ui.setting.customer.invoices.PayeeInvoicesListFragment
import cn.selvolix.puma.ui.widget.TabTagView
import cn.selvolix.puma.util.BizDataUtil

/**
 * description ：编辑
 */
class CustomerEditActivity : BaseCustomerActivity<CustomerAddEditContract.P>(), CustomerAddEditContract.View {

    private lateinit var mivAccount: SuperMenuItemView
    private lateinit var mivInvoice: SuperMenuItemView
    /**
     * Rebuilt on every account or invoice tap and carries only the customer's payeeId to the list
     * screen.
     */
    private var paramsBean: ParamsBean? = null
    /**
     * Starts as an empty Customer so onClick, intoEdit and intoDelete can always read ids from it;
     * initData swaps in the customer passed by the caller.
     */
    private var mCustomer: Customer = Customer()
    /**
     * These are local copies of the payee accounts and invoices. initData loads them from the
     * customer, and onActivityResult replaces them with what the list screens return. Their sizes
     * are what the two rows show.
     */
    private val mPayeeAccountsItems: ArrayList<PayeeAccountsItem> = ArrayList()
    private val mPayeeInvoicesItems: ArrayList<PayeeInvoicesItem> = ArrayList()
    override fun getLayoutRes(): Int {
        return R.layout.fragment_customer_edit
    }

    /**
     * Binds the toolbar buttons and rows to onClick. Each tab pairs a display name with a
     * customerType code ("2" customer, "1" vendor, "3" both), which initData later selects by
     * code.
     */
    override fun initView() {
        super.initView()
        setTitle("编辑客户/供应商")
        findViewById<View>(R.id.bw_btn_right).setOnClickListener(this)
        findViewById<View>(R.id.bw_btn_left).setOnClickListener(this)
        mTabTagView?.setList(TabTagItem(getString(R.string.customer), "2"), TabTagItem(getString(R.string.vendor), "1"),
                TabTagItem(getString(R.string.customer_vendor), "3"))
        mivAccount = findViewById(R.id.miv_account)
        mivAccount.setOnClickListener(this)

        mivInvoice = findViewById(R.id.miv_invoice)
        mivInvoice.setOnClickListener(this)
    }

    /**
     * Fills the form from the customer inside mParamsBean. If the params or their customer are
     * null, nothing is filled and mCustomer stays empty, so save and delete send whatever ids that
     * empty object holds.
     */
    override fun initData() {
        super.initData()
        mParamsBean?.let {
            it.customer?.let {
                mCustomer = it
                // Picks the tab whose code equals customerType; for example "1" selects the vendor
                // tab.
                mTabTagView!!.setSelectedTag(mCustomer.customerType)
                mivName.setCenterRightEditString(mCustomer.customerName)
                mivNo.setCenterRightEditString(mCustomer.customerCode)
                mivNo.noSeq = mCustomer.noSeq
                if (mCustomer.channelName != null) mivChannel.value = CommonTypeItem(mCustomer.channelName, mCustomer.channelCode)
                mivContact.setCenterRightEditString(mCustomer.contact)
                // When the split succeeds, its first element goes into the row's bottom-left text
                // and its second into the edit field. A null result leaves the mobile row blank.
                val s = BizDataUtil.splitMobileText(mCustomer.mobile)
                s?.let {
                    mivMobile.tvBottomLeft.text = s[0]
                    mivMobile.setRightEditString(s[1])
                }
                mivTelNo.setCenterRightEditString(mCustomer.telNo)
                mivEmail!!.setCenterRightEditString(mCustomer.email)
                mivEmail!!.setCenterRightEditString(mCustomer.email)
                mivAddress!!.setCenterRightEditString(mCustomer.address)

                // isCommon is text, so only exactly "1" turns the switch on; null or any other
                // value leaves it off.
                mivIsCommon!!.rightSwitch.isChecked = TextUtils.equals("1", mCustomer.isCommon)
                mivStatus!!.rightSwitch.isChecked = mCustomer.isOpen

                mivGroup.setCenterRightTextString(mCustomer.groupName)
                // The group and owner ids are concatenated with "" so they fit the text-id
                // constructors.
                mCustomerGroupItem = CustomerGroupItem(mCustomer.groupName, "" + mCustomer.customerGroupId)

                // An empty deptName falls back to the branch. For example, deptName "" and
                // branchName "HQ" shows HQ and stores branchId as the department id.
                if (TextUtils.isEmpty(mCustomer.deptName)) {
                    mivDept.setCenterRightTextString(mCustomer.branchName)
                    mDepartment = Department(mCustomer.branchName, "" + mCustomer.branchId)
                } else {
                    mivDept.setCenterRightTextString(mCustomer.deptName)
                    mDepartment = Department(mCustomer.deptName, mCustomer.deptId)

                }
                mivRemark!!.setCenterLeftEditString(mCustomer.remark)
                mivOwner.setCenterRightTextString(mCustomer.ownerName)
                mStaff = Staff(mCustomer.ownerName, "" + mCustomer.ownerId)



                // Clearing before addAll keeps a repeated initData from doubling the lists.
                mPayeeAccountsItems.clear()
                mPayeeAccountsItems.addAll(mCustomer.payeeAccounts)

                mPayeeInvoicesItems.clear()
                mPayeeInvoicesItems.addAll(mCustomer.payeeInvoices)

                // The rows show counts only; for example, two accounts display "2".
                mivAccount.setCenterRightTextString(mPayeeAccountsItems.size.toString())
                mivInvoice.setCenterRightTextString(mPayeeInvoicesItems.size.toString())
                mAttachmentContainer.setEditedItems(mCustomer.attachmentList)
            }
        }
    }

    /**
     * Returns RESULT_OK with no extras, so the caller sees a plain edit.
     */
    override fun onSuccess() {
        mActivity.setResult(Activity.RESULT_OK)
        mActivity.finish()
    }

    /**
     * The "delete" extra set to true lets the caller tell a deletion apart from an edit, since
     * both return RESULT_OK.
     */
    override fun onDeleteSuccess() {
        val intent = Intent().also { it.putExtra("delete", true) }
        mActivity.setResult(Activity.RESULT_OK, intent)
        mActivity.finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bw_btn_left -> intoDelete()
            R.id.bw_btn_right -> intoEdit()
            R.id.miv_account -> {
                // Only payeeId is passed to the list screen. Its answer comes back in
                // onActivityResult under the ACCOUNT request code; the invoice branch below works
                // the same way with INVOICE.
                paramsBean = ParamsBean().also {
                    it.payeeId = mCustomer.payeeId
                }
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PayeeAccountListFragment::class.java, paramsBean!!.setTitle("账户列表")), Constants.Request.ACCOUNT)
            }
            R.id.miv_invoice -> {
                paramsBean = ParamsBean().also {
                    it.payeeId = mCustomer.payeeId
                }
                IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PayeeInvoicesListFragment::class.java, paramsBean!!.setTitle("发票信息")), Constants.Request.INVOICE)
            }
            else -> super.onClick(v)
        }

    }

    /**
     * The permission check runs first. getParamsMap from the base class builds the fields, and a
     * null map stops the save. customerId is then added so the presenter's update targets this
     * record.
     */
    private fun intoEdit() {
        if (OperateAuthUtil.noAuth(mActivity, 105, 3)) {
            return
        }
        val hashMap = getParamsMap() ?: return
        hashMap["customerId"] = mCustomer.customerId
        mPresenter.update(hashMap)
    }

    /**
     * The menu save action takes the same path as the right toolbar button.
     */
    override fun intoMenuSave() {
        intoEdit()
    }

    /**
     * Permission is checked before the confirm dialog opens. The delete request is sent only from
     * the dialog's listener, and onDeleteSuccess finishes the screen.
     */
    private fun intoDelete() {
        if (OperateAuthUtil.noAuth(mActivity, 105, 5)) {
            return
        }
        DialogUtil.showSettingDelTip(mActivity) { _, _ ->
            val map = HashMap<String, Any>()
            // The customer id is sent under the key "place_holder".
            map["place_holder"] = mCustomer.customerId
            mPresenter.delete(map)
        }
    }

    companion object {

        /**
         * Puts the params under the "paramsBean" extra; callers pass null when they have none.
         */
        fun newIntentIndex(context: Context, paramsBean: ParamsBean?): Intent {
            return Intent(context, CustomerEditActivity::class.java).also {
                it.putExtra("paramsBean", paramsBean)
            }
        }
    }

    /**
     * Only RESULT_OK answers for ACCOUNT or INVOICE are handled here. Every other request code or
     * result code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                Constants.Request.ACCOUNT -> {
                    data?.let {
                        // This return leaves the whole method, so with no "data" extra the lists
                        // and this screen's result stay unchanged.
                        if (!it.hasExtra("data")) return
                        // The cast is unchecked. A null list keeps the old rows, but the result is
                        // still marked OK below.
                        val payloadBeans = it.getSerializableExtra("data") as ArrayList<PayeeAccountsItem>?
                        payloadBeans?.let {
                            mPayeeAccountsItems.clear()
                            mPayeeAccountsItems.addAll(it)
                            mivAccount.setCenterRightTextString("" + mPayeeAccountsItems.size)
                        }
                        // Marks this screen's result OK even without a save, so the caller learns
                        // that accounts may have changed in the list screen.
                        mActivity.setResult(Activity.RESULT_OK)
                    }
                }

                Constants.Request.INVOICE -> {
                    data?.let {
                        if (!it.hasExtra("data")) return
                        // Same flow as the account branch: replace the invoice copy, show its new
                        // count, then mark the result OK.
                        val payloadBeans = it.getSerializableExtra("data") as ArrayList<PayeeInvoicesItem>?
                        payloadBeans?.let {
                            mPayeeInvoicesItems.clear()
                            mPayeeInvoicesItems.addAll(it)
                            mivInvoice.setCenterRightTextString("" + mPayeeInvoicesItems.size)
                        }
                        mActivity.setResult(Activity.RESULT_OK)
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
