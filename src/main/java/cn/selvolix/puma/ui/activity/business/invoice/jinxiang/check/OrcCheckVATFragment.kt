/*
 * Collects the fields needed to verify an invoice, showing a different set of required inputs for
 * each type code chosen in the type picker. initView reads the arguments and hides every input
 * row. initEvent observes the picker, so each change clears all entries and onInvoiceTypeListener
 * shows only that code's rows and marks them required. The confirm button goes through the
 * helper's permission check into save, which builds a key-value map from the code's rows and hands
 * it to the presenter, whose reply arrives in onSaveSuccess. A verified result opens the
 * add-invoice screen through a launcher whose OK result is passed to the host activity, which then
 * finishes.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.filter.NumLetterInputFilter
import cn.selvolix.customlib.widget.filter.TextInputFilter
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean
import cn.selvolix.puma.contract.InvoiceOrcCheckVATContract
import cn.selvolix.puma.support.helper.InvoiceHelper
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOrcCheckVATTypeView

/**
 * 增值税验真
 */
class OrcCheckVATFragment : BaseMvpFragment<InvoiceOrcCheckVATContract.P>(), InvoiceOrcCheckVATContract.View {

    /**
     * Input rows bound in initView; every one starts hidden and only the type observer makes some
     * of them visible.
     */
    private lateinit var mivOrcCheckVatType: ItemOrcCheckVATTypeView
    private lateinit var mivInvoiceCode: SuperMenuItemView
    private lateinit var mivInvoiceNum: SuperMenuItemView
    private lateinit var mivTradeTime: ItemTradeTimeView
    private lateinit var mivNoTaxAmount: ItemAmountInputView
    private lateinit var mivAmount: ItemAmountInputView
    private lateinit var mivTotalAmount: ItemAmountInputView
    private lateinit var mivCheckCode: SuperMenuItemView
    private lateinit var mivCheckCode6: SuperMenuItemView
    private lateinit var mivSellerNum: SuperMenuItemView
    private lateinit var mivDELast6Num: SuperMenuItemView

    /**
     * Confirm button; its click runs the permission check and then save.
     */
    private lateinit var mButtonWidget: ButtonWidget
    /**
     * Helper that owns the permission check used by the confirm button; its launchers are set up
     * in initLauncher before any click can reach it.
     */
    private val mInvoiceHelper = InvoiceHelper()

    /**
     * Payee, isFromBiz flag and relBiz come from the arguments and are only used when
     * onSaveSuccess opens the add screen.
     */
    private var mPayee: Payee? = null
    private var mIsFromBiz: String? = null
    private var mRelBiz: String? = null
    /**
     * Sent as "invoiceType" in the request map; 1 when the argument is absent.
     */
    private var invoiceType: Int? = 1
    /**
     * Assigned in initLauncher; onSaveSuccess launching before that assignment would throw because
     * the property is lateinit.
     */
    private lateinit var mInvoiceInsLauncher: ActivityResultLauncher<Intent>

    companion object {

        @JvmStatic
        fun newInstance(
                relBiz: String?,
                isFromBiz: String?,
                payee: Payee?,
                invoiceType: Int?
        ) = OrcCheckVATFragment().apply {
            // The keys here must match the ones read in initView; a null invoiceType stores null,
            // which getInt there turns into the default 1.
            arguments = Bundle().apply {
                putSerializable("data", payee)
                putSerializable("isFromBiz", isFromBiz)
                putSerializable("relBiz", relBiz)
                putSerializable("invoiceType", invoiceType)
            }
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        mInvoiceHelper.initLauncher(mActivity, this)
        // Only RESULT_OK is acted on: the add screen's result data is handed to the host activity
        // and the activity closes, while any other result leaves this form open.
        mInvoiceInsLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK, it.data)
                mActivity.finish()
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_orc_check_vat
    }

    override fun initView(view: View) {
        super.initView(view)
        // The safe cast yields null when the argument is missing or is not a Payee, so no
        // exception is thrown here.
        mPayee = arguments?.getSerializable("data") as? Payee
        mIsFromBiz = arguments?.getString("isFromBiz")
        mRelBiz = arguments?.getString("relBiz")
        invoiceType = arguments?.getInt("invoiceType", 1)
        mivOrcCheckVatType = findViewById(R.id.miv_orc_vat_type)
        mivInvoiceCode = findViewById(R.id.miv_invoice_code)
        mivInvoiceNum = findViewById(R.id.miv_invoice_num)
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mivNoTaxAmount = findViewById(R.id.miv_no_tax_amount)
        mivAmount = findViewById(R.id.miv_amount)
        mivTotalAmount = findViewById(R.id.miv_total_amount)
        mivCheckCode = findViewById(R.id.miv_check_code)
        mivCheckCode6 = findViewById(R.id.miv_check_code_6)
        mivSellerNum = findViewById(R.id.miv_sellerNum)
        mivDELast6Num = findViewById(R.id.miv_DELast6Num)

        mButtonWidget = findViewById(R.id.bw_save)
        mButtonWidget.setBtCenterText("确定")
        mivTradeTime.setTopLeftTextString("开票日期")
        // Clears the date text so no date is preset before the user picks one.
        mivTradeTime.setCenterLeftTextString("")
        // All three amount rows get the same setting of 2 on their edit fields.
        mivNoTaxAmount.setScale(mivNoTaxAmount.etCenterLeft as EditText, 2)
        mivAmount.setScale(mivAmount.etCenterLeft as EditText, 2)
        mivTotalAmount.setScale(mivTotalAmount.etCenterLeft as EditText, 2)
        // DigitsKeyListener accepts only the listed characters, so both check-code fields take
        // ASCII digits and letters only.
        mivCheckCode.etCenterLeft?.keyListener = DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")
        mivCheckCode6.etCenterLeft?.keyListener = DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")
        // All ten rows start hidden; which ones appear depends entirely on the code delivered to
        // onInvoiceTypeListener.
        mivInvoiceCode.visibility = View.GONE
        mivInvoiceNum.visibility = View.GONE
        mivTradeTime.visibility = View.GONE
        mivNoTaxAmount.visibility = View.GONE
        mivAmount.visibility = View.GONE
        mivTotalAmount.visibility = View.GONE
        mivCheckCode.visibility = View.GONE
        mivCheckCode6.visibility = View.GONE
        mivSellerNum.visibility = View.GONE
        mivDELast6Num.visibility = View.GONE
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        // Assigning filters replaces any filters the edit text already had, including ones set in
        // the layout.
        mivDELast6Num.etCenterLeft.filters = arrayOf<InputFilter>(NumLetterInputFilter(), TextInputFilter(6))
        mivSellerNum.etCenterLeft.filters = arrayOf<InputFilter>(NumLetterInputFilter(), TextInputFilter(20))
        // Each value emitted by the picker's mInvoiceType drives the row layout below.
        mivOrcCheckVatType.mInvoiceType.observe(this) { onInvoiceTypeListener(it) }
        mButtonWidget.setBtCenterClickListener(0) { _, _ ->
            mInvoiceHelper.checkPermissions {
                // save runs only when the callback reports true; on false nothing is sent.
                if (it) save()
            }
        }
    }

    /**
     * Every branch sets all ten rows explicitly, so the result does not depend on the previous
     * type; save's when must list the same codes and read the same rows.
     */
    private fun onInvoiceTypeListener(it: String?) {
        // Clearing first means switching types discards anything typed, even in rows that stay
        // visible.
        clearViewData()
        // Labels are reset here because the "101" branch renames them; without this the renamed
        // labels would carry over to other types.
        mivInvoiceNum.setTopLeftTextString("发票号码")
        mivInvoiceCode.setTopLeftTextString("发票代码")
        // No else branch: an unlisted code leaves the rows as they were before, after clearing
        // their values.
        when (it) {
            "01", "03", "08", "15" -> {
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivNoTaxAmount, true)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivTotalAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivSellerNum, false)
                setVisibilityMust(mivDELast6Num, false)
            }
            "04", "10", "11", "14" -> {
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivCheckCode6, true)
                setVisibilityMust(mivNoTaxAmount, false)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivTotalAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivSellerNum, false)
                setVisibilityMust(mivDELast6Num, false)
            }
            "09" -> {
                // "09" is the only branch that hides the code row while showing the number row.
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivTotalAmount, true)
                setVisibilityMust(mivInvoiceCode, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivNoTaxAmount, false)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivSellerNum, false)
                setVisibilityMust(mivDELast6Num, false)
            }
            "0901" -> {
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivNoTaxAmount, true)
                setVisibilityMust(mivDELast6Num, true)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivTotalAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivSellerNum, false)
            }
            "3300" -> {
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivSellerNum, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivTotalAmount, true)
                setVisibilityMust(mivNoTaxAmount, false)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivDELast6Num, false)
            }
            "4400" -> {
                // "4400" is the only branch that hides the date row.
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivSellerNum, true)
                setVisibilityMust(mivTotalAmount, true)
                setVisibilityMust(mivTradeTime, false)
                setVisibilityMust(mivNoTaxAmount, false)
                setVisibilityMust(mivAmount, false)
                setVisibilityMust(mivCheckCode, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivDELast6Num, false)
            }
            "101" -> {
                // Only "101" changes the two labels, and it is also the only branch showing the
                // amount row and the full check-code row.
                mivInvoiceNum.setTopLeftTextString("票据号码")
                mivInvoiceCode.setTopLeftTextString("票据代码")
                setVisibilityMust(mivInvoiceNum, true)
                setVisibilityMust(mivInvoiceCode, true)
                setVisibilityMust(mivTradeTime, true)
                setVisibilityMust(mivAmount, true)
                setVisibilityMust(mivCheckCode, true)
                setVisibilityMust(mivTotalAmount, false)
                setVisibilityMust(mivCheckCode6, false)
                setVisibilityMust(mivNoTaxAmount, false)
                setVisibilityMust(mivSellerNum, false)
                setVisibilityMust(mivDELast6Num, false)
            }

        }
    }

    /**
     * 清空界面数据
     */
    private fun clearViewData() {
        mivInvoiceCode.setCenterLeftEditString("")
        mivInvoiceNum.setCenterLeftEditString("")
        // The date row is cleared through its text setter rather than an edit setter, matching how
        // save reads it.
        mivTradeTime.setCenterLeftTextString("")
        mivNoTaxAmount.setCenterLeftEditString("")
        mivAmount.setCenterLeftEditString("")
        mivTotalAmount.setCenterLeftEditString("")
        mivCheckCode.setCenterLeftEditString("")
        mivCheckCode6.setCenterLeftEditString("")
        mivSellerNum.setCenterLeftEditString("")
        mivDELast6Num.setCenterLeftEditString("")
    }

    /**
     * 数据保存
     */
    private fun save() {
        // Every row is passed, hidden ones included; when the call returns true, save stops before
        // building the request.
        if (ViewUtil.itemIsIntercept(
                        mivOrcCheckVatType,
                        mivInvoiceCode,
                        mivInvoiceNum,
                        mivTradeTime,
                        mivNoTaxAmount,
                        mivAmount,
                        mivTotalAmount,
                        mivCheckCode,
                        mivCheckCode6,
                        mivDELast6Num,
                        mivSellerNum,
                )) {
            return
        }
        // The map carries the type code and invoiceType plus only the keys of the chosen code; for
        // example "3300" adds fpdm, fphm, xfsbh, kprq and jshj, five entries besides those two.
        val map = HashMap<String, Any?>()
        // An empty string is sent when the picker has no code; that matches no branch below, so
        // only the two common keys go out.
        map["fplx"] = mivOrcCheckVatType.getInvoiceType() ?: ""
        map["invoiceType"] = invoiceType ?:1
        when (mivOrcCheckVatType.getInvoiceType() ?: "") {
            "01", "03", "08", "15" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                // Date values are read as text, amounts and codes as edit strings.
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["je"] = mivNoTaxAmount.getCenterLeftEditString()
            }
            "04", "10", "11", "14" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["jym"] = mivCheckCode6.getCenterLeftEditString()
            }
            "09" -> {
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["jshj"] = mivTotalAmount.getCenterLeftEditString()
            }
            "0901" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["je"] = mivNoTaxAmount.getCenterLeftEditString()
                // Under "0901" the jym key is filled from the mivDELast6Num row, while "04" style
                // codes fill it from mivCheckCode6 and "101" from mivCheckCode.
                map["jym"] = mivDELast6Num.getCenterLeftEditString()
            }
            "3300" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["xfsbh"] = mivSellerNum.getCenterLeftEditString()
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["jshj"] = mivTotalAmount.getCenterLeftEditString()
            }
            "4400" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["xfsbh"] = mivSellerNum.getCenterLeftEditString()
                map["jshj"] = mivTotalAmount.getCenterLeftEditString()
            }
            "101" -> {
                map["fpdm"] = mivInvoiceCode.getCenterLeftEditString()
                map["fphm"] = mivInvoiceNum.getCenterLeftEditString()
                map["kprq"] = mivTradeTime.getCenterLeftTextString()
                map["je"] = mivAmount.getCenterLeftEditString()
                map["jym"] = mivCheckCode.getCenterLeftEditString()
            }
        }
        // The presenter answers through onSaveSuccess.
        mPresenter.save(map)
    }

    /**
     * Adds nothing beyond the base class.
     */
    override fun initData(view: View) {
        super.initData(view)
    }

    override fun onSaveSuccess(data: InvoiceQrCodeAndOcrBean?) {
        // A null result does nothing: no toast and no navigation.
        data?.let {
            // The isRed check comes first, so a result marked "1" there only shows the message
            // even when result is "2".
            if (TextUtils.equals("1", it.isRed)) {
                ToastUtil.customToast("该进项发票为红字发票，请前往PC端进行操作")
            } else if (TextUtils.equals("2", it.result)) {
                ToastUtil.toast("发票识别成功，已验真")
                // The returned bean itself is changed before it is passed on, so the add screen
                // receives recognitionMode "4".
                data.recognitionMode = "4"
                // With isFromBiz "1" the payee and relBiz go along with the bean; otherwise only
                // the bean is passed.
                if (TextUtils.equals("1", mIsFromBiz)) {
                    mInvoiceInsLauncher.launch(
                         InvoiceInsAddActivity.newIndexIntent(mActivity, mPayee, mRelBiz,data))
                } else {
                    mInvoiceInsLauncher.launch(
                         InvoiceInsAddActivity.newIndexIntent(mActivity, data))
                }
            } else {
                // Any other result shows the message carried in the response.
                ToastUtil.toast(data.message)
            }
        }
    }

    /**
     * 显示并标记为必填，或隐藏并取消必填
     */
    private fun setVisibilityMust(view: SuperMenuItemView, visibility: Boolean) {
        // Visibility and the required mark always change together, so a hidden row is never left
        // marked as required.
        if (visibility) {
            view.visibility = View.VISIBLE
            view.setTvItemIsMust(true)
        } else {
            view.visibility = View.GONE
            view.setTvItemIsMust(false)
        }
    }

}
