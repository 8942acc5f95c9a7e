/*
 * Shows a home-page summary of tax amounts for a date range the user can pick. The secondary
 * constructor calls init(), and the views are looked up in initView. initData defaults the range
 * to the first entry of the date-type list. loadData writes the selected range into the shared
 * parameter map as dateFrom and dateTo and hands it to the presenter, which answers through
 * onGetSuccess so that bindData can render the totals. Picking a preset range reloads at once,
 * while a custom range reloads only after the helper's dialog confirms it.
 */
package cn.selvolix.puma.ui.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.home.HomeTaxTotalBean
import cn.selvolix.puma.ui.setting.panel.data.PanelItem
import cn.selvolix.puma.ui.widget.home.contract.HomeTaxTotalContract
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

/**
 * Desc: 首页财务数据概览，总额
 */
class HomeTaxTotalView: BaseHomeView<HomeTaxTotalContract.P>, HomeTaxTotalContract.View {

    /**
     * Options for the date dialog. Entry 0 is the default range, and for each entry value and
     * value1 are sent as the start and end.
     */
    private val mDateDialogList = BizDataUtil.getHomeDateTypes()
    private val mDateCustomHelper = HomeDateCustomHelper()

    private lateinit var mTvSingleTitle: TextView
    private lateinit var mTvDate: TextView
    private var mMivTaxAmount: SuperMenuItemView? = null

    /*** 开票税额 */
    private var mTvInvoiceTax: TextView? = null
    /*** 进项税额 */
    private var mTvInvoiceInTax: TextView? = null

    /**
     * The last response's totals, kept so bindData can render them again without a new request.
     */
    private var mTaxTotal: HomeTaxTotalBean.TaxTotal? = null
    /**
     * Stays null until initData runs, so loadData sends no date keys before then.
     */
    private var mSelectDateType: BuildDialogItem? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    override fun initView() {
        super.initView()
        mTvSingleTitle = findViewById(R.id.tv_single_title)
        mTvDate = findViewById(R.id.tv_date)
        mTvDate.setOnClickListener(this)
        mMivTaxAmount = findViewById<View>(R.id.miv_tax_amount) as SuperMenuItemView
        mTvInvoiceTax = findViewById<View>(R.id.tv_invoice_tax) as TextView
        mTvInvoiceInTax = findViewById<View>(R.id.tv_invoice_in_tax) as TextView
    }

    override fun initData() {
        super.initData()
        // The range is set only when empty, so a range the user picked earlier survives a repeated
        // initData.
        if (mSelectDateType == null) {
            mSelectDateType = mDateDialogList[0]
        }
        mTvDate.text = mSelectDateType?.name
    }

    override fun loadData(params: HashMap<String, Any>) {
        // The caller's map is kept and changed in place. Reloads reuse it, and the caller's map
        // itself gains dateFrom and dateTo.
        mParams = params
        mSelectDateType?.let {
            mParams?.set("dateFrom", it.value)
            mParams?.set("dateTo", it.value1)
        }
        mPresenter?.loadData(params)
    }

    override fun reloadData() {
        // This needs an earlier loadData call, because mParams is set only there and the non-null
        // assertion throws on null.
        loadData(mParams!!)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_date) {
            showDateDialog()
        } else {
            super.onClick(v)
        }
    }

    override fun setPanelItem(panelItem: PanelItem?) {
        super.setPanelItem(panelItem)
        mTvSingleTitle.text = panelItem?.panelName
    }

    private fun showDateDialog() {
        DialogUtil.show(context, mDateDialogList){
                position: Int, _: View?, _: Int ->
            val dateType = mDateDialogList[position]
            // A custom type is kept, labelled and reloaded only after its range is confirmed.
            // Preset types apply immediately.
            if (isCustomDate(dateType)) {
                showCustomDateDialog(dateType)
            } else {
                mSelectDateType = dateType
                mTvDate.text = mSelectDateType?.name
                // The same parameter map is reused, and loadData overwrites its date keys with the
                // newly chosen range.
                loadData(mParams!!)
            }
        }
    }

    override fun onGetSuccess(response: HomeTaxTotalBean) {
        mTaxTotal = response.taxTotal
        bindData()
    }

    /**
     * Nothing is drawn until a response has arrived. Each formatted amount is passed through
     * dealHideInfo before it is shown.
     */
    override fun bindData() {
        mTaxTotal?.let {
            mMivTaxAmount?.setCenterLeftTextString(dealHideInfo(FmtUtil.fmtAmount(it.taxAmount)))
            mTvInvoiceTax?.text = dealHideInfo(FmtUtil.fmtAmount(it.invoiceTaxAmount))
            mTvInvoiceInTax?.text = dealHideInfo(FmtUtil.fmtAmount(it.paidTaxAmount))
        }
    }

    private fun showCustomDateDialog(dateType: BuildDialogItem) {
        // The lambda runs only when the helper reports a confirmed custom range, so cancelling
        // leaves the previous range and label unchanged.
        mDateCustomHelper.showCustomDateDialog(context, dateType){
            mSelectDateType = dateType
            mTvDate.text = dateType.name
            mDateCustomHelper.dismissDialog()
            // The helper's dialog is dismissed before the reload starts.
            loadData(mParams!!)
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.widget_home_tax_total_view
    }
}
