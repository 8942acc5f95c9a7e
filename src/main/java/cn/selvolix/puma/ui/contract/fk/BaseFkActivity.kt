/*
 * Base class for payment-type form screens. onCreate reads a ParamsBean from the "data" extra, and
 * initView binds the shared form rows. Subclasses supply save, updateAccountView and
 * setCustomMenu. Choosing an account goes through PickAccountFragment for a result. The returned
 * mAccount then decides the workflow: when ThirdPayUtil reports an online-pay biz type together
 * with an Ali online-pay account, the approval recipient area is shown and workflow data is
 * fetched. getParamsMap and getWorkflowMap then gather the form values for requests.
 */
package cn.selvolix.puma.ui.contract.fk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button

import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Account
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.support.thirdpay.ThirdPayUtil
import cn.selvolix.puma.ui.activity.base.BasePumaActivity
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAccountView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountFeeInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPostscriptInputView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView
import cn.selvolix.puma.util.FmtUtil

/**
 * 付款类相关界面添加相关的布局
 */
abstract class BaseFkActivity<P : BasePresenter<*>> : BasePumaActivity<P>(),BusinessDeleteContract.View {
    protected var mivPeriod: SuperMenuItemView? = null
    protected var mivTradeTime: ItemTradeTimeView? = null
    protected var mivAmount: ItemAmountInputView? = null
    protected var mivAccount: ItemAccountView? = null
    protected var mivFee: ItemAmountFeeInputView? = null
    protected var mivDealDesc: ItemPostscriptInputView? = null
    protected var mivRemark: ItemRemarkInputView? = null
    protected var mBtLeft:Button? = null
    protected var mBtRight:Button? = null

    /**
     * Holds the launching intent's "data" extra. It is null when the extra is absent or of another
     * type, and in that case mBizId and mBizType stay unset.
     */
    protected var mParamsBean: ParamsBean? = null
    protected var mBizId: String? = null
    /**
     * Replaced by the picker result and cleared by the account row's second listener. It is read
     * by the workflow checks and by getParamsMap.
     */
    protected var mAccount:Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned ahead of super.onCreate, so any base setup that runs inside that call already
        // sees edit mode, bizId and bizType.
        mOperateType = Constants.Operate.EDIT
        intent?.run {
            mParamsBean = getSerializableExtra("data") as? ParamsBean
            mParamsBean?.run {
                mBizId = bizId
                mBizType = bizType
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun getMenuResId(): Int {
        return -1
    }

    override fun initView() {
        super.initView()
        mivPeriod = findViewById(R.id.miv_period)
        mivTradeTime = findViewById(R.id.miv_trade_time)
        mivAmount = findViewById(R.id.miv_amount)
        mivAccount = findViewById(R.id.miv_account)
        mivFee = findViewById(R.id.miv_fee)
        mivDealDesc = findViewById(R.id.miv_deal_desc)
        mivRemark = findViewById(R.id.miv_remark)
        mBtLeft = findViewById(R.id.bw_btn_left)
        mBtRight = findViewById(R.id.bw_btn_right)

        // The user, department and amount rows are shown but disabled, so this screen never edits
        // their values.
        mivUser.isEnabled = false
        mivDept.isEnabled = false
        mivAccount?.setTopLeftTextString("付款账户")
        mivAccount?.setTvItemIsMust(true)
        mivTradeTime?.setTopLeftTextString("付款日期")

        mivAmount?.isEnabled = false

        // The left button, which saves with "1", starts hidden. A subclass must show it to offer
        // that path.
        mBtLeft?.visibility = View.GONE
        setCustomMenu()
    }

    override fun initEvent() {
        super.initEvent()
        // The first listener opens the account picker. The second ignores its two arguments and
        // only clears mAccount; it does not refresh the workflow.
        mivAccount?.setListener(View.OnClickListener { accountClick() }, { _, _ ->  mAccount = null})
        // save receives "1" from the left button and "0" from the right, passed in as the
        // onlinePayment flag.
        mBtLeft?.setOnClickListener { save("1") }
        mBtRight?.setOnClickListener { save("0") }
    }

    /**
     * 保存数据
     */
    abstract fun save(onlinePayment: String)

    /**
     * 更新账户对应的界面
     */
    abstract fun updateAccountView()

    /**
     * 设置自定义的菜单
     */
    abstract fun setCustomMenu()

    /**
     * Under the online-pay condition the workflow type is fixed to "rp_online". Otherwise the base
     * class picks it.
     */
    override fun getWorkflowType() {
        //根据账户是否为支付宝获取相关的流程信息
        if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
            mWorkflowType = "rp_online"
        } else {
            super.getWorkflowType()
        }
    }

    /**
     * Workflow data is requested only under that same online-pay condition. In every other case
     * nothing is fetched.
     */
    override fun triggerGetWorkflowData() {
        if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
            super.triggerGetWorkflowData()
        }
    }

    override fun getWorkflowMap(): HashMap<String, Any?> {
        val map  = super.getWorkflowMap()
        // bizType is dropped from the workflow map. The amount is added with FmtUtil.removeTs
        // applied, and falls back to "0" when the amount row is missing.
        map.remove("bizType")
        map["amount"] = FmtUtil.removeTs(mivAmount?.centerRightEditString ?: "0")
        return map
    }

    /**
     * 账户改变时调用
     */
    protected open fun accountChange() {
        // This method does nothing when the container is absent. Otherwise it recomputes the
        // workflow type before fetching data, so the fetch uses the type that matches the new
        // account.
        mApprovalRecipientContainer?.run {
            if (ThirdPayUtil.isOnlinePaySQBizType(mBizType) && ThirdPayUtil.isAliOnlinePay(mAccount)) {
                visibility = View.VISIBLE
                //流程信息变化
                getWorkflowType()
                triggerGetWorkflowData()
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                REQ_ACCOUNT ->{
                    // An OK result without a data extra sets mAccount to null. That skips the
                    // label and updateAccountView, but accountChange still runs and hides the
                    // approval container.
                    mAccount = data?.getSerializableExtra("data") as Account?
                    mAccount?.run {
                        mivAccount?.setCenterLeftTextString(ThirdPayUtil.getOnlinePayLab(mActivity,this))
                        updateAccountView()
                    }
                    accountChange()
                }
                else ->{
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getParamsMap(): HashMap<String, Any> {

        // Keys for missing views or an unchosen account are left out. The fee is sent only while
        // its row is visible.
        val paramsMap = super.getParamsMap()
        paramsMap["bizType"] = mBizType
        mAccount?.run {
            paramsMap["accountId"] = mAccount?.accountId
        }
        mivTradeTime?.run {
            paramsMap["tradeTime"] = mivTradeTime?.centerLeftTextString
        }
        mivAmount?.run {
            paramsMap["amount"] = FmtUtil.removeTs(mivAmount?.centerRightEditString)
        }
        mivFee?.run {
            if(mivFee?.visibility == View.VISIBLE){
                paramsMap["fee"] = mivFee?.centerRightEditString
            }
        }
        mivDealDesc?.run {
            paramsMap["dealDesc"] = mivDealDesc?.centerLeftEditString
        }
        mivRemark?.run {
            paramsMap["remark"] = mivRemark?.centerLeftEditString
        }
        return paramsMap
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The delete item is consumed here. Other ids go to the base class.
            R.id.action_delete -> delete()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * 删除操作
     */
    private fun delete() {
        // The delete presenter is created and attached only after the user confirms. Its URL is
        // built from mBizType, mBizId and mIsAlter.
        DialogUtil.showSettingDelTip(mActivity){_, _->
            val p = BusinessDeleteContract.P()
            p.attachView(mActivity,this@BaseFkActivity)
            p.setUrl(IntentBean.getInstance(mBizType,mBizId),mIsAlter)
            p.delete()
        }
    }

    override fun onDeleteSuccess() {
        // Returns RESULT_OK with delete=true, so the caller can tell a deletion apart from a
        // normal save, and then closes the screen.
        val intent = Intent()
        intent.putExtra("delete",true)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }


    open fun accountClick(){
        // The current account goes into the ParamsBean sent to PickAccountFragment. The answer
        // comes back in onActivityResult under REQ_ACCOUNT.
        IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickAccountFragment::class.java,
                ParamsBean(mAccount)), REQ_ACCOUNT)
    }

    /**
     * 核销人员名称，以逗号分隔；无人员时返回“全部”
     */
    protected fun getUserNames(hxList : List<HeXiaoListBean>?): String {
        // A null or empty list returns "全部". This also guarantees userNames is non-empty when
        // substring runs below, so its end index is never -1.
        if (hxList.isNullOrEmpty()) return "全部"
        //核销的人员信息
        var userNames = ""
        hxList.forEach {
            userNames += it.userName + ","
        }
        // Example: users A and B build "A,B,", and cutting the last character gives "A,B".
        return userNames.substring(0,userNames.length-1)
    }

    companion object {
        /**
         * Matched in onActivityResult for the account picker. Any other request code goes to the
         * base class.
         */
        private const val REQ_ACCOUNT = 10
    }
}
