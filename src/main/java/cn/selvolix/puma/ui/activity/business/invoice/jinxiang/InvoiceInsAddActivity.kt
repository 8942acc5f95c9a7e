/*
 * Screen for adding an incoming invoice, with business type fixed to "204" and the operate type
 * set to add. onCreate reads the launch extras before the base class sets up. initView then
 * prefills the form, either from a scanned or OCR bean or, when launched from a business flow,
 * from the payee and the current user's company. save checks the required items, lets checkSave
 * confirm, and submits through the presenter. onAddSuccess handles the server's canSave code: it
 * returns the result, asks the user and resubmits, or shows a blocking message.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.InvoiceCheckBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceQrCodeAndOcrBean
import cn.selvolix.puma.contract.InvoiceInsAddContract
import kotlin.jvm.JvmStatic

/**
 * 新增进项发票
 */
class InvoiceInsAddActivity : BaseInvoiceInsAddEditActivity<InvoiceInsAddContract.P>(), InvoiceInsAddContract.View {

    /**
     * Scanned or OCR invoice data. When it is non-null it takes over the prefill in initView, and
     * save adds its purl to the request.
     */
    private var mInvoiceQrCodeAndOcrBean:InvoiceQrCodeAndOcrBean? = null
    /**
     * Related business code from the launcher. The value "205" stops the seller name from being
     * prefilled with the payee name.
     */
    private var mRelBiz:String? = ""

    /**
     * These fields are assigned before super.onCreate, so they are already in place when the base
     * setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mBizType = "204"
        mOperateType = Constants.Operate.ADD
        mIsFromBiz = intent.getStringExtra("isFromBiz")
        mRelBiz = intent.getStringExtra("relBiz")
        // The safe cast yields null when the extra is missing or of another type, which leads to
        // the manual-entry branch of initView.
        mInvoiceQrCodeAndOcrBean = intent.getSerializableExtra("bean") as? InvoiceQrCodeAndOcrBean
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_invoice_ins_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("新增进项发票")
        findViewById<View>(R.id.item_invoice_relate_business).visibility = View.GONE
        // A scanned bean wins over everything else. Even with isFromBiz "1", the payee prefill and
        // the getPayeeInvoices request are skipped when a bean is present.
        if (mInvoiceQrCodeAndOcrBean != null){
            setFaPiaoDetail()
        }else{
            if(mIsFromBiz == "1") {
                if(mRelBiz != "205")mivSalerCorpNameEdit?.setCenterLeftEditString(mivCustomer?.value?.payeeName)
                mInvoiceAuth?.setFromBiz(mIsFromBiz)
                val params = HashMap<String,Any>();
                // If there is no payee, an empty payeeId is sent rather than null.
                params["payeeId"] = mivCustomer?.value?.payeeId ?: "";
                params["contractType"] = "02";
                mInfoPresenter?.getPayeeInvoices(params)
            }
            // The buyer name is the corporation name for a main corp and the branch name
            // otherwise.
            if (UserInfo.getInstance().isMainCorp) {
                mivBuyerCorpNameEdit?.setCenterLeftEditString(UserInfo.getInstance().corpName)
            } else {
                mivBuyerCorpNameEdit?.setCenterLeftEditString(UserInfo.getInstance().branchName)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mBtCenter?.setOnClickListener {
            save()
        }
    }

    private fun save() {
        // If this reports true for any listed item, the save stops here.
        if (ViewUtil.itemIsIntercept(mivCustomer, mivInvoiceType, mInvoiceAuth, mivTradeTime, mivSalerCorpNameEdit,
                        mivBuyerCorpNameEdit, mivInvoiceCode)) {
            return
        }
        val params = getParamsMap()
        // The copy means that adding purl leaves the map returned by getParamsMap untouched.
        val map = HashMap<String, Any?>(params)
        if (mInvoiceQrCodeAndOcrBean != null){
            map["purl"] = mInvoiceQrCodeAndOcrBean!!.purl
        }
        // The invoice is submitted only when checkSave reports true.
        checkSave({ isCanSave ->
            if (isCanSave)
                mPresenter?.addInvoiceIns(map)
        })
    }

    override fun onAddSuccess(invoiceIn: InvoiceCheckBean?, params: HashMap<String, Any?>?) {
        // canSave "0" means the invoice was added and is handed back to the caller. A null bean or
        // an unknown code does nothing.
        when(invoiceIn?.canSave){
            "0" ->{
                val intent = Intent()
                intent.putExtra("data",invoiceIn)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            "1" ->{
               DialogUtil.showTwo(mActivity, getString(R.string.tips), "已关闭允许添加非本公司的进项发票，当前发票不属于当前公司，请确认是否添加该发票") { _, _ ->
                   if (params != null) {
                       // The same params map is sent again with continueSave "1". The server's
                       // answer comes back through this method once more.
                       params.put("continueSave", "1")
                       mPresenter?.addInvoiceIns(params)
                   }
                }
            }
            "2"->DialogUtil.show(mActivity, "已关闭允许添加非本公司的进项发票，当前发票不属于当前公司及销方公司，请将该购方公司添加到销方公司后重试")
            else ->{}
        }
    }

    /**
     * Copies the recognised fields into the form. Fields that are null or empty in the bean are
     * skipped only where a guard is shown.
     */
    private fun setFaPiaoDetail(){
        if (mInvoiceQrCodeAndOcrBean != null){
            //识别类型 二维码或者ocr
            recognitionMode = mInvoiceQrCodeAndOcrBean!!.recognitionMode
            // The bean path sets fromBiz to "0" on the auth item, even when the launcher passed
            // "1".
            mInvoiceAuth?.setFromBiz("0")
            //是否被验证过
            initVerifiedInvoice(mInvoiceQrCodeAndOcrBean!!.verified)
            mivInvoiceCode?.setCenterLeftEditString(mInvoiceQrCodeAndOcrBean!!.invoiceNo)
            if (!mInvoiceQrCodeAndOcrBean!!.invoiceType.isNullOrEmpty()) {
                mivInvoiceType?.setInvoiceType(mInvoiceQrCodeAndOcrBean!!.invoiceType)
                //防伪信息组件发票类型字段
                mInvoiceAuth?.setInvoiceType(mInvoiceQrCodeAndOcrBean!!.invoiceType)
            }
            if (!mInvoiceQrCodeAndOcrBean!!.isE.isNullOrEmpty()) mivInvoiceMode?.setInvoiceMode(mInvoiceQrCodeAndOcrBean!!.isE)
            mivBuyerCorpNameEdit?.setCenterLeftEditString(mInvoiceQrCodeAndOcrBean!!.buyerCorpName)
            mivBuyerInvoiceCode?.setCenterLeftEditString(mInvoiceQrCodeAndOcrBean!!.buyerIdentityNo)
            mivSalerCorpNameEdit?.setCenterLeftEditString(mInvoiceQrCodeAndOcrBean!!.salerCorpName)
            mivIdentityNo?.setCenterLeftEditString(mInvoiceQrCodeAndOcrBean!!.identityNo)
            if (!mInvoiceQrCodeAndOcrBean!!.invoiceDate.isNullOrEmpty())
                mivTradeTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(mInvoiceQrCodeAndOcrBean!!.invoiceDate))
            mivInvoiceDetails?.setData(mInvoiceQrCodeAndOcrBean)
            // The recognised image becomes the only attachment added here, wrapped in a one-item
            // list.
            if (mInvoiceQrCodeAndOcrBean!!.imageItem != null){
                val list = ArrayList<ImageItem>();
                list.add(mInvoiceQrCodeAndOcrBean!!.imageItem)
                addAttachments(list)
            }

        }
    }

    companion object {
        @JvmStatic
        fun newIndexIntent(context: Context): Intent {
            val intent = Intent(context, InvoiceInsAddActivity::class.java)
            // Plain entry with no bean, so initView takes the manual branch with isFromBiz "0".
            intent.putExtra("isFromBiz","0");
            return intent
        }

        /**
         * 扫描进来的新增发票
         */
        @JvmStatic
        fun newIndexIntent(context: Context, bean:InvoiceQrCodeAndOcrBean): Intent {
            val intent = Intent(context, InvoiceInsAddActivity::class.java)
            intent.putExtra("isFromBiz","0");
            intent.putExtra("bean",bean);
            return intent
        }

        /**
         * 报销业务跳入
         */
        @JvmStatic
        fun newIndexIntent(context: Context,payee:Payee?, relBiz:String?, bean:InvoiceQrCodeAndOcrBean?): Intent {
            val intent = Intent(context, InvoiceInsAddActivity::class.java)
            // The value "1" turns on the payee prefill and invoice lookup in initView, but only
            // when the bean passed in is null.
            intent.putExtra("isFromBiz","1");
            intent.putExtra("payee", payee)
            intent.putExtra("bean", bean)
            intent.putExtra("relBiz",relBiz)
            return intent
        }
    }

}
