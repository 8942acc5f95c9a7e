/*
 * Extends the shared invoice add/edit screen with output-invoice fields: payee, invoice header,
 * invoice details, seller taxpayer, invoice code and an extra save button. initLauncher registers
 * two result launchers and an InvoiceHelper tied to the activity lifecycle. initView then binds
 * the views and hands those launchers and the helper to the item widgets, so initLauncher has to
 * run first. getParamsMap builds the submit payload on top of the base map. It adds the widgets'
 * own parameter maps and a JSON list of checked contracts with their checked settlement
 * statements.
 */
package cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang

import android.content.Intent
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import android.widget.TextView
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.InvoiceHelper
import cn.selvolix.puma.ui.activity.business.invoice.BaseInvoiceAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceDetailsView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceInfoView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemSalerCorpView
import com.google.gson.JsonArray
import com.google.gson.JsonObject

open class BaseInvoiceOutAddEditActivity<P : BasePresenter<*>?>
    : BaseInvoiceAddEditActivity<P>(), BusinessDeleteContract.View{

    protected var mTvPayeeName : TextView? = null
    protected var mivInvoiceInfo : ItemInvoiceInfoView? = null
    /**
     * Assigned only in initLauncher; initView reads it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTitleLauncher: ActivityResultLauncher<Intent>
    protected var mivInvoiceDetails : ItemInvoiceDetailsView? = null
    private lateinit var mAddInvoiceDetailLauncher: ActivityResultLauncher<Intent>
    protected var mivSalerCorpName : ItemSalerCorpView? = null
    protected var mivInvoiceCode : SuperMenuItemView? = null
    protected var mTvBalAmount : TextView? = null
    protected var mBwSaveFaSong : ButtonWidget? = null
    protected var mBean : BaseBusinessCheckBean? = null
    private var mInvoiceHelper: InvoiceHelper? = null

    override fun initLauncher() {
        super.initLauncher()
        mInvoiceHelper = InvoiceHelper()
        mInvoiceHelper?.initLauncher(mActivity!!, this)
        // The helper observes this activity's lifecycle; the non-null assertion relies on the
        // assignment two lines above.
        this.lifecycle.addObserver(mInvoiceHelper!!)

        // The returned result goes to the header widget; the safe call skips it when that view is
        // not bound.
        mTitleLauncher = IntentUtil.registerForActivityResult(this) { mivInvoiceInfo?.setTitleResult(it) }

        mAddInvoiceDetailLauncher = IntentUtil.registerForActivityResult(this) { mivInvoiceDetails?.setDetailResult(it) }
    }

    override fun initView() {
        super.initView()
        mTvPayeeName = findViewById(R.id.tv_payee_name)
        mivInvoiceInfo = findViewById(R.id.miv_invoice_info)
        mivInvoiceInfo?.init(mTitleLauncher)
        mivInvoiceDetails = findViewById(R.id.miv_invoice_details)
        // The details widget receives the business type, the shared helper and its own launcher,
        // whose results come back through setDetailResult.
        mivInvoiceDetails?.init(mBizType, mInvoiceHelper, mAddInvoiceDetailLauncher)
        mivSalerCorpName = findViewById(R.id.miv_saler_corp_name)
        mivInvoiceCode = findViewById(R.id.miv_invoice_code)
        // Limits typing to digits plus ASCII and full-width commas, so several codes can be
        // entered separated by either comma.
        mivInvoiceCode?.etCenterLeft?.keyListener = DigitsKeyListener.getInstance("0123456789,，")
        mTvBalAmount = findViewById(R.id.tv_bal_amount)
        mBwSaveFaSong = findViewById(R.id.bw_save_fa_song)
        // Reuses the base class's trade-time item as the invoice date field, which getParamsMap
        // later sends as invoiceDate.
        mivTradeTime?.setTopLeftTextString("开票日期")
        //是否显示电子发票系统
        if (BizConfigHelper.getInstance().showInvoiceSystem()){
            mBwSaveFaSong?.visibility = View.VISIBLE
        } else {
            mBwSaveFaSong?.visibility = View.GONE
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {
        // Starts from the base map; any key written below replaces a base entry with the same
        // name.
        var map = super.getParamsMap()

        //业务id
        map["invoiceApplyId"] = mBizId?:""
        //发票代码
        mivInvoiceCode?.let {
            map["invoiceCode"] = it.getCenterLeftEditString()
        }
        //开票日期
        mivTradeTime?.let {
            map["invoiceDate"] = it.centerLeftTextString
        }
        //抬头参数
        mivInvoiceInfo?.let {
            val invoiceInfoMap = it.params
            // Header parameters are merged wholesale, overwriting earlier entries that share a
            // key.
            map.putAll(invoiceInfoMap)
        }

        //纳税人信息
        mivSalerCorpName?.let {
            map["salerCorpName"] = it.centerLeftTextString
        }
        // Sent only when a seller has been picked; a missing identity number is sent as an empty
        // string.
        mivSalerCorpName?.selectsalerCorp?.let {
            map["salerIdentityNo"] = it.identityNo?:""
        }

        //合同关联信息
        val jsonArray = JsonArray()
        mItemContractOrderView?.mList?.let {
            for (model in it) {
                // Only contracts flagged "1" are sent; unchecked rows are left out entirely.
                if(TextUtils.equals("1",model.isCheck)){
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("amount",model.inputAmount)
                    // An empty contract id is sent as "-1".
                    if(TextUtils.isEmpty(model.contractId)){
                        jsonObject.addProperty("contractId", "-1")
                    } else {
                        jsonObject.addProperty("contractId", model.contractId)
                    }
                    jsonObject.addProperty("invoiceApplyContractId", model.invoiceApplyContractId)
                    val invoiceApplyJieSuanList = model.invoiceApplyJieSuanList
                    //一对多关系
                    val invoiceRefList = JsonArray()
                    // Counts only checked statements, e.g. a contract with three statements, two
                    // checked, yields two refs and stmtNum "2".
                    var stmtNum = 0
                    for (bean in invoiceApplyJieSuanList) {
                        if(TextUtils.equals("1",bean.isCheck)){
                            val invoiceRef = JsonObject()
                            invoiceRef.addProperty("amount",bean.inputAmount)
                            invoiceRef.addProperty("bizId",bean.bizId)
                            invoiceRef.addProperty("bizType",bean.bizType)
                            // Each statement reference repeats its parent's contract id, with the
                            // same "-1" fallback.
                            if(TextUtils.isEmpty(model.contractId)){
                                invoiceRef.addProperty("contractId", "-1")
                            } else {
                                invoiceRef.addProperty("contractId", model.contractId)
                            }
                            invoiceRef.addProperty("invoiceApplyStmtId",bean.invoiceApplyStmtId)
                            stmtNum++
                            invoiceRefList.add(invoiceRef)
                        }
                    }
                    jsonObject.add("invoiceRefList", invoiceRefList)
                    jsonObject.addProperty("stmtNum",stmtNum.toString())
                    jsonArray.add(jsonObject)
                }
            }
        }
        // Always present, as an empty array when the list is null or nothing is checked.
        map["invoiceContractList"] = jsonArray

        //发票明细参数
        mivInvoiceDetails?.let {
            val detailsMap = it.getParams()
            // Detail parameters are merged last, so their keys win over any same-named entries
            // above.
            map.putAll(detailsMap)
        }
        return map
    }
}
