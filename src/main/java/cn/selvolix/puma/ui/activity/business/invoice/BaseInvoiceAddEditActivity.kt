/*
 * Base screen for adding or editing an invoice. initView binds the customer, trade time, remark,
 * invoice type, invoice mode and contract/order widgets, and initEvent observes their LiveData to
 * open picker screens for contracts, orders and settlements. Picker results come back through
 * onActivityResult and are written into mItemContractOrderView, while getParamsMap collects the
 * widget values into the request map. In edit mode the customer is locked and a delete menu is
 * offered; once the delete succeeds the screen returns a "delete" flag and closes.
 */
package cn.selvolix.puma.ui.activity.business.invoice

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Button

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.support.helper.BizDialogHelper
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickContractOrderFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickInvoiceContractJieSuanNewFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickInvoiceMoreJieSuanFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemContractOrderView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceModeView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemInvoiceTypeView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView

import java.util.HashMap

/**
 * 描述：发票添加编辑父类
 */

open class BaseInvoiceAddEditActivity<P : BasePresenter<*>?> : BasePumaActivity<P>(),
    BusinessDeleteContract.View {

    protected var mivCustomer: ItemCustomerInputView? = null //客户
    protected var mivTradeTime: ItemTradeTimeView? = null //交易时间

    protected var mivRemark: ItemRemarkInputView? = null //备注
    var mItemContractOrderView: ItemContractOrderView? = null //关联经销合同，订单，结算
        protected set

    protected var mivInvoiceType: ItemInvoiceTypeView? = null //发票类型
    protected var mivInvoiceMode: ItemInvoiceModeView? = null //发票模式

    protected var mBtLeft: Button? = null
    protected var mBtRight: Button? = null
    protected var mBtCenter: Button? = null

    /**
     * Paired with mBizType in delete() to identify the record the server should remove.
     */
    protected var mBizId: String? = null


    /**
     * Results from this launcher go straight to the customer widget, so it can apply the picked
     * payee itself.
     */
    private var mCustomerLauncher: ActivityResultLauncher<Intent>? = null

    override fun initLauncher() {
        super.initLauncher()
        mCustomerLauncher = IntentUtil.registerForActivityResult(this) {
            mivCustomer?.onActivityResult(it)
        }
    }

    override fun initView() {
        super.initView()
        mivCustomer = findViewById(R.id.miv_customer)
        // The widget receives mCustomerLauncher here, so initLauncher must already have run or the
        // widget gets null and customer results cannot reach it.
        mivCustomer?.init(ParamsBean().setBizType(mBizType), mCustomerLauncher)

        if (mOperateType == Constants.Operate.EDIT) {
            mivCustomer?.isEnabled = false //!!!编辑的时候不允许修改客户
        }

        mivTradeTime = findViewById(R.id.miv_trade_time)
        mBtLeft = findViewById(R.id.bw_btn_left)
        mBtRight = findViewById(R.id.bw_btn_right)
        mBtCenter = findViewById(R.id.bw_btn_center)
        mivRemark = findViewById(R.id.miv_remark)
        mivInvoiceType = findViewById(R.id.miv_invoice_type)
        mivInvoiceType?.setTvItemIsMust(true)
        mivInvoiceMode = findViewById(R.id.miv_invoice_mode)
        mItemContractOrderView = findViewById(R.id.item_contract_order_view)
        mItemContractOrderView?.setBizTypeOperateType(mBizType, mOperateType)
    }

    override fun initEvent() {
        super.initEvent()
        // Customer changes are forwarded to onPayeeChanged, which does nothing here unless a
        // subclass overrides it.
        mivCustomer?.mLiveData?.observe(this) { payee: Payee? ->
            onPayeeChanged(payee)
        }
        // Invoice type changes go to onInvoiceTypeChanged, whose default keeps the invoice mode
        // widget in step.
        mivInvoiceType?.mInvoiceTypeLiveData?.observe(
            this
        ) { s: String? ->
            onInvoiceTypeChanged(
                s
            )
        }
        // "Add contracts or orders" request. It needs a chosen customer because that payee is sent
        // to the picker along with the current list and modes. The result comes back as
        // REQUEST_CONTRACT_ORDER.
        mItemContractOrderView?.moreLiveData?.observe(
            this
        ) { list: List<InvoiceApplyContractBean.ListBean>? ->
            if (mivCustomer?.getValue() != null) {
                val bean =
                    ParamsBean().setContractOrderList(list).setBizType(mBizType)
                        .setOperateType(mOperateType)
                val fragment = PickContractOrderFragment::class.java
                val intent = IntentUtil.getTransFragmentIntent(
                    mActivity,
                    fragment,
                    bean.setPayee(
                        mivCustomer?.getValue()
                    ).setDirectionMode(-1)
                )
                IntentUtil.startActivityForResult(
                    mActivity,
                    intent,
                    Constants.Request.REQUEST_CONTRACT_ORDER
                )
            } else {
                // Biz type "203" gets the "choose a customer first" prompt, and every other type
                // gets the "choose a counterparty first" prompt.
                ToastUtil.customToast(if (TextUtils.equals(mBizType, "203")) "请先选择客户" else "请先选择往来单位")
            }
        }

        // Same flow as the contract/order picker, but opens the multi-settlement picker. Its
        // REQUEST_CONTRACT_ORDER_JS_MORE result is handled the same way as REQUEST_CONTRACT_ORDER.
        mItemContractOrderView?.moreJsLiveData?.observe(
            this
        ) { list: List<InvoiceApplyContractBean.ListBean>? ->
            if (mivCustomer?.getValue() != null) {
                val bean =
                    ParamsBean().setContractOrderList(list).setBizType(mBizType)
                        .setOperateType(mOperateType)
                val fragment =
                    PickInvoiceMoreJieSuanFragment::class.java
                val intent = IntentUtil.getTransFragmentIntent(
                    mActivity,
                    fragment,
                    bean.setPayee(
                        mivCustomer?.getValue()
                    ).setDirectionMode(-1)
                )
                IntentUtil.startActivityForResult(
                    mActivity,
                    intent,
                    Constants.Request.REQUEST_CONTRACT_ORDER_JS_MORE
                )
            } else {
                ToastUtil.customToast(if (TextUtils.equals(mBizType, "203")) "请先选择客户" else "请先选择往来单位")
            }
        }
        // Editing one settlement needs no customer check, because only the clicked bean is passed.
        // The returned bean replaces that entry in onActivityResult.
        mItemContractOrderView?.mJieSuanLiveData?.observe(
            this
        ) { bean: InvoiceApplyContractBean.ListBean? ->
            val fragment =
                PickInvoiceContractJieSuanNewFragment::class.java
            val intent = IntentUtil.getTransFragmentIntent(
                mActivity,
                fragment,
                ParamsBean().setContractOrderBean(bean).setBizType(mBizType)
                    .setOperateType(mOperateType)
            )
            IntentUtil.startActivityForResult(
                mActivity,
                intent,
                Constants.Request.REQUEST_CONTRACT_ORDER_JIE_SUAN
            )
        }
    }

    /**
     * Hook for subclasses. The base version ignores the payee.
     */
    open fun onPayeeChanged(payee: Payee?) {}

    /**
     * Overrides that skip super leave the invoice mode widget unaware of the new type.
     */
    open fun onInvoiceTypeChanged(invoiceType: String?) {
        mivInvoiceMode?.setInvoiceType(invoiceType)
    }

    override fun getMenuResId(): Int {
        // The delete menu is supplied only in edit mode. Every other mode returns -1.
        return if (mOperateType == Constants.Operate.EDIT) R.menu.menu_delete else -1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // The delete runs only from the dialog callback, so nothing is sent until the user
        // confirms.
        DialogUtil.showTwo(
            mActivity,
            getString(R.string.tips),
            "删除发票为不可逆操作，确定要删除该发票吗？"
        ) { di: DialogInterface?, i: Int ->
            val presenter = BusinessDeleteContract.P()
            // A new presenter is built for each confirmation and bound to this activity, so
            // onDeleteSuccess below receives its result.
            presenter.attachView(mActivity, this@BaseInvoiceAddEditActivity)
            val bean = IntentBean.getInstance(mBizType, mBizId)
            // The delete URL depends on mBizType, mBizId and mIsAlter.
            presenter.setUrl(bean, mIsAlter)
            presenter.delete()
        }
    }

    override fun onDeleteSuccess() {
        val intent = Intent()
        // The "delete" extra lets the caller tell a deletion apart from an ordinary save, since
        // both return RESULT_OK.
        intent.putExtra("delete", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are handled here. Cancelled or other results go to super unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.REQUEST_CONTRACT_ORDER, Constants.Request.REQUEST_CONTRACT_ORDER_JS_MORE -> {
                    // If the extra is missing or not a list, bean is null and setData(null) is
                    // still called. The `as?` cast checks only the list type, not its element
                    // type.
                    val bean: MutableList<InvoiceApplyContractBean.ListBean>? =
                        data?.getSerializableExtra("data") as? MutableList<InvoiceApplyContractBean.ListBean>
                    mItemContractOrderView?.setData(bean)
                }
                Constants.Request.REQUEST_CONTRACT_ORDER_JIE_SUAN -> {
                    // Returns early, leaving the list untouched, if no settlement came back or the
                    // view is missing.
                    val bean =
                        data?.getSerializableExtra("data") as? InvoiceApplyContractBean.ListBean ?: return
                    // This local shadows the field, which is why the final setData call goes
                    // through this.
                    val mItemContractOrderView = mItemContractOrderView ?: return
                    val itemContentList = mItemContractOrderView.mList
                    //更新结算单
                    val position = mItemContractOrderView.clickPosition
                    // Removing and then inserting at the same index replaces the clicked entry in
                    // place. For example, with 4 items and clickPosition 2, the new bean ends up
                    // at index 2 and the size stays 4.
                    itemContentList?.removeAt(position)
                    itemContentList?.add(position, bean)
                    // If the list was null, nothing was replaced and setData receives null.
                    this.mItemContractOrderView?.setData(itemContentList)
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {
        // Starts from the parent's map, so parent keys stay unless a key below overwrites them.
        val map = super.getParamsMap()
        mivCustomer?.let {
            // payeeId is added only when a customer has been chosen. Otherwise the key is absent.
            it.getValue()?.let { payee -> map["payeeId"] = payee.payeeId }
        }
        mivTradeTime?.run {
            map["tradeTime"] = getCenterLeftTextString()
        }
        mivRemark?.run {
            map["remark"] = getCenterLeftEditString()
        }
        // invoiceType and isE are always sent, as an empty string when the widget or its value is
        // null.
        map["invoiceType"] = mivInvoiceType?.invoiceType ?: ""
        map["isE"] = mivInvoiceMode?.invoiceMode ?: ""
        return map
    }


    /**
     * callBack receives true only when the dialog helper reports "1" and contractRelatedJieSuan
     * reports false. No other path ever calls it, so the caller must treat no callback as "do not
     * save".
     */
    fun checkSave(callBack: CustomOnClickCallBack<Boolean>) {

        //发票关联了结算
        val itemContentList = mItemContractOrderView?.mList
        BizDialogHelper.setJieSuanRelatedInvoiceApplyDialog(mActivity, itemContentList) {
            if (TextUtils.equals("1", it)) {
                BizDataHelper.contractRelatedJieSuan(
                    mActivity,
                    mBizType,
                    itemContentList
                ) { jieSuan ->
                    if (!jieSuan) {
                        callBack.callBack(true)
                    }
                }
            }
        }

    }
}
