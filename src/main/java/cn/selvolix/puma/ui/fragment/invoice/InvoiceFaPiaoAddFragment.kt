/*
 * Lets the user enter one invoice detail line (tax rate, net amount, tax and total) and keeps the
 * amount fields consistent as the rate or any one amount changes. onCreate reads the ParamsBean
 * argument, initView sets the default rate or prefills the edited item, and initEvent hooks up the
 * rate listener and three text watchers. Each watcher detaches the watchers of the fields it is
 * about to overwrite and calls caculate, which writes the derived values and reattaches those
 * watchers, so these writes do not cascade back. save appends the entered line to the shared
 * ParamsBean.invoiceItemList, then either closes with RESULT_OK or opens another copy of this page
 * for the next line.
 */
package cn.selvolix.puma.ui.fragment.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.bean.InvoiceItemListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemTaxRateInputView
import cn.selvolix.puma.util.FmtUtil

class InvoiceFaPiaoAddFragment : BaseProdFragment() {

    private var mivTaxRate: ItemTaxRateInputView? = null
    private var mivTotalAmount: ItemAmountInputView? = null
    private var mivAmount: ItemAmountInputView? = null
    private var mivTaxAmount: ItemAmountInputView? = null
    private var minvoiceItemList: List<InvoiceItemListBean>? = null
    private var mTvSave: TextView? = null
    private var mTvSaveAgain: TextView? = null
    private var mParamsBean: ParamsBean? = null
    /**
     * The item being edited. It is only set when isEdit is "1", so it is null on every add, and
     * save copies its pos.
     */
    private var mInvoiceItemListBean: InvoiceItemListBean? = null
    /**
     * With "0", caculate treats a typed amount as excluding tax (tax = amount × rate%). Any other
     * value, null included, treats the amount as tax-inclusive and takes the tax out of it.
     */
    private var mHasTax: String? = null
    /**
     * "210" selects the alternate layout, hides the total field and routes caculate to the branch
     * that never writes the total. With "204", the tax is always worked out as tax-exclusive when
     * the amount is edited.
     */
    private var mBizType: String? = null

    /**
     * The choice only reflects bizType if this runs after onCreate has read the arguments. Before
     * that, mBizType is null and the standard layout is returned.
     */
    override fun getLayoutRes(): Int =
        if (TextUtils.equals(mBizType, "210")) R.layout.fragment_invoice_fa_piao_add_xxfp else R.layout.fragment_invoice_fa_piao_add

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Everything below depends on this one argument. Without it, the page opens in add
            // mode with no default rate and a null hasTax, which means tax-inclusive math.
            mParamsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (mParamsBean != null) {
                mHasTax = mParamsBean!!.hasTax
                mBizType = mParamsBean!!.bizType
                minvoiceItemList = mParamsBean!!.minvoiceItemList
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mivTaxRate = findViewById(R.id.miv_tax_rate_input) as ItemTaxRateInputView
        mivTotalAmount = findViewById(R.id.miv_total_amount) as ItemAmountInputView
        mivAmount = findViewById(R.id.miv_amount) as ItemAmountInputView
        mivTaxAmount = findViewById(R.id.miv_tax_amount) as ItemAmountInputView
        mTvSave = findViewById(R.id.tv_save) as TextView
        mTvSaveAgain = findViewById(R.id.tv_save_again) as TextView
        if (TextUtils.equals(mBizType, "210")) {
            mivTotalAmount!!.visibility = View.GONE
        }

        // Sets the default rate. An empty list falls back to the ParamsBean rate when one is
        // given; otherwise the last line's rate carries over. mParamsBean is non-null here because
        // the list is only ever read from it.
        if (minvoiceItemList != null) {
            if (minvoiceItemList!!.size == 0) {
                if (!TextUtils.isEmpty(mParamsBean!!.taxRate)) {
                    mivTaxRate!!.setRate(FmtUtil.parseDouble(mParamsBean!!.taxRate))
                }
            } else if (minvoiceItemList!!.size > 0) {
                mivTaxRate!!.setRate(minvoiceItemList!![minvoiceItemList!!.size - 1].taxRate)
            }
        }

        if (mParamsBean != null) {
            // In edit mode the save-again button is hidden and the fields are prefilled. The total
            // is rebuilt as amount + tax, so 100 and 13 show 113.
            if (TextUtils.equals("1", mParamsBean!!.isEdit)) {
                mTvSaveAgain!!.visibility = View.GONE
                mInvoiceItemListBean = mParamsBean!!.invoiceItemListBean
                if (mInvoiceItemListBean != null) {
                    mivAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mInvoiceItemListBean!!.amount))
                    mivTaxRate!!.setRate(mInvoiceItemListBean!!.taxRate)
                    mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mInvoiceItemListBean!!.tax))
                    mivTotalAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(MathUtil.add(mInvoiceItemListBean!!.amount, mInvoiceItemListBean!!.tax)))
                }
            }
        }
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // A rate change detaches all three amount watchers before recalculating, because
        // caculate("tax") may rewrite tax, amount and total.
        mivTaxRate!!.setListener { _, _, _, _ ->
            mivTotalAmount!!.etCenterRight?.removeCustomTextChangedListener(customTotalAmountWatcher)
            mivAmount!!.etCenterRight?.removeCustomTextChangedListener(customAmountWatcher)
            mivTaxAmount!!.etCenterRight?.removeCustomTextChangedListener(customTaxAmountWatcher)
            caculate("tax")
        }
        mTvSave!!.setOnClickListener { save(false) }
        mTvSaveAgain!!.setOnClickListener { save(true) }
        // Each field gets its own watcher instance, and caculate relies on removing and re-setting
        // exactly these instances.
        mivTotalAmount!!.etCenterRight?.setCustomTextWatcher(customTotalAmountWatcher)
        mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
        mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
    }

    /**
     * The edit title is shown only when isEdit is "1". Missing params and any other value show the
     * add title.
     */
    override fun setPageTitle() {
        if (mParamsBean != null) {
            if (TextUtils.equals("1", mParamsBean!!.isEdit)) {
                setTitle("编辑发票明细")
            } else {
                setTitle("添加发票明细")
            }
        } else {
            setTitle("添加发票明细")
        }
    }

    /**
     * A total edit overwrites the net amount and tax, so their watchers are removed first. The
     * total's own watcher stays attached.
     */
    private val customTotalAmountWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            mivAmount!!.etCenterRight?.removeCustomTextChangedListener(customAmountWatcher)
            mivTaxAmount!!.etCenterRight?.removeCustomTextChangedListener(customTaxAmountWatcher)
            caculate("total")
        }
    }

    private val customAmountWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // Detaches the watchers on the total and tax fields, the two that caculate("amount")
            // rewrites and then reattaches.
            mivTotalAmount!!.etCenterRight?.removeCustomTextChangedListener()
            mivTaxAmount!!.etCenterRight?.removeCustomTextChangedListener()
            caculate("amount")
        }
    }

    private val customTaxAmountWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // Detaches the watchers on the total and amount fields before caculate("taxAmount")
            // writes the total, and then they are reattached.
            mivTotalAmount!!.etCenterRight?.removeCustomTextChangedListener()
            mivAmount!!.etCenterRight?.removeCustomTextChangedListener()
            caculate("taxAmount")
        }
    }

    // Recomputes the dependent fields after the field named by change was edited, then re-attaches the watchers
    private fun caculate(change: String) {

        // The total field is hidden here, so only the tax is derived. A "total" change has no case
        // in this branch, and an edited tax leaves the amount as typed.
        if (TextUtils.equals(mBizType, "210")) {
            var tax: Double
            val rate = mivTaxRate!!.rate
            when (change) {
                "tax" -> {
                    val amount = FmtUtil.parseDouble(mivAmount!!.centerRightEditString)
                    // With hasTax "0" the amount excludes tax: 100 at rate 13 gives 13. Otherwise
                    // the tax is taken out of a tax-inclusive amount: 113 at rate 13 gives
                    // 113×0.13/1.13 = 13.
                    tax = if (TextUtils.equals(mHasTax, "0")) {
                        MathUtil.mul(amount, rate, 0.01)
                    } else {
                        MathUtil.div(MathUtil.mul(amount, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01)))
                    }
                    // A zero result blanks the field instead of showing 0, for example when the
                    // amount or the rate is zero.
                    if (tax != 0.0) {
                        mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(tax))
                    } else {
                        mivTaxAmount!!.setCenterRightEditString("")
                    }

                    mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
                    mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
                }
                "amount" -> {
                    val amount = FmtUtil.parseDouble(mivAmount!!.centerRightEditString)
                    // Type "204" always treats the amount as tax-exclusive, whatever hasTax says.
                    tax = if (TextUtils.equals(mBizType, "204")) {
                        MathUtil.mul(amount, rate, 0.01)
                    } else if (TextUtils.equals(mHasTax, "0")) {
                        MathUtil.mul(amount, rate, 0.01)
                    } else {
                        MathUtil.div(MathUtil.mul(amount, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01)))
                    }

                    mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(tax))

                    mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
                }
                "taxAmount" -> mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
            }

        } else {
            var amount: Double
            var tax: Double
            val total: Double
            val rate = mivTaxRate!!.rate
            when (change) {
                "tax" -> {
                    total = FmtUtil.parseDouble(mivTotalAmount!!.centerRightEditString)
                    // A rate change keeps the total fixed and re-splits it into tax and amount,
                    // whatever hasTax says.
                    tax = MathUtil.div(MathUtil.mul(total, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01)))
                    if (tax != 0.0) {
                        mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(tax))
                    } else {
                        mivTaxAmount!!.setCenterRightEditString("")
                    }

                    // The net amount is what is left of the total after the tax. Example: a total
                    // of 113 at rate 13 gives tax 13 and amount 100.
                    amount = MathUtil.sub(total, tax)
                    if (amount != 0.0) {
                        mivAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(amount))
                    } else {
                        mivAmount!!.setCenterRightEditString("")
                    }

                    // All three watchers are reattached because the rate listener removed all
                    // three.
                    mivTotalAmount!!.etCenterRight?.setCustomTextWatcher(customTotalAmountWatcher)
                    mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
                    mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
                }
                "amount" -> {
                    amount = FmtUtil.parseDouble(mivAmount!!.centerRightEditString)
                    // This follows the same rule as the "210" amount case, and the total is then
                    // amount + tax. For example, 100 at rate 13 tax-exclusive gives tax 13 and
                    // total 113.
                    tax = if (TextUtils.equals(mBizType, "204")) {
                        MathUtil.mul(amount, rate, 0.01)
                    } else if (TextUtils.equals(mHasTax, "0")) {
                        MathUtil.mul(amount, rate, 0.01)
                    } else {
                        MathUtil.div(MathUtil.mul(amount, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01)))
                    }

                    total = MathUtil.add(amount, tax)

                    mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(tax))
                    mivTotalAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(total))

                    mivTotalAmount!!.etCenterRight?.setCustomTextWatcher(customTotalAmountWatcher)
                    mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
                }
                "taxAmount" -> {
                    // The rate is not used here. The typed tax is taken as it stands and only the
                    // total follows: amount 100 and tax 10 give 110, even if the rate says
                    // otherwise.
                    tax = FmtUtil.parseDouble(mivTaxAmount!!.centerRightEditString)

                    amount = FmtUtil.parseDouble(mivAmount!!.centerRightEditString)

                    total = MathUtil.add(amount, tax)

                    mivTotalAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(total))

                    // Only the two watchers that the tax watcher removed are restored. The tax
                    // field's own watcher was never removed.
                    mivTotalAmount!!.etCenterRight?.setCustomTextWatcher(customTotalAmountWatcher)
                    mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
                }
                "total" -> {
                    total = FmtUtil.parseDouble(mivTotalAmount!!.centerRightEditString)
                    // Whatever mHasTax says, the tax is taken out of the total. Example: a total of
                    // 113 at rate 13 gives tax 13 and amount 100.
                    tax = MathUtil.div(MathUtil.mul(total, rate, 0.01), MathUtil.add(1.0, MathUtil.mul(rate, 0.01)))
                    amount = MathUtil.sub(total, tax)

                    mivTaxAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(tax))
                    mivAmount!!.setCenterRightEditString(FmtUtil.fmtAmountNoTs(amount))

                    // These are the two watchers customTotalAmountWatcher removed. The total's
                    // watcher stayed attached throughout.
                    mivAmount!!.etCenterRight?.setCustomTextWatcher(customAmountWatcher)
                    mivTaxAmount!!.etCenterRight?.setCustomTextWatcher(customTaxAmountWatcher)
                }
            }

        }
    }

    /**
     * Builds a new bean from the four fields instead of updating mInvoiceItemListBean. The total
     * is read even when its field is hidden under "210".
     */
    private fun save(isSaveAgain: Boolean) {
        val invoiceItemListBean = InvoiceItemListBean()
        invoiceItemListBean.amount = FmtUtil.parseDouble(mivAmount!!.centerRightEditString)
        invoiceItemListBean.taxRate = mivTaxRate!!.rate
        invoiceItemListBean.tax = FmtUtil.parseDouble(mivTaxAmount!!.centerRightEditString)
        invoiceItemListBean.totalAmount = FmtUtil.parseDouble(mivTotalAmount!!.centerRightEditString)
        // The list is reached through ParamsBean itself, not through mParamsBean, so every page in
        // a save-again chain appends to the same list.
        ParamsBean.invoiceItemList.add(invoiceItemListBean)
        // When editing, the new bean takes the edited item's pos. In add mode, pos keeps whatever
        // default the bean has.
        if (mInvoiceItemListBean != null) {
            invoiceItemListBean.pos = mInvoiceItemListBean!!.pos
        }
        // Save again opens a new instance of this page with the same params and waits for its
        // result, which onActivityResult handles.
        if (isSaveAgain) {
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, InvoiceFaPiaoAddFragment::class.java, mParamsBean), Constants.Request.INVOICE_FA_PIAO_MX)
        } else {
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The chained page finished with RESULT_OK, so this page also closes with RESULT_OK,
            // and a chain of save-again pages unwinds together. A cancelled child leaves this page
            // open.
            if (requestCode == Constants.Request.INVOICE_FA_PIAO_MX) {
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
