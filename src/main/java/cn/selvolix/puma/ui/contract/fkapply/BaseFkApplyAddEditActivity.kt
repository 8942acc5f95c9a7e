/*
 * Adds or edits a business document of the payment-application kind, chosen by mBizType, by
 * gathering payee, reason, related contract, project, dates, amount, receiving account, remark and
 * memo on one screen. initLauncher must run before initView, because the customer launcher it
 * registers is handed to the customer field there. Picker screens send their choices back through
 * onActivityResult into the fields mProject, mRelatedContract and mPayeeAccount. Changes to payee,
 * project, contract-derived project or amount call triggerGetWorkflowData, which reads
 * getWorkflowMap. Saving goes through getParamsMap, and deletion goes through a
 * BusinessDeleteContract presenter that reports back through onDeleteSuccess.
 */
package cn.selvolix.puma.ui.contract.fkapply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.ContractListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.PayeeAccountsItem
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.AppData
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickContractFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffAccountFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelatedContractNewView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.util.BizDataUtil
import cn.selvolix.puma.util.FmtUtil

import com.google.gson.internal.LinkedTreeMap

import java.util.HashMap

/**
 * Subclasses supply the presenter type and bottomBtnClick; this class is also the view that
 * BusinessDeleteContract calls back after a delete.
 */
abstract class BaseFkApplyAddEditActivity<P : BasePresenter<*>> : BasePumaActivity<P>(), BusinessDeleteContract.View {
    /**
     * Registered in initLauncher, and every result it delivers is handed straight to the customer
     * field.
     */
    protected var mCustomerLauncher: ActivityResultLauncher<Intent>? = null

    //region vars
    protected var mTvType: TextView? = null

    // 往来单位
    protected var mivCustomer: ItemCustomerInputView? = null

    // 付款原因
    protected var mivReason: ItemInputView? = null

    // 关联合同
    protected var mivRelatedContract: ItemRelatedContractNewView? = null

    // 收款账户
    protected var mivAccount: ItemAccountView? = null

    // 项目
    protected var itemProject: ItemProjectView? = null

    // 申请日期
    protected var mivApplyTime: ItemTradeTimeView? = null

    // 到期日期
    protected var mivDueDate: ItemTradeTimeView? = null

    // 金额
    protected var mivAmount: ItemAmountInputView? = null


    // 备注
    protected var mivRemark: ItemRemarkInputView? = null

    // 附言
    protected var mivPostscript: ItemPostscriptInputView? = null

    // 标准收款账户
    protected var mPayeeAccount: PayeeAccountsItem? = null

    // 关联合同
    protected var mRelatedContract: ContractListBean? = null

    /**
     * Set by the project picker, by a related contract that names a project, or by bindView; the
     * clear listener resets it, and its projectId feeds both the save and workflow maps.
     */
    protected var mProject: Project? = null

    // 保存按钮
    protected var mTwoSaveButton: TwoSaveButton? = null

    //单据id
    protected var mBizId : String? = null
    //endregion
    protected var mBean: BaseBusinessCheckBean? = null
    /**
     * Receives the code chosen by the two-button bar: 4 for save, 0 for draft and 2 for submit, as
     * wired in initEvent.
     */
    abstract fun bottomBtnClick(status: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.apply {
            (getSerializableExtra("data") as? ParamsBean)?.apply {
                // bizId is copied before super.onCreate so anything the base creation path runs,
                // such as building the delete URL, already sees it.
                this@BaseFkApplyAddEditActivity.mBizId = bizId
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is offered to the customer field first, then dispatched normally; the return
        // value comes only from the normal dispatch.
        mivCustomer?.setDispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Uses a safe call, so a result arriving before initView has found the view is dropped.
        mCustomerLauncher = IntentUtil.registerForActivityResult(this) { mivCustomer?.onActivityResult(it) }
    }

    override fun initView() {
        super.initView()
        mTvType = findViewById(R.id.tv_type)
        mivReason = findViewById(R.id.miv_reason)
        mivCustomer = findViewById(R.id.miv_customer)
        // Passes mCustomerLauncher, which stays null if initLauncher has not run yet.
        mivCustomer?.init(ParamsBean().setBizType(mBizType), mCustomerLauncher)
        mivRelatedContract = findViewById(R.id.miv_related_contract)
        itemProject = findViewById(R.id.item_project)
        itemProject?.setBizType(mBizType)
        mivApplyTime = findViewById(R.id.miv_trade_time)
        mivDueDate = findViewById(R.id.miv_due_date)
        mivAmount = findViewById(R.id.miv_amount)
        mivAccount = findViewById(R.id.miv_account)
        mivRemark = findViewById(R.id.miv_remark)
        mivPostscript = findViewById(R.id.miv_postscript)
        mTwoSaveButton = findViewById(R.id.bw_two_save)

        mTvType?.text = "类型：" + BizTypeStatusUtil.getNameFromBizType(mBizType)
        mivUser.setTopLeftTextString("申请人")
        mivCustomer?.setTopLeftTextString("往来单位")
        mivAccount?.setTopLeftTextString("收款账户")
        mivApplyTime?.setTopLeftTextString("申请日期")
        mivAmount?.setCenterLeftTextString("到账金额")
    }


    override fun initData() {
        super.initData()
        setRequiredConfig()
    }


    private fun setRequiredConfig() {
        // Marks each field as mandatory from server config keys built as prefix plus suffix; for
        // example bizType "313" looks up "gd_deposit_reason" for the reason field. An unlisted
        // bizType gives an empty prefix, so keys such as "_reason" are looked up. If the config
        // bean or map is null, no field is touched.
        BizConfigHelper.getInstance().indexConfigsBean?.apply {
            requiredConfigsMap?.apply {
                //前缀
                val preStr = when (mBizType) {
                    "360" -> "gd_direct"
                    "313" -> "gd_deposit"
                    "314" -> "gd_lend"
                    "315" -> "gd_empAdvpay"
                    "207" -> "gd_advPayment"
                    "208" -> "gd_advrecvRefund"
                    "365" -> "gd_payment"
                    "368" -> "gd_payroll"
                    else -> ""
                }
                mivReason?.setTvItemIsMust(this[preStr + "_reason"].isRequired())
                itemProject?.setTvItemIsMust(this[preStr + "_project"].isRequired())
                mivAccount?.setTvItemIsMust(this[preStr + "_account"].isRequired())
                mivRelatedContract?.setTvItemIsMust(this[preStr + "_contract"].isRequired())
                mivRemark?.setTvItemIsMust(this[preStr + "_remark"].isRequired())
                mivPostscript?.setTvItemIsMust(this[preStr + "_memo"].isRequired())
            }
        }
    }

    private fun Any?.isRequired(): Boolean {
        // True only when the entry is a Gson LinkedTreeMap whose "value1" prints as exactly "1"; a
        // missing key, null or any other type gives false.
        val value = (this as? LinkedTreeMap<*, *>)?.get("value1")?.toString()
        return TextUtils.equals("1", value)
    }

    /**
     * Runs through the app handler and skips the workflow refresh once the activity is destroyed.
     */
    private val mAmountWatcher = CustomTextWatcher(AppData.getHandler()) {
        if (!mActivity.isDestroyed) {
            triggerGetWorkflowData()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // A new payee first clears the contract and account tied to the old one, then refreshes
        // the workflow.
        mivCustomer?.mLiveData?.observe(this, {
            onPayeeChanged()
            triggerGetWorkflowData()
        })
        mivRelatedContract?.setOnClickListener(ClickProxy {
            // A contract can only be picked after a payee is chosen, because the picker is
            // filtered by that payeeId.
            if (mivCustomer?.value == null) {
                ToastUtil.customToast("请先选择" + mivCustomer?.topLeftTextString)
            } else {
                val bean = ParamsBean()
                bean.setBizType(mBizType)
                bean.setPayeeId(mivCustomer?.value!!.payeeId)
                // Request code 22 is the value onActivityResult matches to read the picked
                // contract.
                IntentUtil.startActivityForResult(
                        mActivity,
                        IntentUtil.getTransFragmentIntent(
                                mActivity,
                                PickContractFragment::class.java,
                                bean
                        ), 22
                )
            }
        })



        // The first lambda opens the project picker seeded with the current project; the second
        // clears the project and refreshes the workflow, since projectId is part of the workflow
        // map.
        itemProject?.setListener({
            IntentUtil.startActivityForResult(
                this, IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickProjectFragment::class.java, ParamsBean(mProject)
                ), Constants.Request.PROJECT
            )
        }) { _, _ ->
            mProject = null
            triggerGetWorkflowData()
        }
        // Clearing the account does not refresh the workflow, because the account is not part of
        // getWorkflowMap.
        mivAccount?.setListener({
            accountClick()
        }) { _, _ ->
            mPayeeAccount = null
        }

        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun save() = bottomBtnClick(4)
            override fun saveDraft() = bottomBtnClick(0)
            override fun saveSubmit() =  bottomBtnClick(2)
        })
        // Attached last so that amount edits made while setting up the views do not refresh the
        // workflow.
        mivAmount?.etCenterRight?.setCustomTextWatcher(mAmountWatcher)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with a known request code is handled here; everything else goes to the
        // base class. A returned extra of the wrong type sets the field to null but leaves the
        // view showing its old value.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                Constants.Request.PROJECT ->// 项目
                    if (data != null) {
                        val value = data.getSerializableExtra("data")
                        mProject = if (value is Project) value else null
                        if (mProject != null) {
                            itemProject?.setProject(mProject?.projectName)
                            triggerGetWorkflowData()
                        }
                    }
                22 ->// 关联合同
                    if (data != null) {
                        val value = data.getSerializableExtra("data")
                        mRelatedContract = if (value is ContractListBean) value else null
                        if (mRelatedContract != null) {
                            mivRelatedContract?.setData(mRelatedContract, mBizType)
                            // May also overwrite the project and the receiving account with values
                            // carried by the contract.
                            changeRelatedContract()
                        }
                    }
                Constants.Request.ACCOUNT ->//收款账户
                    if (data != null) {
                        val value = data.getSerializableExtra("data")
                        mPayeeAccount = if (value is PayeeAccountsItem) value else null
                        if (mPayeeAccount != null) {
                            mivAccount?.setCenterLeftTextString(BizDataUtil.getCollectionAccount(mPayeeAccount))
                        }
                    }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {
        // Each key is added only when its source is non-null, so a blank optional field leaves the
        // key out entirely. Text values are taken as shown on screen, and the amount has
        // FmtUtil.removeTs applied first.
        return super.getParamsMap().apply {
            put("bizType", mBizType)
            mivCustomer?.value?.apply { put("payeeId", payeeId) }
            mRelatedContract?.apply { put("contractId", contractId) }
            mProject?.apply { put("projectId", projectId) }
            mivApplyTime?.apply { put("applyTime", centerLeftTextString) }
            mivDueDate?.apply { put("dueDate", centerLeftTextString) }
            mivAmount?.apply { put("amount", FmtUtil.removeTs(centerRightEditString)) }
            mPayeeAccount?.apply { put("payeeAccountId", payeeAccountId) }
            mivReason?.apply { put("reasons", centerLeftEditString) }
            mivRemark?.apply { put("remark", centerLeftEditString) }
            mivPostscript?.apply { put("memo", centerLeftEditString) }
        }
    }

    override fun getWorkflowMap(): HashMap<String, Any?> {
        // Unlike the save map, these three keys are always present; a missing project or payee
        // becomes an empty string.
        return super.getWorkflowMap().apply {
            put("amount", FmtUtil.removeTs(mivAmount?.centerRightEditString))
            put("projectId", mProject?.projectId ?: "")
            put("payeeId", mivCustomer?.value?.payeeId ?: "")
        }

    }

    /**
     * Add mode returns -1 in place of the delete menu, so the delete action is offered only
     * outside ADD.
     */
    override fun getMenuResId() = if (mOperateType == Constants.Operate.ADD) -1 else R.menu.menu_delete

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_delete) {
            delete()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun delete(){
        // A new presenter is built and attached on each confirmed delete, with its URL derived
        // from mBizType, mBizId and mIsAlter.
        DialogUtil.showSettingDelTip(mActivity) { _, _ ->
            val p = BusinessDeleteContract.P().apply { attachView(mActivity, this@BaseFkApplyAddEditActivity) }
            p.setUrl(IntentBean.getInstance(mBizType, mBizId), mIsAlter)
            p.delete()
        }
    }

    override fun onDeleteSuccess() {
        // The "delete" extra with RESULT_OK tells the caller that the document was removed rather
        // than saved.
        Intent().apply {
            putExtra("delete", true)
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }


    /**
     * 绑定数据
     */
    protected fun bindView(businessCheckBean: BaseBusinessCheckBean?) {
        // Copies a loaded document into every field and the backing selections. restoreCache runs
        // after this, so anything it restores lands on top of the server values, and only then is
        // the workflow refreshed. A null bean skips the binding but still runs both calls.
        businessCheckBean?.apply bean@{
            mTwoSaveButton?.setBizStatus(status)
            mivUser?.apply {
                setCenterLeftTextString(userName)
                // The applicant Staff also carries the document's payeeId.
                mStaff = Staff(userName, userId).apply { setPayeeId(this@bean.payeeId) }
            }
            mivDept?.apply { setCenterLeftTextString(deptName); mDepartment = Department(deptName, deptId) }
            mivReason?.setCenterLeftEditString(reasons)
            mivCustomer?.setValue(Payee(payeeName, payeeId))
            mivRelatedContract?.apply {
                mRelatedContract = ContractListBean(contractId, contractNo)
                setData(mRelatedContract, mBizType)
            }
            mivRelatedContract?.apply {
                mRelatedContract = ContractListBean(contractId, contractNo)
                setData(mRelatedContract, mBizType)
            }
            itemProject?.apply { setProject(projectName);mProject = Project(projectName, projectId) }
            mivApplyTime?.setCenterLeftTextString(DateUtil.fmtDefaultDate(applyTime))
            mivDueDate?.setCenterLeftTextString(DateUtil.fmtDefaultDate(dueDate))
            // Goes through setAmountText, so this programmatic change does not fire the amount
            // watcher.
            setAmountText(FmtUtil.fmtAmountNoTs(amount))
            mivAccount?.apply {
                // The account is shown and kept only when accountType is non-empty; the id comes
                // from the document's payeeAccountId, not from the account info.
                payeeAccountInfo?.let {
                    if (!TextUtils.isEmpty(it.accountType)) {
                        setCenterLeftTextString(
                                BizDataUtil.getCollectionAccount(it)
                        )
                        mPayeeAccount = PayeeAccountsItem(it.accountName, payeeAccountId)
                    }
                }
            }
            mivRemark?.setCenterLeftEditString(remark)
            mivPostscript?.setCenterLeftEditString(memo)
            // Loads the document's attachment list into the shared attachment container.
            mAttachmentContainer.setEditedItems(attachmentList)
        }
        restoreCache()
        triggerGetWorkflowData()
    }

    protected fun setAmountText(amount: String?) {
        mivAmount?.apply {
            // Detaching the watcher, setting the text and reattaching keeps programmatic writes
            // from calling triggerGetWorkflowData on every change.
            etCenterRight?.removeCustomTextChangedListener()
            setCenterRightEditString(amount)
            etCenterRight?.setCustomTextWatcher(mAmountWatcher)
        }
    }


    open fun onPayeeChanged() {
        // The contract and account belong to the previous payee, so both are cleared; the project
        // is kept.
        mivRelatedContract?.apply {
            mRelatedContract = null
            setData(mRelatedContract, mBizType)
        }
        mPayeeAccount = null
        mivAccount?.clear()
    }


    open fun accountClick() {
        // The account picker gets the current account to preselect, and the payeeId that scopes
        // its list.
        if (mivCustomer?.value == null) {
            ToastUtil.toast("请先选择" + mivCustomer?.topLeftTextString)
        } else {
            val bean = ParamsBean().setPayeeAccountsItem(mPayeeAccount).setPayeeId(mivCustomer?.value?.payeeId)
            IntentUtil.startActivityForResult(
                    this,
                    IntentUtil.getTransFragmentIntent(
                            mActivity,
                            PickStaffAccountFragment::class.java,
                            bean
                    ), Constants.Request.ACCOUNT
            )
        }
    }

    private fun changeRelatedContract() {
        // The project is replaced only when the contract names one, and only that replacement
        // refreshes the workflow. The account is replaced only when the contract's account info
        // has a non-empty accountType; otherwise the earlier selections remain.
        if (!mRelatedContract?.projectName.isNullOrEmpty()) {
            mProject = Project(mRelatedContract?.projectName, mRelatedContract?.projectId)
            itemProject?.setProject(mRelatedContract?.projectName)
            triggerGetWorkflowData()
        }
        mivAccount?.apply {
            mRelatedContract?.payeeAccountInfo?.let {
                if (!TextUtils.isEmpty(it.accountType)) {
                    setCenterLeftTextString(
                            BizDataUtil.getCollectionAccount(it)
                    )
                    // Here the id comes from the contract's account info itself, unlike bindView,
                    // which takes the document-level payeeAccountId.
                    mPayeeAccount = PayeeAccountsItem(it.accountName, it.payeeAccountId)
                }
            }
        }
    }



}
