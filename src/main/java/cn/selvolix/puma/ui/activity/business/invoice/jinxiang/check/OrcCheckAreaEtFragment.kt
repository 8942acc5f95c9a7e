/*
 * Collects invoice fields for a chosen area code, checks them, sends them to the presenter and, on
 * a verified result, opens InvoiceInsAddActivity. The area view drives the form: each area change
 * clears all inputs and shows and requires only the fields that area uses. The save button runs a
 * permission check through InvoiceHelper, then save builds a parameter map whose keys depend on
 * the current area. The presenter's reply comes back in onSaveSuccess, and the launcher registered
 * in initLauncher passes an OK result from the add screen on to the host activity.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean
import cn.selvolix.puma.contract.InvoiceOrcCheckAreaEtContract
import cn.selvolix.puma.support.helper.InvoiceHelper
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsAddActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOrcCheckAreaView

class OrcCheckAreaEtFragment : BaseMvpFragment<InvoiceOrcCheckAreaEtContract.P>(), InvoiceOrcCheckAreaEtContract.View {


    private var mPayee: Payee? = null
    private var mIsFromBiz: String? = null
    private var mRelBiz: String? = null
    /**
     * Starts at 1 but becomes null if the fragment has no arguments; save falls back to 1 in that
     * case.
     */
    private var invoiceType: Int? = 1
    private val mInvoiceHelper: InvoiceHelper = InvoiceHelper()


    private lateinit var mivOrcArea: ItemOrcCheckAreaView

    private lateinit var mivInvoiceCode: SuperMenuItemView
    private lateinit var mivInvoiceNum: SuperMenuItemView
    private lateinit var mivTaxNum: SuperMenuItemView

    private lateinit var mivCheckCode6: SuperMenuItemView
    private lateinit var mivCheckCode: SuperMenuItemView
    private lateinit var mButtonWidget: ButtonWidget
    private lateinit var mInvoiceInsLauncher: ActivityResultLauncher<Intent>

    override fun initLauncher() {
        super.initLauncher()
        mInvoiceHelper.initLauncher(mActivity, this)
        // An OK result closes the host activity and hands its data on, so the caller of this
        // screen gets the added invoice; any other result leaves this form open.
        mInvoiceInsLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK, it.data)
                mActivity.finish()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // A missing or non-Payee "data" argument leaves mPayee null rather than throwing, because
        // of the safe cast.
        arguments?.getSerializable("data").run {
            mPayee = (this as? Payee)
        }
        mIsFromBiz = arguments?.getString("isFromBiz")
        mRelBiz = arguments?.getString("relBiz")
        // newInstance stores a null invoiceType as a null entry, which getInt reads back as the
        // default 1.
        invoiceType = arguments?.getInt("invoiceType", 1)
        mivOrcArea = findViewById(R.id.miv_orc_area)
        mivInvoiceCode = findViewById(R.id.miv_invoice_code)
        mivInvoiceNum = findViewById(R.id.miv_invoice_num)
        mivTaxNum = findViewById(R.id.miv_tax_num)
        mivCheckCode = findViewById(R.id.miv_check_code)
        mivCheckCode6 = findViewById(R.id.miv_check_code_6)

        mButtonWidget = findViewById(R.id.bw_save)
        mButtonWidget.setBtCenterText("确定")
        // Limits both check-code inputs to ASCII digits and letters.
        mivCheckCode.etCenterLeft?.keyListener = DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")
        mivCheckCode6.etCenterLeft?.keyListener = DigitsKeyListener.getInstance("0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mivOrcArea.mArea.observe(this) {
            // Clears every input before the new layout is applied, so values typed for one area
            // are never sent under another; an unknown area code clears fields but changes no
            // visibility.
            clearViewData()
            when (it) {
                "1" -> {
                    initSZ()
                }
                "2" -> {
                    initBJ()
                }
                "3" -> {
                    initYN()
                }
                else -> {
                }
            }
        }
        mButtonWidget.setBtCenterClickListener(0) { _, _ ->
            mInvoiceHelper.checkPermissions {
                if (it) {
                    save()
                }
            }
        }
    }

    private fun save() {

        // Stops if any listed item fails its required check. setVisibilityMust marks each shown
        // field as required and each hidden one as not required, so this follows the active area's
        // layout.
        if (ViewUtil.itemIsIntercept(*arrayOf<ItemRequiredInterface>(mivOrcArea, mivInvoiceCode, mivInvoiceNum, mivTaxNum, mivCheckCode, mivCheckCode6))) {
            return
        }

        val map: HashMap<String, Any?> = hashMapOf()
        map["fplx"] = "100"
        map["invoiceType"] = invoiceType ?: 1
        // Area "1" sends mivCheckCode as jym with xfsbh. Area "2" sends mivCheckCode6 as jym
        // without xfsbh. Area "3" sends mivCheckCode6 with xfsbh. Any other area sends only fplx
        // and invoiceType.
        when (mivOrcArea.getArea()) {
            "1" -> {
                map["fpdm"] = mivInvoiceCode.centerLeftEditString
                map["fphm"] = mivInvoiceNum.centerLeftEditString
                map["xfsbh"] = mivTaxNum.centerLeftEditString
                map["jym"] = mivCheckCode.centerLeftEditString
            }
            "2" -> {
                map["fpdm"] = mivInvoiceCode.centerLeftEditString
                map["fphm"] = mivInvoiceNum.centerLeftEditString
                map["jym"] = mivCheckCode6.centerLeftEditString
            }
            "3" -> {
                map["fpdm"] = mivInvoiceCode.centerLeftEditString
                map["fphm"] = mivInvoiceNum.centerLeftEditString
                map["xfsbh"] = mivTaxNum.centerLeftEditString
                map["jym"] = mivCheckCode6.centerLeftEditString

            }
        }
        mPresenter.save(map)
    }


    private fun clearViewData() {
        mivInvoiceCode.setCenterLeftEditString("")
        mivInvoiceNum.setCenterLeftEditString("")
        mivTaxNum.setCenterLeftEditString("")
        mivCheckCode.setCenterLeftEditString("")
        mivCheckCode6.setCenterLeftEditString("")

    }

    override fun initData(view: View) {
        super.initData(view)
        // Selects area "1" as the starting layout once the view and observers are set up.
        mivOrcArea.setArea("1")
    }

    /**
     * Area "3" layout: code, number, tax number and the mivCheckCode6 check code.
     */
    private fun initYN() {
        setVisibilityMust(mivInvoiceCode, true)
        setVisibilityMust(mivInvoiceNum, true)
        setVisibilityMust(mivCheckCode6, true)
        setVisibilityMust(mivTaxNum, true)
        setVisibilityMust(mivCheckCode, false)

    }

    /**
     * Area "2" layout: code, number and the mivCheckCode6 check code, with no tax number.
     */
    private fun initBJ() {
        setVisibilityMust(mivInvoiceCode, true)
        setVisibilityMust(mivInvoiceNum, true)
        setVisibilityMust(mivCheckCode6, true)
        setVisibilityMust(mivTaxNum, false)
        setVisibilityMust(mivCheckCode, false)
    }

    /**
     * Area "1" layout: code, number, tax number and the mivCheckCode check code.
     */
    private fun initSZ() {
        setVisibilityMust(mivInvoiceCode, true)
        setVisibilityMust(mivInvoiceNum, true)
        setVisibilityMust(mivTaxNum, true)
        setVisibilityMust(mivCheckCode, true)
        setVisibilityMust(mivCheckCode6, false)
    }

    /**
     * Keeps visibility and the required flag in step, so a field hidden with GONE never blocks
     * save.
     */
    private fun setVisibilityMust(view: SuperMenuItemView, visibility: Boolean) {
        if (visibility) {
            view.visibility = View.VISIBLE
            view.setTvItemIsMust(true)
        } else {
            view.visibility = View.GONE
            view.setTvItemIsMust(false)
        }
    }

    /**
     * A null reply does nothing. When isRed is "1", only a toast is shown and the add screen is
     * not opened, whatever result says.
     */
    override fun onSaveSuccess(data: InvoiceQrCodeAndOcrBean?) {
        data?.run {
            if (TextUtils.equals("1", this.isRed)) {
                ToastUtil.customToast("该进项发票为红字发票，请前往PC端进行操作")
            } else {
                if (TextUtils.equals("2", this.result)) {
                    ToastUtil.toast("发票识别成功，已验真")
                    // Sets recognitionMode on the reply object itself before it is passed to the
                    // add screen.
                    recognitionMode = "4"
                    // Only when isFromBiz is "1" are the payee and relBiz passed along; otherwise
                    // only the reply is passed.
                    if (TextUtils.equals("1", mIsFromBiz)) {
                        mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mActivity, mPayee, mRelBiz, this))
                    } else {
                        mInvoiceInsLauncher.launch(InvoiceInsAddActivity.newIndexIntent(mActivity, this))
                    }
                } else {
                    //显示失败原因
                    ToastUtil.toast(message)
                }
            }
        }


    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_orc_check_area_et
    }

    companion object {
        @JvmStatic
        fun newInstance(relBiz: String?, isFromBiz: String?, payee: Payee?, invoiceType: Int?): OrcCheckAreaEtFragment {
            val fragment = OrcCheckAreaEtFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", payee)
            bundle.putSerializable("isFromBiz", isFromBiz)
            bundle.putSerializable("relBiz", relBiz)
            bundle.putSerializable("invoiceType", invoiceType)
            fragment.arguments = bundle
            return fragment
        }
    }


}
