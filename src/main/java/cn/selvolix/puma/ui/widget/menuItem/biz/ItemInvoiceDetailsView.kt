/*
 * Shows an editable list of invoice line items and keeps their tax‑included total in sync. The
 * host must call init with a business type, an optional InvoiceHelper and a launcher; this sets up
 * per‑type visibility. Items come in through setData, through the OCR button via InvoiceHelper, or
 * back from InvoiceFaPiaoAddFragment through setDetailResult. Each change goes through
 * setFaPiaoViews, which rebuilds the child rows and then the total. getParams reads the list and
 * that cached total to build the submit map.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.InvoiceItemListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.InvoiceHelper
import cn.selvolix.puma.ui.fragment.invoice.InvoiceFaPiaoAddFragment
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kyleduo.switchbutton.SwitchButton

class ItemInvoiceDetailsView : FrameLayout {
    private var mTvAddOcr: TextView? = null
    private var mTvAddMx: TextView? = null
    private var mLlFaPiao: LinearLayout? = null
    /**
     * The single source of truth for the rows: every add, edit, delete and tax toggle changes this
     * list and then redraws from it.
     */
    private var mInvoiceItemList = mutableListOf<InvoiceItemListBean>()
    /**
     * Starts as "1" and is replaced by the tax switch or by setData; getParams sends "0" if it is
     * null.
     */
    private var mHasTax: String? = "1"
    private var mSbIsHasTax: SwitchButton? = null
    private var mTaxRate: String? = null

    /**
     * 价税合计
     */
    private var mTvJiaShuiAmount: TextView? = null
    private var mTvJiaShuiAmountOut: TextView? = null
    private var mBizType: String? = null
    /**
     * Cached by setJiaShuiTotal and read by getParams, so it only matches the list after
     * setFaPiaoViews has run.
     */
    private var mTotalAmount = 0.0

    private var mLlyHasTax: LinearLayout? = null
    /**
     * Read when click listeners run, and in initAddMxEvent to choose which listener the add button
     * gets.
     */
    private var mEnabledView = true
    /**
     * The toast shown instead of opening the editor or deleting while the view is disabled.
     */
    private var mMsg = ""
    private var mAddInvoiceDetailLauncher: ActivityResultLauncher<Intent>? = null
    private var mInvoiceHelper: InvoiceHelper? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initData()
        initEvent()
    }

    fun init(
        bizType: String?,
        invoiceHelper: InvoiceHelper? = null,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // These values are read later by click handlers, so init must run before the user taps add
        // or a row.
        mBizType = bizType
        mAddInvoiceDetailLauncher = launcher
        mInvoiceHelper = invoiceHelper
        // The "204" branch hides the tax switch row and leaves the OCR button's visibility
        // unchanged. Types other than "204" and "210" change no visibility at all.
        if (TextUtils.equals(bizType, "204")) {
            //进项发票
            mTvJiaShuiAmount?.visibility = View.VISIBLE
            mTvJiaShuiAmountOut?.visibility = View.GONE
            mLlyHasTax?.visibility = View.GONE
            mInvoiceHelper?.setInvoiceType(1)
        } else if (TextUtils.equals(bizType, "210")) {
            //销项发票
            mInvoiceHelper?.setInvoiceType(2)
            mTvJiaShuiAmount?.visibility = View.GONE
            mTvJiaShuiAmountOut?.visibility = View.VISIBLE
            mLlyHasTax?.visibility = View.VISIBLE
            // The OCR button is shown only for "210", and only when the BizConfigHelper switch is
            // on.
            if (BizConfigHelper.getInstance().orcIsOpen()) {
                mTvAddOcr?.visibility = View.VISIBLE
            } else {
                mTvAddOcr?.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        inflate(context, R.layout.layout_item_invoice_details, this)
        mTvAddOcr = findViewById(R.id.tv_add_ocr)
        mTvAddMx = findViewById(R.id.tv_add_mx)
        mLlFaPiao = findViewById(R.id.ll_fa_piao)
        mLlyHasTax = findViewById(R.id.lly_has_tax)
        mSbIsHasTax = findViewById(R.id.sb_is_has_tax)
        mTvJiaShuiAmount = findViewById(R.id.tv_jia_shui_amount)
        mTvJiaShuiAmountOut = findViewById(R.id.tv_jia_shui_amount_out)
    }

    private fun initEvent() {
        mTvAddOcr?.setOnClickListener {
            addOcrMx()
        }
        initAddMxEvent()
        // Toggling the switch recalculates each item's tax from its amount and rate with the new
        // flag, then redraws so the total reflects the change.
        mSbIsHasTax?.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                mHasTax = "1"
                mInvoiceItemList.forEach {
                    it.tax =
                        BizDataUtil.calculateTaxAmount(it.amount, 100.0, it.taxRate, "1")
                }
            } else {
                mHasTax = "0"
                mInvoiceItemList.forEach {
                    it.tax =
                        BizDataUtil.calculateTaxAmount(it.amount, 100.0, it.taxRate, "0")
                }
            }
            setFaPiaoViews()
        }
    }

    private fun addOcrMx() {
        // OCR results are appended, not replacing the list, because setData gets isClearPre=false.
        // The tax switch is then turned off.
        mInvoiceHelper?.getInvoiceApplyInfo {
            setData(it, false)
            mSbIsHasTax?.isChecked = false
        }
    }

    private fun initAddMxEvent() {
        // The listener is chosen when this runs, so setEnabledAndToast calls this again to swap it
        // when the enabled state changes.
        if (mEnabledView) {
            mTvAddMx?.setOnClickListener {
                val bean = ParamsBean()
                bean.hasTax = mHasTax
                if (TextUtils.equals(mBizType, "204")) {
                    bean.isKaiPiao = false
                } else if (TextUtils.equals(mBizType, "210")) {
                    bean.isKaiPiao = true
                }
                bean.bizType = mBizType
                // The fragment gets the live list itself, not a copy.
                bean.minvoiceItemList = mInvoiceItemList
                bean.taxRate = mTaxRate
                IntentUtil.launch(
                    context,
                    mAddInvoiceDetailLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        InvoiceFaPiaoAddFragment::class.java,
                        bean
                    )
                )
            }
        } else {
            mTvAddMx?.setOnClickListener {
                ToastUtil.toast(mMsg)
            }
        }
    }

    private fun setFaPiaoViews() {
        // The rows are rebuilt from scratch on every change; an empty list leaves the container
        // empty, since the range 0..-1 has no elements.
        mLlFaPiao?.removeAllViews()
        for (i in 0..mInvoiceItemList.size - 1) {
            val bean = mInvoiceItemList[i]
            // The index is stamped on the bean so an edited item returned by the fragment can be
            // written back to the same slot in setDetailResult.
            bean.pos = i
            val view = ItemFaPiaoIncomeChildView(
                context,
                i, bean,
                mLlFaPiao,
                object : ItemFaPiaoIncomeChildView.Listener {
                    override fun onItemClick(pos: Int, data: InvoiceItemListBean) {
                        if (mEnabledView) {
                            val bean = ParamsBean()
                            bean.hasTax = mHasTax
                            if (TextUtils.equals(mBizType, "204")) {
                                bean.isKaiPiao = false
                            } else if (TextUtils.equals(mBizType, "210")) {
                                bean.isKaiPiao = true
                            }
                            bean.bizType = mBizType
                            bean.minvoiceItemList = mInvoiceItemList
                            bean.taxRate = mTaxRate
                            // Marks the fragment launch as an edit of the given item, unlike the
                            // add button, which sends no item.
                            bean.isEdit = "1"
                            bean.invoiceItemListBean = data
                            IntentUtil.launch(
                                context,
                                mAddInvoiceDetailLauncher,
                                IntentUtil.getTransFragmentIntent(
                                    context,
                                    InvoiceFaPiaoAddFragment::class.java,
                                    bean
                                )
                            )
                        } else {
                            ToastUtil.toast(mMsg)
                        }
                    }

                    override fun onDelete(pos: Int, data: InvoiceItemListBean): Boolean {
                        if (mEnabledView) {
                            // Removes by equality and redraws, so the remaining items get new
                            // contiguous positions.
                            mInvoiceItemList.remove(data)
                            setFaPiaoViews()
                            return true
                        } else {
                            ToastUtil.toast(mMsg)
                        }
                        // Returning false tells the child row that the delete was refused while
                        // disabled.
                        return false
                    }
                })
            mLlFaPiao?.addView(view)
        }
        setJiaShuiTotal()
    }

    private fun setJiaShuiTotal() {
        // Reset first because the loop adds onto this field.
        mTotalAmount = 0.0
        mInvoiceItemList.forEach {
            // For "204" the total is always amount plus tax. Otherwise, hasTax "1" adds only the
            // amount. Example: an item with amount 100 and tax 13 gives 113 under "204", 100 under
            // "210" with hasTax "1", and 113 with hasTax "0".
            mTotalAmount = if (TextUtils.equals(mBizType, "204")) {
                MathUtil.add(mTotalAmount, MathUtil.add(it.getAmount(), it.getTax()))
            } else if (TextUtils.equals("1", mHasTax)) {
                MathUtil.add(mTotalAmount, it.getAmount())
            } else {
                MathUtil.add(mTotalAmount, MathUtil.add(it.getAmount(), it.getTax()))
            }
        }
        mTvJiaShuiAmount?.text = "价税合计：" + FmtUtil.fmtAmount(mTotalAmount)
        mTvJiaShuiAmountOut?.text = "价税合计：" + FmtUtil.fmtAmount(mTotalAmount)
    }

    fun getParams(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        // This and the amount below are built as strings. Each item becomes a JSON object holding
        // eight fields.
        map["hasTax"] = mHasTax ?: "0"

        val array = JsonArray()
        for (i in 0..mInvoiceItemList.size - 1) {
            val bean = mInvoiceItemList[i]
            val obj = JsonObject()
            obj.addProperty("taxRate", bean.taxRate)
            obj.addProperty("amount", bean.amount)
            obj.addProperty("tax", bean.tax)
            obj.addProperty("content", bean.content)
            obj.addProperty("price", bean.price)
            obj.addProperty("quantity", bean.quantity)
            obj.addProperty("spec", bean.spec)
            obj.addProperty("unit", bean.unit)
            array.add(obj)
        }

        map["invoiceItemList"] = array
        // Uses the total from the last redraw, not a fresh sum.
        map["amount"] = FmtUtil.fmtAmountNoTs(mTotalAmount)

        return map
    }

    fun setDetailResult(result: ActivityResult) {
        // Results come through the static ParamsBean.invoiceItemList, not through the
        // ActivityResult. The first element's pos decides the case: a value other than -1 replaces
        // the item at that index, and -1 appends every returned item.
        if (ParamsBean.invoiceItemList != null && ParamsBean.invoiceItemList.size > 0) {
            val bean = ParamsBean.invoiceItemList[0]
            if (bean.pos != -1) {
                mInvoiceItemList[bean.pos] = bean
            } else {
                mInvoiceItemList.addAll(ParamsBean.invoiceItemList)
            }
            // The shared list is cleared so the same result is not applied a second time.
            ParamsBean.invoiceItemList.clear()
            setFaPiaoViews()
        }
    }

    fun setData(data: Any?, isClearPre: Boolean = true) {
        // The data type picks the behaviour: an InvoiceInOutfoBean replaces the list and the tax
        // flag, a BaseBusinessCheckBean only stores the tax rate passed to the editor, and an
        // InvoiceQrCodeAndOcrBean converts scanned items.
        if (data is InvoiceCheckBean.InvoiceInOutfoBean) {
            val bean = data
            mHasTax = bean.hasTax
            // The switch is moved to match the loaded flag before the list is replaced.
            mSbIsHasTax?.isChecked = TextUtils.equals(mHasTax, "1")
            mInvoiceItemList.clear()
            mInvoiceItemList.addAll(bean.invoiceItemList)
            setFaPiaoViews()
        } else if (data is BaseBusinessCheckBean) {
            mTaxRate = data.taxRate
        } else if (data is InvoiceQrCodeAndOcrBean) {
            if (isClearPre) {
                mInvoiceItemList.clear()
            }
            val invoiceItemList = data.invoiceItemList
            // With no item list nothing is added, but the rows and the total are still rebuilt.
            if (invoiceItemList != null) {
                invoiceItemList.forEach {
                    val bean = InvoiceItemListBean()
                    // The scanned values are parsed to doubles, and the item total is the amount
                    // plus the tax.
                    bean.amount = FmtUtil.parseDouble(it.amount)
                    bean.taxRate = FmtUtil.parseDouble(it.taxRate)
                    bean.tax = FmtUtil.parseDouble(it.taxAmount)
                    bean.totalAmount = MathUtil.add(bean.amount, bean.tax)
                    bean.content = it.contentName
                    bean.price = it.price
                    bean.quantity = it.quantity
                    bean.spec = it.spec
                    bean.unit = it.unit
                    mInvoiceItemList.add(bean)
                }
            }
            setFaPiaoViews()
        }
    }

    fun setEnabledAndToast(enabled: Boolean, msg: String) {
        mEnabledView = enabled
        mMsg = msg
        // Disabled views are drawn at half opacity but still react to taps, which then show mMsg.
        if (enabled) {
            alpha = 1f
        } else {
            alpha = 0.5f
        }
        initAddMxEvent()
        // Rows are rebuilt so their click and delete handlers see the new state.
        setFaPiaoViews()
    }

    private fun initData() {}
}
