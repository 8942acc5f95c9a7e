/*
 * Form section for an invoice's authentication status, method and date, feeding a submit form.
 * Picking a status from a dialog drives the other items: status "1" shows the method and date
 * items and defaults the method to the first option, while any other status hides both and clears
 * the method. setInvoiceType and setEditAuthInfo decide visibility from the invoice type and
 * preload values. getParamsMap turns the current selection into request fields, and isIntercept
 * with emptyTip reports missing required input. setFromBiz must be called before setInvoiceType
 * for its early return to take effect.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R

class InvoiceInsVerifiedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    View.OnClickListener, ItemRequiredInterface {

    /**
     * Each dialog is built on its first click and reused afterwards, so later opens keep the same
     * list and callback.
     */
    private var mAuthDialog: BuilderDialog? = null
    private var mAuthMethodDialog: BuilderDialog? = null
    private var mAuthStatusItem: BuildDialogItem? = null
    private var authMethodItem: BuildDialogItem? = null

    private lateinit var mivAuthStatus: SuperMenuItemView

    private lateinit var mivAuthMethod: SuperMenuItemView

    private lateinit var mivAuthDate: ItemTradeTimeView

    init {
        inflate(context, R.layout.widget_invoice_ins_verified_view, this)

        mivAuthStatus = findViewById(R.id.miv_authStatus)
        mivAuthStatus.setOnClickListener(this)

        mivAuthMethod = findViewById(R.id.miv_authMethod)
        mivAuthMethod.setOnClickListener(this)

        mivAuthDate = findViewById(R.id.miv_authDate)
        // The date item starts empty, and getParamsMap sends its text unchanged.
        mivAuthDate.setValue("")

        initEvent()
    }

    private fun initEvent() {
    }

    //认证状态：0-未认证；1-已认证
    private val mAuthStatusList = arrayListOf<BuildDialogItem>().apply {
        // The id, not the label, is what getParamsMap sends as isAuth.
        add(BuildDialogItem("未认证", "0"))
        add(BuildDialogItem("已认证", "1"))
    }

    private val mAuthMethodList = arrayListOf<BuildDialogItem>().apply {
        add(BuildDialogItem("抵扣", "1"))
        add(BuildDialogItem("退税", "2"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.miv_authStatus -> {
                if (mAuthDialog == null) {
                    mAuthDialog = DialogUtil.show(
                            context, mAuthStatusList
                    ) { pos, _, _ ->
                        mAuthStatusItem = mAuthStatusList[pos]
                        // Because this goes through setAuthStatus, picking any status, even the
                        // current one, resets the method to its first option.
                        setAuthStatus(mAuthStatusItem)
                    }
                }
                mAuthDialog?.show()
            }
            R.id.miv_authMethod -> {
                if (mAuthMethodDialog == null) {
                    mAuthMethodDialog = DialogUtil.show(
                            context, mAuthMethodList
                    ) { pos, _, _ ->
                        authMethodItem = mAuthMethodList[pos]
                        mivAuthMethod.setCenterLeftTextString(authMethodItem?.name)
                    }
                }
                mAuthMethodDialog?.show()
            }
        }
    }

    //外部判断是否设置显示
    fun setInvoiceType(invoiceType: String?) {
        // When mFromBiz is "1", the call leaves visibility and selection untouched.
        if (TextUtils.equals(mFromBiz, "1")){
            return
        }

        // Only types "2" and "5" show the section; type "1", for example, hides it, and
        // getParamsMap then returns an empty map.
        if (invoiceType == "2" || invoiceType == "5") {
            // 默认设置未认证
            mAuthStatusItem = mAuthStatusList[0]
            setAuthStatus(mAuthStatusItem)

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    fun setEditAuthInfo(infoBean: InvoiceCheckBean.InvoiceInOutfoBean) {
        val authStatus = infoBean.status
        val invoiceType = infoBean.invoiceType

        if (invoiceType == "2" || invoiceType == "5") {
            // Record status "8" maps to the "1" auth item, and every other status maps to the "0"
            // item.
            if (authStatus == "8") {//已认证
                mAuthStatusItem = mAuthStatusList[1]

                mivAuthMethod.visibility = View.VISIBLE
                val authMethod = infoBean.authMethod
                // Turns the one-based method code into a list index: "1" gives index 0 and "2"
                // gives index 1, so the value must be one of these.
                authMethodItem = mAuthMethodList[authMethod.toInt() - 1]
                mivAuthMethod.setCenterLeftTextString(authMethodItem?.name)

                mivAuthDate.visibility = View.VISIBLE
                // Unlike setAuthStatus, this path fills the date from the saved record.
                mivAuthDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(infoBean.authDate))
            } else {//未认证
                mAuthStatusItem = mAuthStatusList[0]
                mivAuthMethod.visibility = View.GONE
                authMethodItem = null
                mivAuthDate.visibility = View.GONE
            }

            // The status label is set once, after both branches; this path skips setAuthStatus, so
            // the loaded method is not replaced by the default.
            mivAuthStatus.setCenterLeftTextString(mAuthStatusItem?.name)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    private fun setAuthStatus(authStatus: BuildDialogItem?) {
        if (authStatus?.id == "1") {
            mivAuthMethod.visibility = View.VISIBLE
            authMethodItem = mAuthMethodList[0]
            mivAuthMethod.setCenterLeftTextString(authMethodItem?.name)
            mivAuthDate.visibility = View.VISIBLE
        } else {
            authMethodItem = null
            mivAuthMethod.visibility = View.GONE
            mivAuthDate.visibility = View.GONE
        }

        mivAuthStatus.setCenterLeftTextString(authStatus?.name)
    }

    fun getParamsMap(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // A hidden section adds no keys at all, while a hidden child item sends an empty string.
        if (visibility == View.GONE) {
            return map
        }

        if (mivAuthStatus.visibility == View.VISIBLE) {
            mAuthStatusItem?.let {
                // The !! relies on every list item carrying an id, which both lists above do.
                map["isAuth"] = it.id!!
            }
        } else {
            map["isAuth"] = ""
        }

        // With status "0" the method item is hidden, so authMethod is sent as an empty string.
        if (mivAuthMethod.visibility == View.VISIBLE) {
            authMethodItem?.let {
                map["authMethod"] = it.id!!
            }
        } else {
            map["authMethod"] = ""
        }

        // authDate is always included and is read from the item's text even when the date item is
        // hidden.
        map["authDate"] = mivAuthDate.getCenterLeftTextString()

        return map
    }

    override fun isIntercept(): Boolean {
        if (visibility == View.GONE) {
            return false
        }
        // Short-circuits at the first child that intercepts, checking status, then method, then
        // date.
        return mivAuthStatus.isIntercept() || mivAuthMethod.isIntercept() || mivAuthDate.isIntercept()
    }

    /**
     * Checks the children in the same order as isIntercept, so the message matches the first gap.
     * It ignores the section's own visibility, so its result is meaningful only after isIntercept
     * returned true.
     */
    override fun emptyTip(): String {
        return when {
            mivAuthStatus.isIntercept() -> {
                mivAuthStatus.emptyTip()
            }
            mivAuthMethod.isIntercept() -> {
                mivAuthMethod.emptyTip()
            }
            mivAuthDate.isIntercept() -> {
                mivAuthDate.emptyTip()
            }
            else -> {
                ""
            }
        }
    }

    //来自发票状态
    private var mFromBiz: String? = ""

    /**
     * Stores the value that setInvoiceType checks; "1" makes setInvoiceType return early.
     */
    fun setFromBiz(fromBiz: String?) {
        this.mFromBiz = fromBiz
    }
}
