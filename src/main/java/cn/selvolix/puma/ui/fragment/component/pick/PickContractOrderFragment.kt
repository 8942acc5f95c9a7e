/*
 * Lets the user pick contract or order rows for a payee, enter an amount for each picked row, and
 * link settlement documents to that amount. Rows come from paged loading, and earlier picks passed
 * in through mContractOrderList are applied to them again. Checking a row fetches its settlements,
 * which caculateJieSuanNum then fills in order from the row's amount. Lowering an amount later
 * asks whether to spread it again. Each row's TextView tag stays false while code sets the field's
 * text, so the text watcher ignores those changes. Saving hands the rows and picks to the
 * presenter.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.InvoiceApplyJieSuanContract
import cn.selvolix.puma.contract.component.pick.PickContractOrderContract
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.HashMap

/**
 * Two row layouts exist: bizType "203" binds rows with detailInvoiceApply and caps amounts at
 * applicableAmount; "204" binds them with detailInvoiceIns, caps at unInvoiceAmount and shows a
 * running total.
 */
class PickContractOrderFragment : BaseMvpListFragment<PickContractOrderContract.P, InvoiceApplyContractBean.ListBean>()
        , PickContractOrderContract.View {

    private var mBtnConfirm: TextView? = null
    /**
     * Only bound for bizType "204", so for any other type itemSelectChange computes a total but
     * writes it nowhere.
     */
    private var mTvSelectTotal: TextView? = null
    private var mPayee: Payee? = null
    var mBizType: String? = null
    /**
     * Stays CHECK unless the ParamsBean argument sets it, and is passed on unchanged to the
     * settlement picker.
     */
    private var mOperateType = Constants.Operate.CHECK
    /**
     * Picks made before this screen opened, then updated or added to from each settlement picker
     * result; detailApplyData and onActivityResult copy them onto the loaded rows by contractId.
     */
    private var mContractOrderList: MutableList<InvoiceApplyContractBean.ListBean>? = null
    /**
     * Set from the row's adapter position each time its settlement label is clicked.
     */
    private var mClickPosition = 0
    /**
     * Kept so onGetSuccess can refresh the list after earlier picks are applied to the rows.
     */
    private var mAdapter: QuickAdapter<InvoiceApplyContractBean.ListBean>? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pick_contract_order_list
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_save
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If no ParamsBean is under "paramsBean", every field keeps its default, bizType stays
            // null, and neither bizType branch in initView or convert runs.
            val paramsBean = it.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {

                mContractOrderList = paramsBean.contractOrderList

                mPayee = paramsBean.payee
                mBizType = paramsBean.bizType
                mOperateType = paramsBean.operateType
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("选择合同/订单")

        // For "203" the bottom bar with the total and confirm button is hidden; for "204" it is
        // shown and wired. Any other value leaves the layout's default visibility.
        when (mBizType) {
            "203" -> {
                findViewById<View>(R.id.cl_bottom).visibility = View.GONE
            }
            "204" -> {
                findViewById<View>(R.id.cl_bottom).visibility = View.VISIBLE
                mTvSelectTotal = findViewById(R.id.tv_selectTotal)
                mBtnConfirm = findViewById(R.id.btn_confirm)
                // The confirm button saves through the same path as the menu save item.
                mBtnConfirm?.setOnClickListener { intoMenuSave() }
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<InvoiceApplyContractBean.ListBean, BaseViewHolder> {

        // The adapter works directly on the base class's mList, so changes to row beans made here
        // are what intoMenuSave later sends.
        mAdapter = object : QuickAdapter<InvoiceApplyContractBean.ListBean>(mList, R.layout.contract_order_child_view) {
            override fun convert(helper: BaseViewHolder, bean: InvoiceApplyContractBean.ListBean?) {
                // Holders are not reused, so the listeners attached below are not carried over to
                // other rows by recycling.
                helper.setIsRecyclable(false)
                // Making the tapped row focusable and asking for focus takes focus away from an
                // amount field in another row, which runs that field's focus-loss listener.
                // Returning false lets the touch go on to child views as usual.
                helper.itemView.setOnTouchListener { _, _ ->
                    helper.itemView.isFocusable = true
                    helper.itemView.isFocusableInTouchMode = true
                    helper.itemView.requestFocus()
                    false
                }
                if (bean != null) {
                    when (mBizType) {
                        "203" -> detailInvoiceApply(helper, bean)
                        "204" -> detailInvoiceIns(helper, bean)
                    }
                }

            }

        }
        return mAdapter as QuickAdapter<InvoiceApplyContractBean.ListBean>
    }

    /**
     * 选中的item发生改变
     */
    fun itemSelectChange() {


        // Sums inputAmount over rows whose isCheck is "1"; unchecked rows and null beans add
        // nothing. For example, two checked rows of 100 and 50.5 show 150.5 in the format FmtUtil
        // gives.
        var totalAmount = 0.0
        if (mList != null) {
            for (contractOrderBean in mList) {
                when {
                    TextUtils.equals(contractOrderBean?.isCheck, "1") -> {
                        totalAmount += contractOrderBean?.inputAmount ?: 0.00
                    }
                }
            }
        }
        mTvSelectTotal?.text = FmtUtil.fmtAmount(totalAmount)
    }

    /**
     * Binds one row for bizType "204". The amount entered here may not exceed unInvoiceAmount, and
     * every change updates the running total.
     */
    fun detailInvoiceIns(helper: BaseViewHolder, bean: InvoiceApplyContractBean.ListBean) {
        val mTvFirst = helper.itemView.findViewById<TextView>(R.id.tv_first)
        val mTvQiShu = helper.itemView.findViewById<TextView>(R.id.tv_qi_shu)
        val mTvSecond = helper.itemView.findViewById<TextView>(R.id.tv_second)
        val mTvThird = helper.itemView.findViewById<TextView>(R.id.tv_third)
        val mTvFourth = helper.itemView.findViewById<TextView>(R.id.tv_fourth)
        val mLlBenCi = helper.itemView.findViewById<LinearLayout>(R.id.ll_ben_ci)
        val mBenCiInvoice = helper.itemView.findViewById<EditTextWithDel>(R.id.et)
        val mCb = helper.itemView.findViewById<CheckBox>(R.id.cb)
        // The tag is false while this method sets field text, so the watcher added below ignores
        // those changes until getStmt or caculateJieSuanNum sets it to true.
        mTvThird.tag = false
        mTvQiShu.visibility = View.GONE
        // A contractId of "-1" marks the row shown with no contract number. Its amount field is
        // disabled, because the amount comes from the sum of its settlements.
        if (TextUtils.equals(bean.contractId, "-1")) {
            mTvFirst.text = BizDataHelper.setSequenceNumber(helper.adapterPosition) + "无合同"
            mTvFirst.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
            mBenCiInvoice.isEnabled = false
        } else {
            mTvFirst.text = (BizDataHelper.setSequenceNumber(helper.adapterPosition)
                    + bean.contractNo)
            mTvFirst.setTextColor(ViewUtil.getColor(R.color.text_blue))
            mTvSecond.text = "应收票金额：" + FmtUtil.fmtAmount(bean.canInvoiceAmount)
            mTvFourth.text = "未收票余额：" + FmtUtil.fmtAmount(bean.unInvoiceAmount)
            mBenCiInvoice.isEnabled = true
        }
        //处理选中状态
        mCb.setOnCheckedChangeListener(null)
        // The old listener is removed first, so restoring the checked state here does not re-run
        // the fetch-and-fill logic for a bound row.
        if (TextUtils.equals(bean.isCheck, "1")) {
            mCb.isChecked = true
            mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.inputAmount))
            mLlBenCi.visibility = View.VISIBLE
            // Restoring a checked row only counts the settlements it already holds, with no
            // request, and turns the watcher on through the tag.
            getStmt(bean, mTvThird, mBenCiInvoice, mCb, bean.unInvoiceAmount, false)
        } else {
            mCb.isChecked = false
            mBenCiInvoice.setText("0")
            mLlBenCi.visibility = View.GONE
        }
        //校验本次申请和关联结算单的关系
        mCb.setOnCheckedChangeListener { _, isChecked ->

            mTvThird.tag = false
            when {
                // When the row is checked, it becomes picked and its settlements are loaded. A row
                // with no contract takes its amount from all of its settlements; other rows start
                // at the full unInvoiceAmount and then fill settlements from that amount.
                isChecked -> {//选中
                    mLlBenCi.visibility = View.VISIBLE
                    if (TextUtils.equals(bean.contractId, "-1")) {
                        detailNoContractCheck(bean, mBenCiInvoice, mCb, mTvThird)
                    } else {

                        // If unInvoiceAmount is zero, the field text and isCheck are left as they
                        // are here, and only the settlement fetch runs.
                        if (bean.unInvoiceAmount != 0.00) {
                            mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.unInvoiceAmount))
                            bean.inputAmount = bean.unInvoiceAmount
                            //默认为选中状态
                            bean.isCheck = "1"
                            itemSelectChange()
                        }
                        // Passing true sends a request. The reply goes through
                        // detailGetStmtResult, which sets the tag to true once the settlements are
                        // filled.
                        getStmt(bean, mTvThird, mBenCiInvoice, mCb, bean.unInvoiceAmount, true)
                    }
                }
                else -> {//取消选中
                    // Unchecking hides the amount area, clears the settlement label, and resets
                    // the amount, the check flag and isJieSuan. The fetched settlement list stays
                    // on the bean.
                    mLlBenCi.visibility = View.GONE
                    mTvThird.text = ""
                    bean.isJieSuan = "0"
                    bean.inputAmount = 0.00
                    bean.isCheck = "0"
                    itemSelectChange()

                }
            }
        }
        //输入框
        mBenCiInvoice.addTextChangedListener(object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // This only acts after the tag turns true, so the setText calls made while binding
                // and filling do not trigger clamping or a total refresh.
                if (mTvThird.tag as Boolean) {
                    //拿到当前输入金额
                    val inputAmount = FmtUtil.parseDouble(s.toString())
                    // An amount above unInvoiceAmount is replaced by that maximum, with a toast.
                    // The setText re-enters this watcher, which then takes the else branch with
                    // the capped value.
                    if (inputAmount > bean.unInvoiceAmount) {
                        mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.unInvoiceAmount))
                        bean.inputAmount = bean.unInvoiceAmount
                        ToastUtil.customToast("关联单据本次收票总额不能大于订单待收票金额！")
                    } else {
                        bean.inputAmount = inputAmount
                    }
                    // Resetting isJieSuan to "0" means a later caculateJieSuanNum fills the
                    // settlements again from the new amount, instead of just counting them.
                    bean.isJieSuan = "0"
                    itemSelectChange()
                }
            }
        })
        //EditText  获取焦点的时候 记录以前的数据，获取焦点重新得到值，和获取焦点  以前的值比较
        var inputBeforAmount = doubleArrayOf(0.0)
        // The one-element array keeps the value taken when focus is gained, so the focus-loss call
        // of the same listener can read it.
        mBenCiInvoice.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The "before" value is the sum of the settlement amounts currently checked, not
                // the field's earlier text. With checked settlements of 300 and 200 it is 500.
                inputBeforAmount[0] = 0.0
                if (bean.invoiceApplyJieSuanList != null) {
                    for (bean1 in bean.invoiceApplyJieSuanList) {
                        if (TextUtils.equals(bean1.isCheck, "1")) {
                            inputBeforAmount[0] =  MathUtil.add(inputBeforAmount[0], bean1.inputAmount)
                        }
                    }
                } else {
                    inputBeforAmount[0] = 0.0
                }
            } else {
                // When focus is lost, the typed amount is compared with that sum. showUpDateDialog
                // asks only when the amount went down.
                val afterAmount = FmtUtil.parseDouble(mBenCiInvoice.text.toString())
                val beforAmount = inputBeforAmount[0]
                showUpDateDialog(beforAmount, afterAmount, bean, mTvThird, mBenCiInvoice)
            }
        }

        // Opens the settlement picker for this row. The edited row comes back in onActivityResult
        // under REQUEST_CONTRACT_ORDER_JIE_SUAN.
        mTvThird.setOnClickListener {
            mClickPosition = helper.adapterPosition
            IntentUtil.startActivityForResult(mFragment, IntentUtil.getTransFragmentIntent(mActivity,
                    PickInvoiceContractJieSuanNewFragment::class.java, ParamsBean()
                    .setContractOrderBean(bean)
                    .setBizType(mBizType).setOperateType(mOperateType)), Constants.Request.REQUEST_CONTRACT_ORDER_JIE_SUAN)
        }
    }

    /**
     * Binds one row for bizType "203". It matches detailInvoiceIns, but amounts are capped at
     * applicableAmount, and the check and text changes do not call itemSelectChange.
     */
    fun detailInvoiceApply(helper: BaseViewHolder, bean: InvoiceApplyContractBean.ListBean) {
        val mTvFirst = helper.itemView.findViewById<TextView>(R.id.tv_first)
        val mTvQiShu = helper.itemView.findViewById<TextView>(R.id.tv_qi_shu)
        val mTvSecond = helper.itemView.findViewById<TextView>(R.id.tv_second)
        val mTvThird = helper.itemView.findViewById<TextView>(R.id.tv_third)
        val mTvFourth = helper.itemView.findViewById<TextView>(R.id.tv_fourth)
        val mLlBenCi = helper.itemView.findViewById<LinearLayout>(R.id.ll_ben_ci)
        val mBenCiInvoice = helper.itemView.findViewById<EditTextWithDel>(R.id.et)
        val mCb = helper.itemView.findViewById<CheckBox>(R.id.cb)
        mTvThird.tag = false
        mTvQiShu.visibility = View.GONE
        // A no-contract row also hides the two amount lines, because it has no contract figures to
        // show.
        if (TextUtils.equals(bean.contractId, "-1")) {
            mTvFirst.text = BizDataHelper.setSequenceNumber(helper.adapterPosition) + "无合同"
            mTvFirst.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
            mBenCiInvoice.isEnabled = false
            mTvSecond.visibility = View.GONE
            mTvFourth.visibility = View.GONE
        } else {
            mTvFirst.text = (BizDataHelper.setSequenceNumber(helper.adapterPosition)
                    + bean.contractNo)
            mTvSecond.text = "未开票余额：" + FmtUtil.fmtAmount(bean.unInvoiceAmount)
            mTvFourth.text = "可申请余额：" + FmtUtil.fmtAmount(bean.applicableAmount)
            mBenCiInvoice.isEnabled = true
        }
        //处理选中状态
        mCb.setOnCheckedChangeListener(null)
        if (TextUtils.equals(bean.isCheck, "1")) {
            mCb.isChecked = true
            mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.inputAmount))
            mLlBenCi.visibility = View.VISIBLE
            // Here the cap passed on is applicableAmount, so after a refill caculateJieSuanNum can
            // shrink the field only when the settlements add up to less than this.
            getStmt(bean, mTvThird, mBenCiInvoice, mCb, bean.applicableAmount, false)
        } else {
            mCb.isChecked = false
            mBenCiInvoice.setText("0")
            mLlBenCi.visibility = View.GONE
        }
        //校验本次申请和关联结算单的关系
        mCb.setOnCheckedChangeListener { _, isChecked ->

            mTvThird.tag = false
            when {
                isChecked -> {//选中
                    mLlBenCi.visibility = View.VISIBLE
                    if (TextUtils.equals(bean.contractId, "-1")) {
                        detailNoContractCheck(bean, mBenCiInvoice, mCb, mTvThird)

                    } else {
                        // A zero applicableAmount leaves the field and isCheck unchanged; only the
                        // settlement fetch below runs.
                        if (bean.applicableAmount != 0.00) {
                            mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.applicableAmount))
                            bean.inputAmount = bean.applicableAmount
                            //默认为选中状态
                            bean.isCheck = "1"

                        }

                        getStmt(bean, mTvThird, mBenCiInvoice, mCb, bean.applicableAmount, true)
                    }
                }
                else -> {//取消选中
                    mLlBenCi.visibility = View.GONE
                    mTvThird.text = ""
                    bean.isJieSuan = "0"
                    bean.inputAmount = 0.00
                    bean.isCheck = "0"

                }
            }
        }
        //输入框
        mBenCiInvoice.addTextChangedListener(object : CustomTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (mTvThird.tag as Boolean) {
                    //拿到当前输入金额
                    val inputAmount = FmtUtil.parseDouble(s.toString())
                    // Amounts above applicableAmount are replaced by it, with a toast, and the
                    // re-entered watcher then stores the capped value.
                    if (inputAmount > bean.applicableAmount) {

                        mBenCiInvoice.setText(FmtUtil.fmtAmountNoTs(bean.applicableAmount))
                        bean.inputAmount = bean.applicableAmount
                        ToastUtil.customToast("关联单据本次申请总额不能大于订单本次申请金额！")
                    } else {
                        bean.inputAmount = inputAmount
                    }
                    // Clearing isJieSuan makes the next caculateJieSuanNum fill the settlements
                    // again from this amount.
                    bean.isJieSuan = "0"
                }
            }
        })
        //EditText  获取焦点的时候 记录以前的数据，获取焦点重新得到值，和获取焦点  以前的值比较
        var inputBeforAmount = doubleArrayOf(0.0)
        // Same before/after check as the "204" row: the sum of checked settlements is recorded
        // when focus is gained and compared when it is lost.
        mBenCiInvoice.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputBeforAmount[0] = 0.0
                if (bean.invoiceApplyJieSuanList != null) {
                    for (bean1 in bean.invoiceApplyJieSuanList) {
                        if (TextUtils.equals(bean1.isCheck, "1")) {
                            inputBeforAmount[0] = MathUtil.add(inputBeforAmount[0], bean1.inputAmount)
                        }
                    }
                } else {
                    inputBeforAmount[0] = 0.0
                }
            } else {
                val afterAmount = FmtUtil.parseDouble(mBenCiInvoice.text.toString())
                val beforAmount = inputBeforAmount[0]
                showUpDateDialog(beforAmount, afterAmount, bean, mTvThird, mBenCiInvoice)
            }
        }

        // Opens the settlement picker with this row's bean, bizType and operateType, and records
        // which row was clicked.
        mTvThird.setOnClickListener {
            mClickPosition = helper.adapterPosition
            IntentUtil.startActivityForResult(mFragment, IntentUtil.getTransFragmentIntent(mActivity,
                    PickInvoiceContractJieSuanNewFragment::class.java, ParamsBean()
                    .setContractOrderBean(bean)
                    .setBizType(mBizType).setOperateType(mOperateType)), Constants.Request.REQUEST_CONTRACT_ORDER_JIE_SUAN)
        }
    }

    /**
     * Either requests the row's settlements and then fills them (isCbClick true, on a checkbox
     * change), or just counts the ones already checked (false, when restoring a bound row).
     * mEtAmount is the cap used when the field is shrunk.
     */
    private fun getStmt(bean: InvoiceApplyContractBean.ListBean, mTvThird: TextView,
                        mEt: EditTextWithDel, mCb: CheckBox, mEtAmount: Double, isCbClick: Boolean) {
        var isCheck = 0
        // Each request makes a new presenter whose view callback holds this row's views and bean,
        // so the reply updates the row that asked.
        if (isCbClick) {
            val params = HashMap<String, Any>()
            params["payeeId"] = bean.payeeId
            params["contractId"] = bean.contractId

            // contractType is "02" for "204" and "01" for "210"; for "203" no contractType is
            // sent.
            when (mBizType) {
                "204" -> params["contractType"] = "02"
                "210" -> params["contractType"] = "01"
            }
            val invoiceApplyJieSuanContractP = InvoiceApplyJieSuanContract.P()
            invoiceApplyJieSuanContractP.attachView(mActivity, InvoiceApplyJieSuanContract.View { jieSuanBean ->
                detailGetStmtResult(jieSuanBean, bean, mTvThird, mEt, mEtAmount)
            })
            invoiceApplyJieSuanContractP.getInvoiceApplyJieSuan(params)
        } else {
            if (bean.invoiceApplyJieSuanList != null) {
                for (bean1 in bean.invoiceApplyJieSuanList) {
                    if (TextUtils.equals(bean1.isCheck, "1")) {
                        isCheck++
                    }
                }
            }
            // The local count turns the text watcher on right away, because no request is pending.
            mTvThird.tag = true
            mTvThird.text = isCheck.toString() + "个结算单"
        }
    }

    /**
     * 获取结算单返回的结果
     */
    private fun detailGetStmtResult(bizBean: InvoiceApplyJieSuanBean?, bean: InvoiceApplyContractBean.ListBean,
                                    mTvThird: TextView, mEt: EditTextWithDel, mEtAmount: Double) {
        // A null reply or a null list leaves the row as it was: the tag stays false and the label
        // is not changed.
        val list = bizBean?.list
        if (bizBean != null && list != null) {
            //处理结算单
            detailEdit(bean, list)
            //计算本次结算单申请金额
            caculateJieSuanNum(bean, mTvThird, mEt, mEtAmount)
        }
    }

    /**
     *  处理  结算单
     */
    private fun detailEdit(bean: InvoiceApplyContractBean.ListBean, jieSuanList: MutableList<InvoiceApplyJieSuanBean.ListBean>?) {
        var isIn: Boolean
        // Settlements already on the bean keep their check state and amounts. The list is created
        // if the bean has none.
        var isJieSuanList: MutableList<InvoiceApplyJieSuanBean.ListBean> = bean?.invoiceApplyJieSuanList
                ?: mutableListOf()

        if (jieSuanList != null) {

            // A fetched settlement is appended only if no existing entry has the same bizId, so
            // loading again does not add duplicates. For example, existing {A} and fetched {A, B}
            // gives {A, B}.
            for (jieSuanBean in jieSuanList) {
                isIn = false
                for (ed in isJieSuanList) {
                    if (TextUtils.equals(jieSuanBean.bizId, ed.bizId)) {
                        isIn = true
                        break
                    }
                }
                if (!isIn) {
                    isJieSuanList.add(jieSuanBean)
                }
            }
        }
        // The merged list is assigned back to the bean, because a new list was made when the bean
        // had none.
        bean.invoiceApplyJieSuanList = isJieSuanList
    }

    /**
     * 计算结算单得总金额
     */
    private fun caculateJieSuanNum(bean: InvoiceApplyContractBean.ListBean, mTvThird: TextView,
                                   mEt: EditTextWithDel, mEtAmount: Double) {
        // If isJieSuan is "1", the settlements were already filled and are only counted. Otherwise
        // they are filled in list order from the row's inputAmount, and isJieSuan is set to "1".
        var isCheck = 0
        var inputAfterAmount = bean.inputAmount
        when {
            TextUtils.equals(bean.isJieSuan, "1") -> {
                if (bean.invoiceApplyJieSuanList != null) {
                    for (jieSuanBeann in bean.invoiceApplyJieSuanList) {
                        if (TextUtils.equals(jieSuanBeann.isCheck, "1")) {

                            isCheck++
                        }
                    }
                }
            }
            else -> {

                if (bean.invoiceApplyJieSuanList != null) {
                    for (jieSuanBeann in bean.invoiceApplyJieSuanList) {

                        // For example, an input of 500 with settlements of 300, 400 and 100: the
                        // first takes 300 and leaves 200; the second takes 200 and leaves -200;
                        // the third is unchecked, so the count is 2. A null unInvoiceAmount counts
                        // as 0.
                        if (inputAfterAmount > jieSuanBeann.unInvoiceAmount?:0.0) {//如果金额大于全额 则这个结算单 全选
                            jieSuanBeann.isCheck = "1"
                            jieSuanBeann.inputAmount = jieSuanBeann.unInvoiceAmount
                            inputAfterAmount = MathUtil.sub(inputAfterAmount, jieSuanBeann.unInvoiceAmount?:0.0)
                            isCheck++
                        } else if (0.toDouble() < inputAfterAmount && inputAfterAmount <= jieSuanBeann.unInvoiceAmount?:0.0) {

                            // This case covers a remainder that fits within the settlement. The
                            // settlement takes the whole remainder, and subtracting its full
                            // amount makes the remainder zero or negative, so later settlements
                            // are unchecked.
                            jieSuanBeann.isCheck = "1"
                            jieSuanBeann.inputAmount = inputAfterAmount
                            inputAfterAmount = MathUtil.sub(inputAfterAmount, jieSuanBeann.unInvoiceAmount?:0.0)
                            isCheck++

                        } else if (inputAfterAmount <= 0) {

                            // A remainder that is exactly zero also reaches this branch, so
                            // settlements after an exact match are unchecked.
                            jieSuanBeann.isCheck = "0"
                        }
                    }
                }

                //检查当前结算单的总额  是否等于  也就是最后一个结算单是否是部分申请 如果部分申请则更新结算单的申请金额
                when (mBizType) {
                    "203", "204" -> {
                        // The checked settlement amounts are added up again. In the example they
                        // total 500, since the last settlement took only the part that was left.
                        var counInputAmount = 0.00
                        if (bean.invoiceApplyJieSuanList != null && !TextUtils.equals(bean?.isJieSuan, "1")) {
                            for (invoiceApplyJieSuanListBean in bean.invoiceApplyJieSuanList) {
                                if (TextUtils.equals(invoiceApplyJieSuanListBean.isCheck, "1")) {
                                    counInputAmount = MathUtil.add(counInputAmount, invoiceApplyJieSuanListBean.inputAmount)
                                }
                            }
                        }
                        // A total of zero means no settlement was checked, and the field is then
                        // left alone.
                        var isRefushEt = if (counInputAmount == 0.toDouble()) false else true

                        // The field shrinks only when the settlements cover less than the cap. For
                        // example, a cap of 600 with settlements totalling 500 sets the field and
                        // inputAmount to 500; a total equal to or above the cap changes nothing.
                        if (counInputAmount < mEtAmount && isRefushEt) {//结算单合计小于本次金额时刷新输入框

                            mEt.setText(FmtUtil.fmtAmountNoTs(counInputAmount))
                            bean.inputAmount = counInputAmount

                        }
                    }
                }
                // Marking the row as filled means later restores and counts do not redistribute
                // the amounts, until the text watcher or unchecking resets the flag.
                bean.isJieSuan = "1"
            }
        }

        // The text watcher is turned on only here, after the filling code has finished its own
        // setText calls.
        mTvThird.tag = true
        mTvThird.text = isCheck.toString() + "个结算单"
    }


    /**
     * 弹出是否确认修改结算单dialog
     * inputBeforAmount  是 获取焦点之前的输入得金额
     * inputAfterAmount  是 失去焦点之后的输入金额
     */
    private fun showUpDateDialog(inputBeforAmount: Double, inputAfterAmount: Double, bean: InvoiceApplyContractBean.ListBean
                                 , mTvThird: TextView, mEt: EditTextWithDel) {
        // A row with no settlements never shows the dialog.
        if (bean.invoiceApplyJieSuanList == null) {
            return
        }
        var jieSuanAmount = 0.toDouble()
        bean.invoiceApplyJieSuanList.forEach { item ->
            if (TextUtils.equals(item.isCheck, "1")) {
                jieSuanAmount += item.inputAmount
            }
        }
        // Nothing is asked when the amount stayed the same or rose. For example, a before value of
        // 500 and an after value of 300 shows the dialog, while 500 and 500 does not.
        if (inputAfterAmount >= inputBeforAmount) {
            return
        }
        var tip = ""
        when (mBizType) {
            "203" ->
                tip = "修改的本次申请已小于关联结算单的申请金额，是否自动更新关联结算单的申请金额？"
            "204" ->
                tip = "修改的本次收票已小于关联结算单的本收开票，是否自动更新关联结算单的收票金额？"
            "210" ->
                tip = "修改的本次开票已小于关联结算单的本次开票，是否自动更新关联结算单的开票金额？"
        }
        // "Auto update" fills the settlements again from the new amount. That works because the
        // watcher already stored the amount and reset isJieSuan. "Don't update" puts the before
        // sum back in the field, and with the watcher on, that also sets inputAmount back.
        DialogUtil.showTwo(mActivity, "提示", tip, "自动更新", "不更新", DialogInterface.OnClickListener { _, _ ->
            caculateJieSuanNum(bean, mTvThird, mEt, inputAfterAmount)

        }) { _, _ -> mEt.setText(FmtUtil.fmtAmountNoTs(inputBeforAmount)) }

    }

    /**
     *
     * 无合同校验结算单勾选情况，默认应收票金额
     */
    private fun detailNoContractCheck(bean: InvoiceApplyContractBean.ListBean, mEt: EditTextWithDel,
                                      mCb: CheckBox, mTvThird: TextView) {
        // Requests settlements for a no-contract row, using the same payee and contract parameters
        // as getStmt.
        val params = HashMap<String, Any>()
        params["payeeId"] = bean.payeeId
        params["contractId"] = bean.contractId

        when (mBizType) {
            "204" -> params["contractType"] = "02"
            "210" -> params["contractType"] = "01"
        }
        val invoiceApplyJieSuanContractP = InvoiceApplyJieSuanContract.P()
        invoiceApplyJieSuanContractP.attachView(mActivity, InvoiceApplyJieSuanContract.View { bizBean ->

            val list: MutableList<InvoiceApplyJieSuanBean.ListBean>? = bizBean?.list

            // The reply is used only if the checkbox is still checked, so a reply that arrives
            // after unchecking does not pick the row again.
            if (bizBean != null && list != null && mCb.isChecked) {
                //处理结算单
                detailEdit(bean, list)
                // Every merged settlement is checked at its full unInvoiceAmount, and the row's
                // amount becomes their sum. For example, 120 and 80 give 200.
                var count = 0.00
                bean.invoiceApplyJieSuanList.forEach { item ->
                    item.isCheck = "1"
                    item.inputAmount = item.unInvoiceAmount
                    count = MathUtil.add(count, item.unInvoiceAmount)
                }
                mEt.setText(FmtUtil.fmtAmountNoTs(count))
                bean.inputAmount = count
                bean.isCheck = "1"
                bean.isJieSuan = "1"
                mTvThird.text = bean.invoiceApplyJieSuanList.size.toString() + "个结算单"
                // The tag turns true only after the field text is set, so that setText does not
                // reach the watcher's cap check.
                mTvThird.tag = true
                itemSelectChange()
            }
        })
        invoiceApplyJieSuanContractP.getInvoiceApplyJieSuan(params)
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
    }

    override fun intoMenuSave() {
        // The presenter gets the fragment, every loaded row with its check state and amounts, and
        // the list of picks.
        mPresenter?.save(this, mList, mContractOrderList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == Activity.RESULT_OK && requestCode == Constants.Request.REQUEST_CONTRACT_ORDER_JIE_SUAN -> {

                // The picker returns one edited row bean under "data". A missing or wrong-typed
                // extra gives null, and nothing changes.
                val tag = data?.getSerializableExtra("data") as? InvoiceApplyContractBean.ListBean
                if (tag is InvoiceApplyContractBean.ListBean) {
                    if (mContractOrderList == null) {
                        mContractOrderList = mutableListOf()
                    }
                    // Picks are matched by contractId: an existing pick is replaced, and a new one
                    // is appended.
                    val index = mContractOrderList!!.indexOfFirst { TextUtils.equals(it.contractId, tag.contractId) }
                    if (index >= 0) mContractOrderList!!.set(index, tag) else mContractOrderList!!.add(tag)
                    //接口返回后的数据
                    for (i in 0..(mList.size - 1)) {
                        // Each loaded row is replaced by the stored pick with the same contractId.
                        // return@forEach only ends the current lambda call, so the remaining picks
                        // are still compared.
                        mContractOrderList?.forEach { item ->
                            val contractOrderBean = mList.get(i)
                            if (TextUtils.equals(contractOrderBean?.contractId, item.contractId)) {
                                mList.set(i, item)
                                return@forEach
                            }

                        }
                    }
                    // The row objects in mList were replaced, so the whole list is redrawn, and
                    // the total is then worked out from the new beans.
                    mQuickAdapter!!.notifyDataSetChanged()
                    itemSelectChange()
                }

            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The filter is set before each load: contractType "01" for "203" and "02" for "204", plus the
     * payee's id, which is null when no payee was passed in.
     */
    override fun loadData(loadType: Int) {
        when (mBizType) {
            "203" -> mParams["contractType"] = "01"
            "204" -> mParams["contractType"] = "02"
        }
        mParams["payeeId"] = mPayee?.payeeId
        super.loadData(loadType)
    }

    override fun onGetSuccess(response: InvoiceApplyContractBean, loadType: Int, currentPage: Int) {

        val listBean: MutableList<InvoiceApplyContractBean.ListBean>? = response.list
        // handleData merges the page into mList according to loadType, and uses pageInfo to decide
        // whether more pages remain.
        handleData(mList, listBean, loadType, response.pageInfo.loadFinish(currentPage),
                response.pageInfo.pageSize)
        // Earlier picks must be applied after every page is merged, because the newly loaded beans
        // start out unchecked.
        detailApplyData()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 回显申请数据
     */
    private fun detailApplyData() {
        if (mContractOrderList != null) {
            // Only picks with isCheck "1" are copied. Each one's amount and settlement list are
            // put on the loaded row with the same contractId, and rows with no matching pick are
            // left alone.
            mContractOrderList?.forEach { item ->
                if (TextUtils.equals(item.isCheck, "1")) {
                    for (contractOrderBean in mList) {
                        if (contractOrderBean != null) {
                            if (TextUtils.equals(contractOrderBean.contractId, item.contractId)) {
                                contractOrderBean.isCheck = "1"
                                contractOrderBean.inputAmount = item.inputAmount
                                contractOrderBean.invoiceApplyJieSuanList = item.invoiceApplyJieSuanList

                            }
                        }
                    }
                }
            }
            // Recomputed once after all picks are applied, so the total covers only rows that are
            // already loaded.
            itemSelectChange()

        }
    }
}
