/*
 * Backs the shared add/edit screen for a receipt application form that subclasses complete with
 * their own presenter, layout menu and save handling. The form rows are found in initView; tapping
 * them opens picker screens whose results come back through onActivityResult into mProject,
 * mAccount and mRelatedContract. getParamsMap later turns those picked objects and the row texts
 * into the request map. Choosing a customer clears the related contract and refreshes workflow
 * data, and choosing a contract can fill in the project and account. In edit mode, bindView fills
 * every row from a loaded bean, and the delete menu removes the record through
 * BusinessDeleteContract.
 */
package cn.selvolix.puma.ui.contract.skapply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean
import cn.selvolix.commonbiz.bean.ContractListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.activity.business.account.AccountUtil
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickContractFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelatedContractNewView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.util.FmtUtil

/**
 * 收款申请单-新增编辑共通界面
 */
abstract class BaseSkApplyAddEditActivity<P : BasePresenter<*>> : BasePumaActivity<P>(),
    BusinessDeleteContract.View {
    /**
     * Business record id, taken from the ParamsBean extra "data" in onCreate and passed to
     * IntentBean.getInstance when deleting; stays null when the extra is missing or of another
     * type.
     */
    protected var mBizId: String? = null

    /**往来单位*/
    protected var mivCustomer: ItemCustomerInputView? = null

    /**相关合同*/
    protected var mivRelatedContract: ItemRelatedContractNewView? = null

    /**归属项目*/
    protected var itemProject: ItemProjectView? = null

    /**到账日期*/
    protected var mivTradeTime: ItemTradeTimeView? = null

    /**到账金额*/
    protected var mivAmount: ItemAmountInputView? = null

    /**到账账户*/
    protected var mivAccount: ItemAccountView? = null

    /**对方户名*/
    protected var mivAccountDf: SuperMenuItemView? = null

    /**对方账号*/
    protected var mivBankDf: SuperMenuItemView? = null

    /**业务简要说明*/
    protected var mivDealDesc: ItemPostscriptInputView? = null

    /**备注*/
    protected var mivRemark: ItemRemarkInputView? = null

    /**按钮区*/
    protected var mTwoSaveButton: TwoSaveButton? = null

    /**业务数据*/
    protected var mBean: BaseBusinessCheckBean? = null

    /**项目*/
    protected var mProject: Project? = null

    /**账户*/
    protected var mAccount: Account? = null

    /**相关合同*/
    protected var mRelatedContract: ContractListBean? = null

    /**类型*/
    protected var mTvType: TextView? = null


    /**
     * Registered in initLauncher and handed to the customer row in initView, so the row only
     * receives a non-null launcher if initLauncher has already run.
     */
    protected var mCustomerLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * Reads the intent before super.onCreate, so mBizId is already assigned for anything the base
     * onCreate triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.run {
            // The type check makes a missing or foreign "data" extra give null instead of a
            // ClassCastException, leaving mBizId untouched.
            val bean = if (getSerializableExtra("data") is ParamsBean) getSerializableExtra("data") as ParamsBean else null
            bean?.run {
                mBizId=bizId
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclass save hook; the status codes come from the button callbacks in initEvent: 0 for save
     * draft, 2 for save and submit, 4 for plain save.
     */
    abstract fun bottomBtnClick(status: Int)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch event is first offered to the customer row, then dispatched as usual; the
        // return value comes only from the normal dispatch.
        mivCustomer?.setDispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun initLauncher() {
        super.initLauncher()
        // Results from activities started through this launcher go straight to the customer row,
        // not to onActivityResult.
        mCustomerLauncher = IntentUtil.registerForActivityResult(this) {
            mivCustomer?.onActivityResult(it)
        }
    }

    override fun initView() {
        super.initView()
        mTvType = findViewById(R.id.tv_type)
        mivCustomer = findViewById(R.id.miv_customer)
        mivCustomer?.init(ParamsBean().setBizType(mBizType),mCustomerLauncher)
        mivRelatedContract = findViewById(R.id.miv_related_contract)
        itemProject = findViewById(R.id.item_project)
        itemProject?.setBizType(mBizType)
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mivAmount = findViewById(R.id.miv_amount)
        mivAccount = findViewById(R.id.miv_account)
        mivAccountDf = findViewById(R.id.miv_account_df)
        mivBankDf = findViewById(R.id.miv_bank_df)
        mivDealDesc = findViewById(R.id.miv_deal_desc)
        mivRemark = findViewById(R.id.miv_remark)
        mTwoSaveButton = findViewById(R.id.bw_two_save)

        mivUser.setTopLeftTextString("提报人")
        mivCustomer?.setTopLeftTextString("往来单位")
        mivAccount?.run {
            setTopLeftTextString("收款账户")
            setTvItemIsMust(true)
        }
        mivTradeTime?.setTopLeftTextString("到账日期")
        mivAmount?.centerLeftTextString =  "到账金额"
        // Subclass hook, called last, so all rows above are already looked up when it runs.
        setCustomMenu()
    }
    /**
     * Clears the related contract, because the contract picker is filtered by the current
     * customer's payeeId and an old contract may not belong to the new one.
     */
    open fun onPayeeChanged() {
        mivRelatedContract?.run {
            mRelatedContract=null
            setData(mRelatedContract, mBizType)
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Fires whenever the customer row's value changes: the contract is cleared first, then
        // workflow data is refetched, since getWorkflowMap sends payeeId.
        mivCustomer?.mLiveData?.observe(this, Observer {
            onPayeeChanged()
            triggerGetWorkflowData()
        })
        mivRelatedContract?.setOnClickListener(ClickProxy{
            // A contract can only be picked after a customer; with the title set in initView the
            // toast reads "请先选择往来单位".
            mivCustomer?.value ?: let {
                ToastUtil.customToast("请先选择${mivCustomer?.topLeftTextString}")
                return@ClickProxy
            }
            val paramsBean=ParamsBean()
            paramsBean.setBizType(mBizType)
            paramsBean.setPayeeId(mivCustomer?.value!!.payeeId)
            // Request code 22 is the one matched by the contract branch of onActivityResult.
            IntentUtil.startActivityForResult(
                mActivity, IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickContractFragment::class.java,
                    paramsBean
                ), 22
            )
        })
        // The first lambda opens the project picker, preselecting mProject; the second clears the
        // project and refreshes workflow data, because the project can affect it.
        itemProject?.setListener({
            IntentUtil.startActivityForResult(
                this, IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickProjectFragment::class.java,
                    ParamsBean(mProject)
                ), Constants.Request.PROJECT
            )
        }, { _, _ ->
            mProject = null
            triggerGetWorkflowData()
        })
        mivAccount?.setListener({
            IntentUtil.startActivityForResult(
                this, IntentUtil.getTransFragmentIntent(
                    mActivity,
                    PickAccountFragment::class.java,
                    ParamsBean(mAccount)
                ), Constants.Request.ACCOUNT
            )
        }, { _, _ ->
            mAccount = null

        })

        // Maps the three bottom buttons onto the status codes passed to bottomBtnClick.
        mTwoSaveButton?.setCallBack(object :TwoSaveButton.CallBack{
            override fun saveDraft() {
                bottomBtnClick(0)
            }

            override fun saveSubmit() {
                bottomBtnClick(2)
            }

            override fun save() {
                bottomBtnClick(4)
            }
        })
    }

    override fun getWorkflowMap(): HashMap<String, Any?> {
        return (super.getWorkflowMap() as HashMap<String, Any?>).apply {
            // Always sends a payeeId key, using an empty string when no customer is chosen.
            put("payeeId", mivCustomer?.value?.payeeId ?: "")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stays true only for RESULT_OK with one of the three request codes handled here; every
        // other result goes on to the base class.
        var result = true
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    Constants.Request.ACCOUNT -> {
                        // A handled result whose data lacks an Account sets mAccount to null but
                        // leaves the row text as it was.
                        mAccount = if (data?.getSerializableExtra("data") is Account) data.getSerializableExtra("data") as Account else null
                        mAccount?.run {
                            mivAccount?.setCenterLeftTextString(accountName)
                        }
                    }
                    Constants.Request.PROJECT -> {
                        mProject = if (data?.getSerializableExtra("data") is Project) data.getSerializableExtra("data") as Project else null
                        mProject?.run {
                            // The workflow is refreshed only when a project actually came back.
                            itemProject?.setProject(projectName)
                            triggerGetWorkflowData()
                        }
                    }
                    22 -> {
                        mRelatedContract = if (data?.getSerializableExtra("data") is ContractListBean) data.getSerializableExtra("data") as ContractListBean else null
                        mRelatedContract?.run {
                            mivRelatedContract?.run {
                                // Shows the contract, then copies its project and account into the
                                // form.
                                setData(mRelatedContract,mBizType)
                                //自动带出项目信息和账户信息
                                changeRelatedContract()
                            }
                        }
                    }
                    else -> {
                        result = false
                    }
                }
            }
            else -> {
                result = false
            }
        }
        if (!result) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {
        // Optional keys are added only when their source is non-null, so with no project picked
        // the map has no projectId key at all, rather than a null value.
        return super.getParamsMap().apply {
            put("bizType", mBizType)
            mivCustomer?.value?.run {
                put("payeeId", payeeId)
            }
            mRelatedContract?.run {
                put("contractId", contractId)
            }
            mProject?.run {
                put("projectId", projectId)
            }
            mivTradeTime?.let {
                // The date is sent as the row's displayed text, which bindView fills via
                // DateUtil.fmtDefaultDate.
                put("endDate", it.centerLeftTextString)
            }
            mivAmount?.run {
                // The amount is read from the editable text and passed through FmtUtil.removeTs
                // before sending.
                put("amount",FmtUtil.removeTs(centerRightEditString))
            }
            mAccount?.run {
                put("accountId", accountId)
            }
            mivAccountDf?.run {
                put("payeeAccountName", centerLeftEditString)
            }
            mivBankDf?.run {
                put("payeeAccountNo", centerLeftEditString)
            }
            mivRemark?.run {
                put("remark", centerLeftEditString)
            }
            mivDealDesc?.run {
                put("dealDesc", centerLeftEditString)
            }
        }
    }

    override fun getMenuResId(): Int {
        // In add mode there is nothing to delete yet, so -1 is returned instead of the delete
        // menu.
        return if (mOperateType == Constants.Operate.ADD) -1 else R.menu.menu_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                // Returns true so the delete item is consumed here and not passed to the base
                // class.
                delete()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    //删除
    private fun delete() {
        // Deletes only after the user confirms; a new presenter is built for each confirmation and
        // attached to this activity, so onDeleteSuccess is called back here.
        DialogUtil.showSettingDelTip(
            mActivity
        ) { _, _ ->
            val p = BusinessDeleteContract.P()
            p.attachView(mActivity, this)
            val instance =
                IntentBean.getInstance(mBizType,mBizId)
            // The delete URL is built from the business type, mBizId and mIsAlter.
            p.setUrl(instance, mIsAlter)
            p.delete()
        }

    }

    override fun onDeleteSuccess() {
        val dataIntent = Intent()
        // The "delete" flag lets the caller tell a deletion apart from a normal RESULT_OK save.
        dataIntent.putExtra("delete", true)
        setResult(Activity.RESULT_OK, dataIntent)
        finish()
    }

    //     绑定视图
    protected fun bindView(bean: BaseBusinessCheckBean?) {
        // Besides filling the rows, this mirrors the loaded ids into mStaff, mDepartment,
        // mProject, mAccount and mRelatedContract, so getParamsMap sends them back unchanged if
        // the user does not repick.
        bean?.run {
            mTwoSaveButton?.setBizStatus(status)
            mivUser?.let {
                it.setCenterLeftTextString(userName)
                mStaff =  Staff(userName, userId)
            }
            mivDept?.let {
                it.setCenterLeftTextString(deptName)
                mDepartment =  Department(deptName, deptId)
            }
            mivCustomer?.value= Payee(payeeName, payeeId)
            mivRelatedContract?.run {
                // The contract is rebuilt from its id and number only, so this object carries no
                // project or account for changeRelatedContract.
                mRelatedContract = ContractListBean(contractId,contractNo)
                setData(mRelatedContract,mBizType)
            }
            //项目
            itemProject?.run {
                setProject(projectName)
                mProject =  Project(projectName, projectId)
            }
            mivTradeTime?.centerLeftTextString=DateUtil.fmtDefaultDate(endDate)
            mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(amount))
            mivAccount?.run {
                setCenterLeftTextString(accountName)
                mAccount =  Account(accountName, accountId)
            }

            mivAccountDf?.run {
                setCenterLeftEditString(payeeAccountName)
            }
            mivBankDf?.run {
                setCenterLeftEditString(payeeAccountNo)
            }
            mivDealDesc?.run {
                setCenterLeftEditString(dealDesc)
            }
            mivRemark?.run {
                setCenterLeftEditString(remark)
            }
            //附件
            mAttachmentContainer.setEditedItems(bean.attachmentList)
        }
        // Runs after the bean values are written, and also when the bean is null, followed by a
        // workflow refresh with the bound payee and project.
        restoreCache()
        triggerGetWorkflowData()
    }

    //选择相关合同-自动带入该合同的项目和账户信息
    private fun changeRelatedContract() {
        //项目
        if (!mRelatedContract?.projectName.isNullOrEmpty()) {
            // The contract's project replaces the current one only when it has a non-empty project
            // name; otherwise the user's project stays.
            mProject = Project(mRelatedContract?.projectName, mRelatedContract?.projectId)
            itemProject?.setProject(mRelatedContract?.projectName)
            triggerGetWorkflowData()
        }
        //账户
        mRelatedContract?.run {
            // AccountUtil gets the current account and the contract's account name and id; a null
            // callback result keeps the current account, and a non-null one replaces it and its
            // row text.
            AccountUtil.getRefRecAccountInfo(
                mAccount,
                accountInfo?.accountName,
                accountInfo?.accountId
            ) {
                if (it != null) {
                    mAccount = it
                    mivAccount?.setCenterLeftTextString(mAccount?.accountName)
                }
            }
        }
    }

    /**
     * Lets each subclass set up its own menu rows; called at the end of initView.
     */
    abstract fun setCustomMenu()
}
