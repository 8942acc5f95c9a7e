/*
 * Opens the add form for an outgoing invoice built from one invoice application. onCreate records
 * the biz type, the application id from the intent and the ADD operate type before it sets the
 * shared layout, and initData then asks the presenter for that application. The presenter answers
 * through onGetSuccess, whose bindView fills the inherited fields and pre-selects every contract
 * and settlement row. Either save button copies the inherited paramsMap, adds the push flag and
 * calls addInvoiceOut, and the success callbacks set RESULT_OK and close the screen.
 */
package cn.selvolix.puma.ui.activity.business.invoice.xiaoxiang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.SaleCompanyBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.InvoiceApplyCheckBean
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean
import cn.selvolix.puma.contract.InvoiceOutAddContract
import cn.selvolix.puma.support.manager.VipUpgradeManager
import cn.selvolix.puma.util.FmtUtil

class InvoiceOutAddActivity : BaseInvoiceOutAddEditActivity<InvoiceOutAddContract.P>(), InvoiceOutAddContract.View {

    companion object {

        /**
         * Builds the launch intent with the id under the "invoiceApplyId" extra, the key onCreate
         * reads back; a null id is stored as null.
         */
        fun newIndexIntent(context: Context, invoiceApplyId: String?): Intent {
            val intent = Intent(context, InvoiceOutAddActivity::class.java)
            intent.putExtra("invoiceApplyId", invoiceApplyId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are assigned before setContent so they are already in place for anything that runs
        // from it; mBizId later becomes the fetch's place_holder value.
        mBizType = "210"
        mBizId = intent.getStringExtra("invoiceApplyId")
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_invoice_out_add_edit)
    }

    override fun initView() {
        super.initView()
        setTitle("新增销项发票")
    }

    override fun initData() {
        super.initData()
        // The application id is sent under the "place_holder" key, with "isInvoiceOut" set to "1"
        // next to it.
        val map = HashMap<String, Any?>()
        map.put("place_holder", mBizId)
        map.put("isInvoiceOut", "1")
        mPresenter.getInvoiceApply(map as HashMap<String, Any>)
    }

    override fun initEvent() {
        super.initEvent()
        mBtCenter?.setOnClickListener {
            save(false)
        }

        // The second button saves only when the VIP check calls back with true; false or null
        // leaves the form untouched.
        mBwSaveFaSong?.btCenter?.setOnClickListener {
            VipUpgradeManager.instance.checkAdvancedVipFun(mActivity, ExpansionCenterItemBean("api", "invoiceSystem")) {
                if (it == true) {
                    save(true)
                }
            }
        }
    }

    private fun save(isFaSong: Boolean) {
        // When ViewUtil.itemIsIntercept returns true for these required items, the save stops
        // before any request is built; entries may be null because every view here is optional.
        val items = arrayOf<ItemRequiredInterface?>(mivInvoiceType, mivSalerCorpName, mivInvoiceInfo?.mivTitle, mivInvoiceInfo?.mivIdentityNo, mivInvoiceCode)
        if (ViewUtil.itemIsIntercept(*items)) {
            return
        }

        // The push flag is added to a copy, so it is not written into the inherited paramsMap.
        val map = HashMap<String, Any?>(paramsMap)
        // The send button produces "1" and the plain save produces "0"; the same boolean also goes
        // to addInvoiceOut.
        if (isFaSong) {
            map.put("isPushToNuonuo", "1")
        } else {
            map.put("isPushToNuonuo", "0")
        }
        mPresenter.addInvoiceOut(map as HashMap<String, Any>, isFaSong)
    }

    /**
     * Plain add and send end the same way, so isFaSong is not read: the caller gets RESULT_OK and
     * the screen closes.
     */
    override fun onAddSuccess(isFaSong: Boolean) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSendSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * A null response leaves the form empty; otherwise only invoiceApplyInfo is bound.
     */
    override fun onGetSuccess(response: InvoiceApplyCheckBean?) {
        if (response != null) {
            bindView(response.invoiceApplyInfo)
        }
    }

    private fun bindView(bean: BaseBusinessCheckBean?) {
        if (bean != null) {
            // The bean is stored in mBean first, and mivInvoiceDetails later receives this same
            // object.
            mBean = bean
            mTvPayeeName?.setText( bean.payeeName)
            mTvBalAmount?.setText("开票余额：" + FmtUtil.fmtAmount(bean.balAmount))
            mivInvoiceType?.setInvoiceType(bean.invoiceType)
            mivInvoiceMode?.setInvoiceMode(bean.isE)
            mivInvoiceInfo?.setData(bean)
            mivInvoiceInfo?.setPayee(Payee(bean.payeeName, bean.payeeId))
            mivInvoiceCode?.setCenterLeftEditString(bean.invoiceCode)
            mivRemark?.setCenterLeftEditString(bean.remark)
            mivInvoiceDetails?.setData(mBean)

            // The seller is preset only when a name came back; the SaleCompanyBean carries just
            // the name and identity number (empty if null), with the other fields blank.
            if(!TextUtils.isEmpty(bean.salerCorpName)) {
                mivSalerCorpName?.setSelectsalerCorp(SaleCompanyBean("","","", bean.salerCorpName, "", "", bean.salerIdentityNo ?: ""))
            }


            // Each contract row is marked as settled and its amount is copied into applyAmount.
            // Each of its settlement rows is pre-checked with inputAmount equal to its balance and
            // is flagged original, so a row with balance 500 opens with 500 entered. A null list
            // skips the loop through orEmpty but is still handed to setData.
            val invoiceApplyContractList = bean.invoiceApplyContractList
            for (i in invoiceApplyContractList.orEmpty().indices) {
                val bean = invoiceApplyContractList[i]
                bean.isJieSuan = "1"
                bean.applyAmount = bean.amount
                bean.balAmount = bean.balAmount

                val invoiceApplyJieSuanList = bean.invoiceApplyJieSuanList
                if (invoiceApplyJieSuanList != null) {
                    for (j in invoiceApplyJieSuanList.indices) {
                        val bean = invoiceApplyJieSuanList[j]
                        bean.isCheck = "1"
                        bean.inputAmount = bean.balAmount
                        bean.applyAmount = bean.applyAmount
                        bean.balAmount = bean.balAmount
                        bean.isOriginal = "1"
                    }
                }
            }
            mItemContractOrderView?.setData(invoiceApplyContractList)

            // When there are no contract rows, the amount field is filled directly from the
            // application's formatted amount instead.
            if (bean.invoiceApplyContractList == null || bean.invoiceApplyContractList!!.size == 0) {
                mItemContractOrderView?.mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(bean.amount))
            }
        }
    }

}
