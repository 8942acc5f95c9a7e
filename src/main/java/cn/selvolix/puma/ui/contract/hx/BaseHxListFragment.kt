/*
 * Drives an abstract list screen of HeXiaoListBean rows: filter views (payee, trade time, stop
 * time, staff, project, biz type, exceed checkbox) reload the list, and the user ticks rows and
 * edits an amount on each. State passes in through the "paramsBean" argument, and pickers return
 * their choice through onActivityResult; each new pick clears mCheckList and reloads. Each row's
 * isCheck and inputAmount live on the beans in mList. calculate sums them into mTotalAmount and
 * enables the centre button. setListData restores earlier selections from mCheckList onto fresh
 * pages through the subclass's isSelected. On confirm, beforeOkEvent rebuilds mCheckList and then
 * the subclass's okEvent runs.
 */
package cn.selvolix.puma.ui.contract.hx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.BasePageData
import cn.selvolix.commonbiz.bean.HeXiaoListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.EditTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperCheckBox
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBizTypeView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerTextView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView
import cn.selvolix.puma.util.FmtUtil
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Subclasses supply the presenter type, okEvent and isSelected. They can override beforeOkEvent,
 * checkedChanged, handleCheckList and calculate.
 */
abstract class BaseHxListFragment<P : BaseListPresenter<*>> : BaseSearchListFragment<P, HeXiaoListBean>() {

    /**
     * Null when the argument is missing or is not a ParamsBean.
     */
    protected var mParamsBean: ParamsBean? = null

    /**
     * Any launch through this launcher that comes back RESULT_OK closes the host activity with
     * RESULT_OK.
     */
    protected var mLauncher: ActivityResultLauncher<Intent>? = null

    protected var mBizType: String? = null
    protected var mBizId: String? = null
    protected var mPayee: Payee? = null
    protected var mStaff: Staff? = null
    protected var mProject: Project? = null
    /**
     * Stays 0 unless the arguments carry a period or the trade time view changes.
     */
    protected var mPeriod: Int = 0

    /**
     * Sum of inputAmount over checked rows in mList, rewritten only by calculate.
     */
    protected var mTotalAmount: Double = 0.0

    protected var mivCustomer: ItemCustomerTextView? = null
    protected var mivTradeTime: ItemTradeTimeView? = null
    protected var mivStopTime: ItemTradeTimeView? = null
    protected var mivUser: ItemUserView? = null
    protected var mivProject: ItemProjectSelectView? = null
    protected var mTvTotalAmount: TextView? = null
    protected var mTvTitle: TextView? = null
    protected var mBtCenter: Button? = null
    protected var mivBizType: ItemBizTypeView? = null
    protected var mCbIsExceed:CheckBox?=null
    //已经选中的核销明细
    protected val mCheckList = mutableListOf<HeXiaoListBean>()

    override fun getOptionMenuRes(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParamsBean = it.getSerializable("paramsBean") as? ParamsBean
            mParamsBean?.let { paramsBean ->
                mBizType = paramsBean.bizType
                mBizId = paramsBean.bizId
                mPayee = paramsBean.payee
                mStaff = paramsBean.staff
                mProject = paramsBean.project
                // A null period in the arguments becomes 0.
                mPeriod = paramsBean.period ?: 0
                // Seeds the selections, so the first setListData can re-check those rows.
                paramsBean.hxList?.let { mCheckList.addAll(it) }
            }
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // Results other than RESULT_OK leave this screen open.
        mLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mivCustomer = findViewById(R.id.miv_customer) as ItemCustomerTextView?
        mivTradeTime = findViewById(R.id.miv_trade_time) as ItemTradeTimeView?
        mivStopTime = findViewById(R.id.miv_stop_time) as ItemTradeTimeView?
        mivUser = findViewById(R.id.miv_user) as ItemUserView?
        mivProject = findViewById(R.id.miv_project_select) as ItemProjectSelectView?
        mTvTotalAmount = findViewById(R.id.tv_total_amount) as TextView?
        mTvTitle = findViewById(R.id.tv_title) as TextView?
        mBtCenter = findViewById(R.id.bw_btn_center) as Button?
        mivBizType = findViewById(R.id.miv_bizType) as ItemBizTypeView?
        mCbIsExceed = findViewById(R.id.cb_isexceed) as CheckBox?
        mBtCenter?.isEnabled = false
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mivCustomer?.setListener {
            startActivityForResult(PickPayeesActivity.newInstance(mActivity,
                    ParamsBean("5", mPayee)), Constants.Request.CUSTOMER)
        }
        mivTradeTime?.setListener {
            // Recomputes the period from the trade time text before reloading; the stop time and
            // biz type listeners only reload.
            mPeriod = PeriodUtil.getPeriod(mivTradeTime!!.centerLeftTextString)
            loadData(Constants.REFRESH)
        }
        mivStopTime?.setListener {
            loadData(Constants.REFRESH)
        }
        mivBizType?.setListener {
            loadData(Constants.REFRESH)
        }
        // The first lambda opens the staff picker. The second drops the staff filter and reloads,
        // but unlike a new pick it does not clear mCheckList.
        mivUser?.setListener({
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity,
                    PickStaffFragment::class.java, ParamsBean(mStaff)), Constants.Request.STAFF)
        }, { _, _ ->
            mStaff = null
            loadData(Constants.REFRESH)
        })
        mivProject?.setListener({
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment::class.java, ParamsBean(mProject)),
                    Constants.Request.PROJECT)
        }, { _, _ ->
            mProject = null
            loadData(Constants.REFRESH)
        })
        mCbIsExceed?.setOnCheckedChangeListener { _, _ ->
            loadData(Constants.REFRESH)
        }
        mBtCenter?.setOnClickListener {
            // beforeOkEvent runs first so okEvent sees an mCheckList rebuilt from the ticked rows.
            if (mTotalAmount != 0.0) {
                beforeOkEvent()
                okEvent()
            } else {
                // With a zero total, the first message is shown only if the customer row is
                // visible and still empty; otherwise the zero-amount message is shown.
                if (mivCustomer?.visibility == View.VISIBLE && TextUtils.isEmpty(mivCustomer?.centerLeftTextString)) {
                    ToastUtil.customToast("请先选择往来单位！")
                } else {
                    ToastUtil.customToast("核销金额不能为0！")
                }
            }
        }
    }

    //确认之前执行，可重写
    open fun beforeOkEvent() {
        // Rebuilds the selection from mList alone, so any stored selection whose row is not in the
        // loaded list is dropped.
        mCheckList.clear()
        mList.forEach {
            if (it.isCheck) {
                mCheckList.add(it)
            }
        }
    }

    /**
     * A new payee, staff or project invalidates earlier selections, so mCheckList is cleared
     * before the reload. If the returned extra is missing or of another type, the field becomes
     * null and no reload happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.Request.CUSTOMER -> {
                    mPayee = data?.getSerializableExtra("data") as? Payee
                    mPayee?.let {
                        mivCustomer?.centerLeftTextString = it.payeeName
                        mCheckList.clear()
                        loadData(Constants.REFRESH)
                    }
                }
                Constants.Request.STAFF -> {
                    mStaff = data?.getSerializableExtra("data") as? Staff
                    mStaff?.let {
                        // Falls back to realName when userName is empty.
                        var userName = it.userName
                        if (TextUtils.isEmpty(userName)) {
                            userName = it.realName
                        }
                        mivUser?.setCenterLeftTextString(userName)
                        mCheckList.clear()
                        loadData(Constants.REFRESH)
                    }
                }
                Constants.Request.PROJECT -> {
                    mProject = data?.getSerializableExtra("data") as? Project
                    mProject?.let {
                        mivProject?.setCenterLeftTextString(it.projectName)
                        mCheckList.clear()
                        loadData(Constants.REFRESH)
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // Cancelled or failed results are passed to the base class untouched.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Binds a row's checkbox, amount field and side line to its bean, so the state survives view
     * recycling.
     */
    protected fun initEtCbLine(helper: BaseViewHolder, data: HeXiaoListBean) {
        val et = helper.getView<EditTextWithDel>(R.id.et)
        val cb = helper.getView<SuperCheckBox>(R.id.cb)
        val vLine = helper.getView<View>(R.id.v_line)
        // The listener is detached before restoring the state, so binding a recycled row does not
        // run checkedChanged.
        cb?.setOnCheckedChangeListener(null)
        cb?.setChecked(data.isCheck)
        cb?.setOnCheckedChangeListener { buttonView, isChecked ->
            checkedChanged(cb, isChecked, vLine, et, data)
        }
        ViewUtil.dealEditTextRecycle(et, object : EditTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val inputAmount = FmtUtil.parseDouble(editable.toString())
                // Example: with balAmount 100, typing 150 rewrites the field to 100 and leaves
                // inputAmount unchanged on that pass. Typing 60 stores 60 and recomputes the
                // total.
                if (inputAmount > data.balAmount) {
                    et.setText(FmtUtil.fmtAmountNoTs(data.balAmount))
                } else {
                    data.inputAmount = inputAmount
                    calculate()
                }
            }

            // Redraws the field from the checkbox state, the same way setCheckViewStyle does.
            override fun initEditTextContent() {
                val isChecked = cb.isChecked
                if (isChecked) {
                    vLine?.setBackgroundColor(resources.getColor(R.color.text_blue))
                    et?.visibility = View.VISIBLE
                    data.isCheck = true
                    if (data.inputAmount != 0.0) {
                        et?.setText(FmtUtil.fmtAmountNoTs(data.inputAmount))
                    } else {
                        et?.setText(FmtUtil.fmtAmountNoTs(data.balAmount))
                    }
                } else {
                    vLine?.setBackgroundColor(resources.getColor(R.color.background_app))
                    et?.visibility = View.INVISIBLE
                    data.isCheck = false
                    et?.setText("")
                }
            }
        })
        // The IME action moves focus to the next view below and consumes the event.
        et?.setOnEditorActionListener { textView, actionId, event ->
            val view = textView.focusSearch(View.FOCUS_DOWN)
            view?.requestFocus(View.FOCUS_DOWN)
            true
        }
    }
    /**
     * Counts checked rows in the loaded mList, not in mCheckList.
     */
    protected fun getCheckSize():Int{
        var count = 0
        for (data in mList) {
            if (data.isCheck) {
                count++
            }
        }
        return count
    }
    open fun checkedChanged(cb: SuperCheckBox?,isChecked: Boolean, vLine: View, et: EditTextWithDel,data: HeXiaoListBean) {
        // Taken before this row's isCheck changes, so a fresh check is not yet counted.
        val  checksize = getCheckSize()
        // When mxExceedHx reports true for a new check, the box is reverted without an event, and
        // neither the style nor the check list changes. Unchecking is never blocked.
        if (isChecked && BizConfigHelper.getInstance().mxExceedHx(mBizType,checksize,1)) {
            cb?.setCheckedNoEvent(false)
            return
        }
        setCheckViewStyle(isChecked, vLine, et, data)
        handleCheckList(isChecked, data)
    }


    /**
     * Empty hook, called after the row's style and isCheck are updated.
     */
    open fun handleCheckList(isChecked: Boolean,data: HeXiaoListBean) {
    }

    /**
     * inputAmount is kept on uncheck, so re-checking shows the earlier amount. Example:
     * inputAmount 0 with balAmount 80 fills in 80, while inputAmount 30 fills in 30.
     */
    private fun setCheckViewStyle(isChecked: Boolean, vLine: View?, et: EditTextWithDel?, data: HeXiaoListBean) {
        if (isChecked) {
            vLine?.setBackgroundColor(resources.getColor(R.color.text_blue))
            et?.visibility = View.VISIBLE
            data.isCheck = true
            if (data.inputAmount != 0.0) {
                et?.setText(FmtUtil.fmtAmountNoTs(data.inputAmount))
            } else {
                et?.setText(FmtUtil.fmtAmountNoTs(data.balAmount))
            }
        } else {
            vLine?.setBackgroundColor(resources.getColor(R.color.background_app))
            et?.visibility = View.INVISIBLE
            data.isCheck = false
            et?.setText("")
        }
    }

    /**
     * Unchecked rows are skipped even if they still hold an inputAmount; checked rows of 10 and 25
     * give 35.
     */
    protected open fun calculate() {
        mTotalAmount = 0.0
        mList.forEach {
            if (it.isCheck) {
                mTotalAmount =  MathUtil.add(mTotalAmount, it.inputAmount)
            }
        }
        // A zero or negative total disables the confirm button.
        mBtCenter?.isEnabled = mTotalAmount > 0
        mTvTotalAmount?.text = "核销金额：${FmtUtil.fmtAmount(mTotalAmount)}"
    }

    abstract fun okEvent()

    /**
     * Decides whether a freshly loaded row is the same entry as a stored selection.
     */
    abstract fun isSelected(srcBean: HeXiaoListBean, loadBean: HeXiaoListBean):Boolean

    //设置列表数据，并恢复已选中明细的勾选状态和金额
    protected fun setListData(responseList: List<HeXiaoListBean>?, pageInfo: BasePageData.PageInfo?, loadType: Int, curPage: Int) {
        if (!responseList.isNullOrEmpty()) {
            // For each stored selection, only the first matching response row is checked. It gets
            // the stored amount, or its own balAmount when the stored amount is 0; for example,
            // stored 0 with a balance of 50 gives 50.
            mCheckList.forEachIndexed { index, hexiaoBean ->
                for (responseBean in responseList) {
                    if (isSelected(hexiaoBean, responseBean)) {
                        responseBean.isCheck = true
                        if (hexiaoBean.inputAmount == 0.0) {
                            responseBean.inputAmount = responseBean.balAmount
                        } else {
                            responseBean.inputAmount = hexiaoBean.inputAmount
                        }
                        if (hexiaoBean != responseBean) {
                            // Swaps in the new instance so that later edits to the row also reach
                            // mCheckList.
                            mCheckList.set(index, responseBean)
                        }
                        break
                    }
                }
            }
        }
        // Without page info, loading counts as finished with a page size of 1.
        val loadFinish = pageInfo?.loadFinish(curPage) ?: true
        val pageSize = pageInfo?.pageSize ?: 1
        handleData(mList, responseList, loadType, loadFinish, pageSize)
        mQuickAdapter.notifyDataSetChanged()
        // Runs after the adapter refresh so the restored rows are counted in the total.
        calculate()
    }
}
