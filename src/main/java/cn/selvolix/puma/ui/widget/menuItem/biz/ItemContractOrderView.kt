/*
 * Renders a list of contract or order beans as checkable rows inside a LinearLayout and keeps a
 * summary amount field in step with the rows that are checked. Call setBizTypeOperateType before
 * setData, because mBizType sets up the summary field and picks which of the three row builders
 * runs; a null or unknown type renders nothing. Checking a row fetches settlement sheets through
 * InvoiceApplyJieSuanContract.P, merges them into the bean by bizId and spreads the row amount
 * across them. Each row writes its state straight into the shared beans (isCheck, inputAmount,
 * isJieSuan), and caculateTotalAmount sums the checked beans on an IO coroutine before posting the
 * result on Main. LiveData fields pass "more" taps and settlement-label taps to observers.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean.ListBean
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean
import cn.selvolix.commonbiz.util.DataFmtUtils
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.InvoiceApplyJieSuanContract
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.util.FmtUtil

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemContractOrderView : FrameLayout {

    //展示list
    var mList: MutableList<ListBean>? = null
    /**
     * Deep copy taken by clearJinXiangSelect just before mList is emptied. getContractOrders falls
     * back to it, so "more" taps after a clear still return those rows, each with isCheck "0".
     */
    var mListBak: MutableList<ListBean>? = null
    private var mBizType: String? = null
    /**
     * Both "more" LiveData fields receive getContractOrders(). When mList is non-empty, that
     * result is the same list object the rows edit, not a copy.
     */
    var moreLiveData: MutableLiveData<List<ListBean>?> = MutableLiveData()
    var moreJsLiveData: MutableLiveData<List<ListBean>?> = MutableLiveData()
    /**
     * Emits the bean whose settlement label was tapped; clickPosition is set to that row's index
     * before the value is posted.
     */
    var mJieSuanLiveData: MutableLiveData<ListBean?> = MutableLiveData()
    private var mTvClearSelect: TextView? = null
    private var mOperateType: Int? = Constants.Operate.CHECK
    private var mLl: LinearLayout? = null
    var mivAmount: SuperMenuItemView? = null
    /**
     * Last total written on the Main dispatcher by caculateTotalAmount. A value of 0.0 makes
     * getTotalAmount read the summary field text instead.
     */
    private var mTotalAmount = 0.0
    /**
     * Totals are summed on an IO coroutine launched from this scope, which then launches on
     * Dispatchers.Main to update the views.
     */
    private  val mViewModelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private var mTvMore : TextView?= null
    private var mTvMoreJs : TextView?= null

    /**
     * Row index of the last settlement-label tap, read together with mJieSuanLiveData.
     */
    var clickPosition: Int = 0


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ){
        // initView has to run first, because initEvent attaches listeners to the views it looks
        // up.
        initView()
        initEvent()
    }

    private fun initView() {
        // Inflates the layout into this FrameLayout itself. Every findViewById below depends on
        // ids from item_contract_order_view.
        inflate(context, R.layout.item_contract_order_view, this)
        mTvClearSelect = findViewById(R.id.tv_clearSelect)
        mLl = findViewById(R.id.ll)
        mTvMore = findViewById(R.id.tv_more)
        mTvMoreJs = findViewById(R.id.tv_more_js)
        mivAmount = findViewById(R.id.miv_contract_order_amount)
    }

    private fun initEvent() {
        mTvMore?.setOnClickListener {
            // The "more" links hand over the current rows, or the mListBak snapshot when mList is
            // null or empty.
            moreLiveData.value = getContractOrders()
        }
        mTvMoreJs?.setOnClickListener {
            moreJsLiveData.value = getContractOrders()
        }
        mTvClearSelect?.setOnClickListener {
            clearJinXiangSelect()
        }
        // A touch on the container takes focus away from any focused row amount field, which runs
        // that field's focus-loss handler. Returning false leaves the touch unconsumed.
        setOnTouchListener { _, _ ->
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            false
        }
    }

    /**
     * Sets the summary label text, whether the summary field is editable and whether the clear
     * link shows; any other bizType leaves all three untouched. For "203" the field is enabled
     * here, but caculateTotalAmount then keeps it enabled only while the total is 0.0. Only "204"
     * shows the clear link.
     */
    fun setBizTypeOperateType(bizType: String?, operateType: Int?) {
        mBizType = bizType
        mOperateType = operateType
        when (mBizType) {
            "203" -> {
                mivAmount?.setCenterLeftTextString("开票申请合计金额：")
                var editText = mivAmount?.getEtCenterRight()
                editText?.isEnabled = true
                mTvClearSelect?.visibility = GONE
            }
            "210" -> {
                mivAmount?.setCenterLeftTextString("开票合计：")
                var editText = mivAmount?.getEtCenterRight()
                editText?.isEnabled = false
                mTvClearSelect?.visibility = GONE
            }
            "204" -> {
                mivAmount?.setCenterLeftTextString("收票合计：")
                var editText = mivAmount?.getEtCenterRight()
                editText?.isEnabled = false
                mTvClearSelect?.visibility = VISIBLE
            }
        }
    }

    /**
     * hasInput true skips only the total recompute at the end of a build. Listeners fired during
     * the build, and redistribution results that arrive later, can still recompute the total.
     */
    fun setData(list: MutableList<ListBean>?,hasInput:Boolean? = false) {
        when (mBizType) {
            "203" -> detailInvoiceApply(list,hasInput)
            "210" -> detailInvoiceOut(list,hasInput)
            "204" -> detailInvoiceIns(list,hasInput)
        }
    }

    /**
     * Unchecks every bean, snapshots the list into mListBak, then empties the list and rebuilds.
     * mList and the rebuilt list are one object, so no rows remain. Because the list is non-null,
     * the total is recomputed to 0.0.
     */
    private fun clearJinXiangSelect() {
        mList?.forEach { it.isCheck = "0" }
        mListBak = DataFmtUtils.deepCopy(mList)
        mList?.clear()
        detailInvoiceIns(mList,false)
    }

    /**
     * Builds one row per bean for bizType "204". The row amount is capped at unInvoiceAmount, and
     * checking a contract row fetches its sheets.
     */
    private fun detailInvoiceIns(list: MutableList<ListBean>?, hasInput: Boolean?) {
        mLl?.removeAllViews()
        mList = list
        // index and i are the same value, since indices runs from 0. index feeds both the sequence
        // prefix and clickPosition.
        list?.indices?.forEachIndexed { index, i ->
            var bean = list[i]
            // Inflated with no parent; each row is added to mLl only once all its listeners are
            // wired.
            var view = View.inflate(context, R.layout.contract_order_child_view, null)
            var tvFirst: TextView = view.findViewById(R.id.tv_first)
            var tvQiShu: TextView = view.findViewById(R.id.tv_qi_shu)
            var tvSecond: TextView = view.findViewById(R.id.tv_second)
            var tvBenCiTitle: TextView = view.findViewById(R.id.tv_ben_ci_title)
            var tvThird: TextView = view.findViewById(R.id.tv_third)
            var tvFourth: TextView = view.findViewById(R.id.tv_fourth)
            var llBenCi: LinearLayout = view.findViewById(R.id.ll_ben_ci)
            var mCb: CheckBox = view.findViewById(R.id.cb)
            tvBenCiTitle.text = "本次收票："
            tvQiShu.visibility = GONE
            //无合同
            if (TextUtils.equals(bean.contractId, "-1")) {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + "无合同"
                tvFirst.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                view.findViewById<EditTextWithDel>(R.id.et).isEnabled = false
            } else {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + bean.contractNo
                tvSecond.text = "应收票金额：" + FmtUtil.fmtAmount(bean.canInvoiceAmount)
                tvFourth.text = "未收票余额：" + FmtUtil.fmtAmount(bean.unInvoiceAmount)
                view.findViewById<EditTextWithDel>(R.id.et).isEnabled = true
            }
            //回填选中的
            if (TextUtils.equals(bean.isCheck, "1")) {
                // Set before the checkbox listener is attached, so restoring a checked row does
                // not start a fetch. The setText below also runs before the text watcher exists,
                // so it leaves the bean unchanged.
                mCb.isChecked = true
                view.findViewById<EditTextWithDel>(R.id.et).setText(
                    FmtUtil.fmtAmountNoTs(
                        bean.inputAmount
                    )
                )
                llBenCi.visibility = VISIBLE
                if (TextUtils.equals(bean.contractId, "-1")) {
                    // Restoring a no-contract row goes through caculateJieSuanNum. A contract row
                    // calls getStmt with isCbClick false, which only counts the checked sheets and
                    // sets the tag, without any request.
                    caculateJieSuanNum(bean, tvThird, view.findViewById(R.id.et), bean.balAmount)
                } else {
                    getStmt(bean, tvThird, view.findViewById(R.id.et), mCb, bean.balAmount, false)
                }
            } else {
                mCb.isChecked = false
                // Unchecked rows never get a tag on tvThird, so the text watcher below ignores
                // their edits.
                view.findViewById<EditTextWithDel>(R.id.et).setText("0")
                llBenCi.visibility = GONE
            }
            //添加点击
            mCb.setOnCheckedChangeListener { compoundButton, isChecked ->
                tvThird.tag = false
                // The tag was just set to false, so the text watcher ignores the programmatic
                // setText in this branch. The tag turns true again only when sheet counting
                // finishes in getStmt, caculateJieSuanNum or detailNoContractCheckResule.
                if (isChecked) {
                    llBenCi.visibility = VISIBLE
                    if (TextUtils.equals(bean.contractId, "-1")) {
                       detailNoContractCheck(bean,view.findViewById(R.id.et),mCb,tvThird)
                    } else {
                        // When unInvoiceAmount is 0.0 nothing is prefilled and bean.isCheck is
                        // left as it was. The row then shows as checked but counts toward the
                        // total only if isCheck was already "1".
                        if (bean.unInvoiceAmount != 0.0) {
                            view.findViewById<EditTextWithDel>(R.id.et).setText(
                                FmtUtil.fmtAmountNoTs(
                                    bean.unInvoiceAmount
                                )
                            )
                            bean.inputAmount = bean.unInvoiceAmount
                            bean.isCheck = "1"
                        }
                        // Fetches the sheets asynchronously. On response, caculateJieSuanNum
                        // spreads the bean's inputAmount over them, so the count label updates
                        // later than the checkbox does.
                        getStmt(bean, tvThird, view.findViewById(R.id.et), mCb, bean.unInvoiceAmount, true)
                    }
                } else {
                    llBenCi.visibility = GONE
                    tvThird.text = ""
                    // Setting isJieSuan back to "0" makes the next caculateJieSuanNum redistribute
                    // instead of just counting. The sheets' own isCheck flags are left as they
                    // were.
                    bean.isJieSuan = "0"
                    bean.inputAmount = 0.0
                    bean.isCheck = "0"
                }
                // Recomputes the total right away from the bean state. A redistribution that
                // arrives later may change inputAmount and recompute it again.
                caculateTotalAmount(list)
            }
            //输入框监听
            view.findViewById<EditTextWithDel>(R.id.et).addTextChangedListener(object : CustomTextWatcher(){
                // Only runs while the tag is true. For example, with unInvoiceAmount 500, typing
                // 800 calls setText("500"), which runs this watcher again with 500 and stores
                // inputAmount 500; the toast shows once.
                override fun afterTextChanged(s: Editable) {
                    if(tvThird.tag == true) {
                        var sum = FmtUtil.parseDouble(s.toString())
                        if (sum > bean.unInvoiceAmount) {
                            view.findViewById<EditTextWithDel>(R.id.et).setText(
                                FmtUtil.fmtAmountNoTs(
                                    bean.unInvoiceAmount
                                )
                            )
                            bean.inputAmount = bean.unInvoiceAmount
                            ToastUtil.customToast("关联单据本次收票总额不能大于订单待收票金额！")
                        } else {
                            bean.inputAmount = sum
                        }
                        // Any accepted edit marks the sheet split as stale, so the next
                        // caculateJieSuanNum spreads the new amount afresh.
                        bean.isJieSuan = "0"
                        caculateTotalAmount(list)
                    }
                }
            })
            // A one-element array lets the focus lambda keep the value taken on focus gain until
            // focus is lost.
            var inputAmountBefore = doubleArrayOf(0.0)
            //获取未改变字段的值
            view.findViewById<EditTextWithDel>(R.id.et)
                .setOnFocusChangeListener { v, hasFocus ->
                    inputAmountBefore[0] = if (hasFocus) {
                        // On focus gain, stores the sum of inputAmount over the checked sheets
                        // (0.0 when there are none). This is the amount currently spread, not the
                        // text in the field.
                        var beforeValue: Double
                        beforeValue = 0.0
                        if (bean.invoiceApplyJieSuanList != null) {
                            for (dealSheet in bean.invoiceApplyJieSuanList) {
                                if (TextUtils.equals(dealSheet.isCheck, "1")) {
                                    beforeValue =
                                        MathUtil.add(beforeValue, dealSheet.inputAmount)
                                }
                            }
                        } else {
                            beforeValue = 0.0
                        }
                        beforeValue
                    } else {
                        // On focus loss, passes the typed value and the stored sum to
                        // showUpDateDialog, then resets the stored value to 0.0 through the if
                        // expression's result.
                        val mInputAmountAfter =
                            FmtUtil.parseDouble(view.findViewById<EditTextWithDel>(R.id.et).text.toString())
                        showUpDateDialog(
                            inputAmountBefore[0],
                            mInputAmountAfter,
                            bean,
                            tvThird,
                            view.findViewById(R.id.et)
                        )
                        0.0
                    }
                }
            // Publishes this row's bean and index to observers whenever the settlement-count label
            // is tapped.
            view.findViewById<TextView>(R.id.tv_third).setOnClickListener {
                clickPosition = index
                mJieSuanLiveData.value = bean
            }
            mLl?.addView(view)
        }
        // The final total is skipped when hasInput is true, or when the list is null.
        if(list != null && hasInput != true) {
            caculateTotalAmount(list)
        }
    }

    /**
     * Builds one row per bean for bizType "210". Both "more" links are hidden, the labels show
     * applyAmount and balAmount, and edits are capped at balAmount.
     */
    private fun detailInvoiceOut(list: MutableList<ListBean>?, hasInput: Boolean?) {
        mLl?.removeAllViews()
        mTvMoreJs?.visibility = GONE
        mTvMore?.visibility = GONE
        mList = list
        list?.indices?.forEachIndexed { index, i ->
            var bean = list[i]
            var view = View.inflate(context, R.layout.contract_order_child_view, null)
            var tvFirst: TextView = view.findViewById(R.id.tv_first)
            var tvQiShu: TextView = view.findViewById(R.id.tv_qi_shu)
            var tvSecond: TextView = view.findViewById(R.id.tv_second)
            var tvBenCiTitle: TextView = view.findViewById(R.id.tv_ben_ci_title)
            var tvThird: TextView = view.findViewById(R.id.tv_third)
            var tvFourth: TextView = view.findViewById(R.id.tv_fourth)
            var llBenCi: LinearLayout = view.findViewById(R.id.ll_ben_ci)
            var mCb: CheckBox = view.findViewById(R.id.cb )
            tvQiShu.visibility = GONE
            tvBenCiTitle.text = "本次开票："
            tvSecond.text = "申请开票金额：" + FmtUtil.fmtAmount(bean.applyAmount)
            tvFourth.text = "申请待开票：" + FmtUtil.fmtAmount(bean.balAmount)
            //无合同
            if (TextUtils.equals(bean.contractId, "-1")) {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + "无合同"
                tvFirst.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                // No-contract rows keep a disabled field here too, but their labels are still
                // filled from applyAmount and balAmount.
                view.findViewById<EditTextWithDel>(R.id.et).isEnabled = false
            } else {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + bean.contractNo
            }
            //回填选中的
            if (TextUtils.equals(bean.isCheck, "1")) {
                mCb.isChecked = true
                view.findViewById<EditTextWithDel>(R.id.et).setText(FmtUtil.fmtAmountNoTs(bean.inputAmount))
                llBenCi.visibility = VISIBLE
                if (TextUtils.equals(bean.contractId, "-1")) {
                    // The restore path matches detailInvoiceIns, including passing balAmount as
                    // the cap for redistribution.
                    caculateJieSuanNum(bean, tvThird, view.findViewById(R.id.et), bean.balAmount)
                } else {
                    getStmt(bean, tvThird, view.findViewById(R.id.et), mCb, bean.balAmount, false)
                }
            } else {
                mCb.isChecked = false
                view.findViewById<EditTextWithDel>(R.id.et).setText("0")
                llBenCi.visibility = GONE
            }
            //添加点击
            mCb.setOnCheckedChangeListener { compoundButton, isChecked ->
                tvThird.tag = false
                if(isChecked){
                    llBenCi.visibility = VISIBLE
                    // The prefill uses balAmount. A zero balance leaves inputAmount and isCheck as
                    // they were, just as in detailInvoiceIns.
                    if (bean.balAmount !=0.0)
                    {
                        view.findViewById<EditTextWithDel>(R.id.et).setText(FmtUtil.fmtAmountNoTs(bean.balAmount))
                        bean.inputAmount = bean.balAmount
                        bean.isCheck = "1"
                    }
                    // No-contract rows are redistributed locally across any sheets already on the
                    // bean, with no request; a null sheet list gives "0" sheets. Contract rows
                    // fetch first.
                    if(TextUtils.equals(bean.contractId,"-1")){
                        caculateJieSuanNum(bean,tvThird,view.findViewById(R.id.et),  bean.balAmount)
                    }else
                    {
                        getStmt(bean,tvThird,view.findViewById(R.id.et),mCb,bean.balAmount,  true)
                    }
                }else
                {
                    llBenCi.visibility = GONE
                    tvThird.text = ""
                    bean.isJieSuan = "0"
                    bean.inputAmount = 0.0
                    bean.isCheck = "0"
                }
                caculateTotalAmount(list)
            }
            //输入框监听
            view.findViewById<EditTextWithDel>(R.id.et).addTextChangedListener(object : CustomTextWatcher(){
                override fun afterTextChanged(s: Editable) {
                    // Edits count only after sheet counting has set the tag to true. A typed value
                    // above balAmount is reset to balAmount, and the watcher runs again with it.
                    if(tvThird.tag as Boolean) {
                        var sum = FmtUtil.parseDouble(s.toString())
                        if (sum > bean.balAmount) {
                            view.findViewById<EditTextWithDel>(R.id.et).setText(
                                FmtUtil.fmtAmountNoTs(
                                    bean.balAmount
                                )
                            )
                            bean.inputAmount = bean.balAmount
                            ToastUtil.customToast("本次开票不能超过待开票金额！")
                        } else {
                            bean.inputAmount = sum
                        }
                        bean.isJieSuan = "0"
                        caculateTotalAmount(list)
                    }
                }
            })
            //获取未改变字段的值
            var inputAmountBefore = doubleArrayOf(0.0)
            // Same before/after capture as in detailInvoiceIns: the sum of checked sheets on focus
            // gain, and the comparison in showUpDateDialog on focus loss.
            view.findViewById<EditTextWithDel>(R.id.et)
                .setOnFocusChangeListener { v, hasFocus ->
                    inputAmountBefore[0] = if (hasFocus) {
                        var checkedAmount: Double
                        checkedAmount = 0.0
                        if (bean.invoiceApplyJieSuanList != null) {
                            for (dealSheet in bean.invoiceApplyJieSuanList) {
                                if (TextUtils.equals(dealSheet.isCheck, "1")) {
                                    checkedAmount = MathUtil.add(checkedAmount, dealSheet.inputAmount)
                                }
                            }
                        } else {
                            checkedAmount = 0.0
                        }
                        checkedAmount
                    } else {
                        var mInputAmountAfter =
                            FmtUtil.parseDouble(view.findViewById<EditTextWithDel>(R.id.et).text.toString())
                        showUpDateDialog(
                            inputAmountBefore[0],
                            mInputAmountAfter,
                            bean,
                            tvThird,
                            view.findViewById(R.id.et)
                        )
                        0.0
                    }
                }
            // Settlement-label taps publish the bean and its index, as in the other builders.
            view.findViewById<TextView>(R.id.tv_third).setOnClickListener {
                clickPosition = index
                mJieSuanLiveData.value = bean
            }
            mLl?.addView(view)
        }
        if(list != null && hasInput != true) {
            caculateTotalAmount(list)
        }
    }

    /**
     * Builds one row per bean for bizType "203". Labels show unInvoiceAmount and applicableAmount,
     * and edits are capped at applicableAmount.
     */
    private fun detailInvoiceApply(list: MutableList<ListBean>?, hasInput: Boolean?) {
        mLl?.removeAllViews()
        mList = list
        list?.indices?.forEachIndexed { index, i ->
            var bean = list[i]
            var view = View.inflate(context, R.layout.contract_order_child_view, null)
            var tvFirst: TextView = view.findViewById(R.id.tv_first)
            var tvQiShu: TextView = view.findViewById(R.id.tv_qi_shu)
            var tvSecond: TextView = view.findViewById(R.id.tv_second)
            var tvThird: TextView = view.findViewById(R.id.tv_third)
            var tvFourth: TextView = view.findViewById(R.id.tv_fourth)
            var llBenCi: LinearLayout = view.findViewById(R.id.ll_ben_ci)
            var mCb: CheckBox = view.findViewById(R.id.cb)
            tvQiShu.visibility = GONE
            //无合同
            if (TextUtils.equals(bean.contractId, "-1")) {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + "无合同"
                tvFirst.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
                view.findViewById<EditTextWithDel>(R.id.et).isEnabled = false
                // No-contract rows hide both balance labels, because there is no contract balance
                // to show.
                tvSecond.visibility = GONE
                tvFourth.visibility = GONE
            } else {
                tvFirst.text = BizDataHelper.setSequenceNumber(index) + bean.contractNo
                tvSecond.text = "未开票余额：" + FmtUtil.fmtAmount(bean.unInvoiceAmount)
                tvFourth.text = "可申请余额：" + FmtUtil.fmtAmount(bean.applicableAmount)
                view.findViewById<EditTextWithDel>(R.id.et).isEnabled = true
            }
            //回填选中的
            if (TextUtils.equals(bean.isCheck, "1")) {
                mCb.isChecked = true
                view.findViewById<EditTextWithDel>(R.id.et).setText(FmtUtil.fmtAmountNoTs(bean.inputAmount))
                llBenCi.visibility = VISIBLE
                if (TextUtils.equals(bean.contractId, "-1")) {
                    caculateJieSuanNum(bean, tvThird, view.findViewById(R.id.et),  bean.balAmount)
                } else {
                    getStmt(bean, tvThird, view.findViewById(R.id.et), mCb,  bean.balAmount, false)
                }
            } else {
                mCb.isChecked = false
                view.findViewById<EditTextWithDel>(R.id.et).setText("0")
                llBenCi.visibility = GONE
            }
            //添加点击
            mCb.setOnCheckedChangeListener { compoundButton, isChecked ->
                tvThird.tag = false
                if (isChecked) {
                    llBenCi.visibility = VISIBLE
                    if(TextUtils.equals(bean.contractId,"-1")){
                        // A no-contract row always requests its sheets and takes the full sum of
                        // their unInvoiceAmount, with no prefill first.
                        detailNoContractCheck(bean,view.findViewById(R.id.et),mCb,tvThird)
                    }else
                    {
                        // Prefills applicableAmount when it is non-zero and passes it on as the
                        // cap that caculateJieSuanNum may lower the amount below.
                        if (bean.applicableAmount !=0.0)
                        {
                            view.findViewById<EditTextWithDel>(R.id.et).setText(FmtUtil.fmtAmountNoTs(bean.applicableAmount))
                            bean.inputAmount = bean.applicableAmount
                            bean.isCheck = "1"
                        }
                        getStmt(bean,tvThird,view.findViewById(R.id.et),mCb,bean.applicableAmount,  true)
                    }
                } else {
                    llBenCi.visibility = GONE
                    tvThird.text = ""
                    bean.isJieSuan = "0"
                    bean.inputAmount = 0.0
                    bean.isCheck = "0"
                }
                caculateTotalAmount(list)
            }

            //有flag时清空flag并默认勾选
            if (!TextUtils.isEmpty(bean.flag)) {
                // flag is cleared first so a rebuild does not tick the box again. Because the
                // listener is already attached, this runs the full check flow, including a fetch,
                // unless the box was already checked by the restore above.
                bean.flag = ""
                mCb.isChecked = true
            }
            //输入框监听
            view.findViewById<EditTextWithDel>(R.id.et).addTextChangedListener(object : CustomTextWatcher(){
                override fun afterTextChanged(s: Editable) {
                    // The null check is needed because unchecked rows never get a tag.
                    if (tvThird.tag != null && tvThird.tag as Boolean) {
                        var sum = FmtUtil.parseDouble(s.toString())
                        if (sum > bean.applicableAmount) {
                            view.findViewById<EditTextWithDel>(R.id.et).setText(
                                FmtUtil.fmtAmountNoTs(
                                    bean.applicableAmount
                                )
                            )
                            bean.inputAmount = bean.applicableAmount
                            ToastUtil.customToast("关联单据本次申请总额不能大于订单本次申请金额！")
                        } else {
                            bean.inputAmount = sum
                        }
                        bean.isJieSuan = "0"
                        caculateTotalAmount(list)
                    }
                }
            })
            //获取未改变字段的值
            var inputAmountBefore = doubleArrayOf(0.0)
            // Same focus handling as in the other two builders.
            view.findViewById<EditTextWithDel>(R.id.et)
                .setOnFocusChangeListener { v, hasFocus ->
                    inputAmountBefore[0] = if (hasFocus) {
                        var checkedAmount: Double
                        checkedAmount = 0.0
                        if (bean.invoiceApplyJieSuanList != null) {
                            for (dealSheet in bean.invoiceApplyJieSuanList) {
                                if (TextUtils.equals(dealSheet.isCheck, "1")) {
                                    checkedAmount = MathUtil.add(checkedAmount, dealSheet.inputAmount)
                                }
                            }
                        } else {
                            checkedAmount = 0.0
                        }
                        checkedAmount
                    } else {
                        var mInputAmountAfter =
                            FmtUtil.parseDouble(view.findViewById<EditTextWithDel>(R.id.et).text.toString())
                        showUpDateDialog(
                            inputAmountBefore[0],
                            mInputAmountAfter,
                            bean,
                            tvThird,
                            view.findViewById(R.id.et)
                        )
                        0.0
                    }
                }
            // Tap on the settlement label publishes the bean and row index.
            view.findViewById<TextView>(R.id.tv_third).setOnClickListener {
                clickPosition = index
                mJieSuanLiveData.value = bean
            }
            mLl?.addView(view)
        }
        if(list != null && hasInput != true){
            caculateTotalAmount(list)
        }
    }

    /**
     * Builds the sheet request for a no-contract row. bizType and bizId are sent only when
     * refBizType is non-empty. contractType is "01" for "210" and "02" for "204", and is not sent
     * for "203".
     */
    private fun detailNoContractCheck(bean: ListBean,mEt: EditTextWithDel,mCb: CheckBox,mTvThird:TextView ) {
        var map = HashMap<String,Any>()
        map["payeeId"] = bean.payeeId
        map["contractId"] = bean.contractId
        if(!TextUtils.isEmpty(bean.refBizType)) {
            map["bizType"] = bean.refBizType
            map["bizId"] = bean.refBizId
        }
        when(mBizType){
            "203" ->{
                if(mBizType == "203"){
                }
            }

            "210" ->{
                if(mBizType == "210"){
                    map["contractType"] = "01"
                }
            }

            "204" ->{
                if(mBizType == "204"){
                    map["contractType"] = "02"
                }
            }
        }
        // Each check creates and attaches a new presenter; its callback hands the response to
        // detailNoContractCheckResule.
        var p = InvoiceApplyJieSuanContract.P()
        p.attachView(context){
            response ->  detailNoContractCheckResule(bean,mEt,mTvThird,response)
        }
        p.getInvoiceApplyJieSuan(map)
    }

    /**
     * Merges the fetched sheets, then checks every sheet at its full unInvoiceAmount. For example,
     * sheets of 100 and 250 give a field value of 350, inputAmount 350 and a label of 2 sheets. A
     * null response list changes nothing and leaves the tag false.
     */
    private fun detailNoContractCheckResule(bean: ListBean, mEt: EditTextWithDel, mTvThird: TextView, response: InvoiceApplyJieSuanBean?) {
        if (response?.list != null) {
            var jieSuanList = response.list
            detailEdit(bean,jieSuanList)
            var amount = 0.0
            bean.invoiceApplyJieSuanList?.let {
                for (stmt in bean.invoiceApplyJieSuanList){
                    stmt.isCheck = "1"
                    stmt.inputAmount = stmt.unInvoiceAmount
                    amount = MathUtil.add(amount,stmt.unInvoiceAmount)
                }
                // The tag is still false here, so the watcher ignores this setText. isJieSuan is
                // set to "1" so that later caculateJieSuanNum calls count sheets instead of
                // redistributing.
                mEt.setText(FmtUtil.fmtAmountNoTs(amount))
                bean.inputAmount = amount
                bean.isCheck = "1"
                bean.isJieSuan = "1"
                mTvThird.text = it.size.toString() + "个结算单"
                mTvThird.tag = true
            }
            // Runs over mList rather than the list captured by a builder; both point to the list
            // from the last setData.
            caculateTotalAmount(mList)
        }
    }

    /**
     * With isCbClick true, builds the same request as detailNoContractCheck and redistributes when
     * the response arrives. Otherwise it just counts the sheets already flagged as checked and
     * enables the watcher.
     */
    private fun getStmt(bean: ListBean, mTvThird: TextView, mEt: EditTextWithDel, mCb: CheckBox, mEtAmount: Double, isCbClick: Boolean) {
        //如果是cb带起：去获取结算单列表
        if(isCbClick){
            var map = HashMap<String,Any>()
            map["payeeId"] = bean.payeeId
            map["contractId"] = bean.contractId
            if(!TextUtils.isEmpty(bean.refBizType)) {
                map["bizType"] = bean.refBizType
                map["bizId"] = bean.refBizId
            }
            when(mBizType){
                "203" ->{
                    if(mBizType == "203"){

                    }
                }

                "210" ->{
                    if(mBizType == "210"){
                        map["contractType"] = "01"
                    }
                }

                "204" ->{
                    if(mBizType == "204"){
                        map["contractType"] = "02"
                    }
                }
            }
            var p = InvoiceApplyJieSuanContract.P()
            p.attachView(context){ response ->  detailGetStmtResult(response,bean,mTvThird,mEt,mEtAmount)}
            p.getInvoiceApplyJieSuan(map)
        }else //否则统计已选中的结算单数量
        {
            var checkedCount = 0
            bean.invoiceApplyJieSuanList?.let {
                for (s in it){
                    if(TextUtils.equals(s.isCheck,"1")){
                        checkedCount += 1
                    }
                }
            }

            mTvThird.tag = true
            mTvThird.text = checkedCount.toString() + "个结算单"
        }
    }

    /**
     * A response without a list leaves the label empty and the tag false, so edits to that row's
     * field are ignored until a later count succeeds.
     */
    private fun detailGetStmtResult(response: InvoiceApplyJieSuanBean?, bean: ListBean, mTvThird: TextView, mEt: EditTextWithDel, mEtAmount: Double) {
        if (response?.list != null) {
            var jieSuanList = response.list
            detailEdit(bean,jieSuanList)
            caculateJieSuanNum(bean,mTvThird,mEt,mEtAmount)
        }
    }

    /**
     * Appends only sheets whose bizId is not already on the bean, so existing sheets keep their
     * isCheck and inputAmount. Because allStmt grows as it goes, a bizId repeated inside one
     * response is added once. The merged list is always assigned back, so it is non-null
     * afterwards.
     */
    private fun detailEdit(bean: ListBean, jieSuanList: List<InvoiceApplyJieSuanBean.ListBean>) {
        var allStmt = bean.invoiceApplyJieSuanList?: ArrayList()
        jieSuanList.indices.forEachIndexed { index, i -> var fetched = jieSuanList[i]
            var exists = false
            allStmt.indices.forEachIndexed { index, i -> var old = allStmt[i]
                if(TextUtils.equals(fetched.bizId,old.bizId)){
                    exists = true
                }
            }
            if(!exists) allStmt.add(fetched)
        }
        bean.invoiceApplyJieSuanList = allStmt
    }

    /**
     * When isJieSuan is "1", only counts the checked sheets. Otherwise it spreads inputAmount over
     * the sheets in order. Either way the tag turns true and the label shows the count.
     */
    private fun caculateJieSuanNum(bean: ListBean, mTvThird: TextView, mEt: EditTextWithDel, mEtAmount: Double) {
        var thisInput = bean.inputAmount
        var num = 0
        when {
            TextUtils.equals(bean.isJieSuan,"1") -> {
                bean.invoiceApplyJieSuanList?.let {
                    for (s in it){
                        if(TextUtils.equals(s.isCheck,"1")){
                            num += 1
                        }
                    }
                }
            }

            else -> {
                //按订单本次金额依次分配到结算单
                bean.invoiceApplyJieSuanList?.let {
                    // For example, inputAmount 300 over sheets of 100, 150 and 200: the first
                    // takes 100 (200 left), the second 150 (50 left), the third 50 (then -150).
                    // That checks 3 sheets, and any later sheet is unchecked.
                    for (s in it) {
                        if (thisInput > s.unInvoiceAmount) {
                            s.isCheck = "1"
                            s.inputAmount = s.unInvoiceAmount
                            thisInput -= s.unInvoiceAmount
                            num += 1
                        } else if (0.0 < thisInput && thisInput <= s.unInvoiceAmount) {
                            s.isCheck = "1"
                            s.inputAmount = thisInput
                            thisInput -= s.unInvoiceAmount
                            num += 1
                        } else if (thisInput <= 0.0) {
                            // Unchecked sheets keep their old inputAmount, but every sum in this
                            // class counts only checked sheets.
                            s.isCheck = "0"
                        }
                    }
                }
                //申请、收票：分配后的合计小于输入金额时同步到订单本次金额
                if (mBizType == "203" || mBizType == "204") {
                    var sum = 0.0
                    // The isJieSuan test always passes here, because this branch runs only while
                    // it is not "1".
                    if (bean.invoiceApplyJieSuanList != null && !TextUtils.equals(bean.isJieSuan, "1")) {
                        for (s in bean.invoiceApplyJieSuanList) {
                            if (TextUtils.equals(s.isCheck, "1")) {
                                sum = MathUtil.add(sum, s.inputAmount)
                            }
                        }
                    }
                    // For example, with a cap of 500 but checked sheets summing to 350, the field
                    // and inputAmount drop to 350. A zero sum, or a sum that reaches the cap,
                    // leaves the amount as it is. "210" never adjusts.
                    if (sum < mEtAmount && sum != 0.0) {
                        mEt.setText(FmtUtil.fmtAmountNoTs(sum))
                        bean.inputAmount = sum
                        caculateTotalAmount(mList)
                    }
                }
                // Set after the setText above. If the tag was already true, the watcher reset
                // isJieSuan to "0", and this line restores "1".
                bean.isJieSuan = "1"
            }
        }
        mTvThird.tag = true
        mTvThird.text = num.toString() + "个结算单"
    }

    /**
     * Sums inputAmount over the beans whose isCheck is "1" and shows the result. For example,
     * checked beans of 100.5 and 200 give 300.5. For "203" the summary field stays editable only
     * while that total is 0.0.
     */
    internal fun caculateTotalAmount(list: List<ListBean>?){
        mViewModelScope.launch{
            var total = 0.0
            list?.indices?.forEachIndexed { index, i ->
            var bean = list[i]
            if (TextUtils.equals(bean.isCheck, "1")) {
                total = MathUtil.add(total, bean.inputAmount)
            }
        }
            mViewModelScope.launch(Dispatchers.Main){
                mTotalAmount = total
                if(mBizType == "203"){
                    mTotalAmount.apply {
                        mivAmount?.getEtCenterRight()?.isEnabled = mTotalAmount == 0.0
                    }
                }
                mivAmount?.setCenterRightEditString(FmtUtil.fmtAmount(mTotalAmount))
            }
        }
    }

    private fun showUpDateDialog(inputBeforAmount: Double, inputAfterAmount: Double, bean: ListBean, mTvThird: TextView, mEt: EditTextWithDel) {
        var beforeValue = 0.0
        // Does nothing when the bean has no sheets, so no-contract or unfetched rows never prompt.
        bean.invoiceApplyJieSuanList ?: return
        bean.invoiceApplyJieSuanList.let {
            for (s in it){
                if(TextUtils.equals(s.isCheck,"1")){
                    beforeValue = MathUtil.add(beforeValue,s.inputAmount)
                }
            }
            //金额没有减少，不需要弹窗提醒
            if (inputAfterAmount >= inputBeforAmount) {
                return
            }
            //提示框
            //申请 收票 开票提示语提示文字
            val balanceUpAmountTip = when (mBizType) {
                "203" -> "修改的本次申请已小于关联结算单的申请金额，是否自动更新关联结算单的申请金额？"
                "204" -> "修改的本次收票已小于关联结算单的本收开票，是否自动更新关联结算单的收票金额？"
                "210" -> "修改的本次开票已小于关联结算单的本次开票，是否自动更新关联结算单的开票金额？"
                else -> ""
            }
            // "Update" spreads the new amount through caculateJieSuanNum, which redistributes
            // because the watcher set isJieSuan to "0". "Keep" restores the earlier sheet sum; the
            // tag is true, so the watcher writes it back into inputAmount.
            DialogUtil.showTwo(context,"提示", balanceUpAmountTip, "自动更新", "不更新",
                { dialog, which ->
                    caculateJieSuanNum(bean, mTvThird, mEt, inputAfterAmount)
                }) { dialog, which ->
                mEt.setText(FmtUtil.fmtAmountNoTs(inputBeforAmount))
            }
        }
    }


    /**
     * Returns mList when it has items; otherwise mListBak, or a new empty list when that is null
     * too.
     */
    private fun getContractOrders():List<ListBean>? {
        return if (!mList.isNullOrEmpty()){
            mList
        }else{
            mListBak?:ArrayList()
        }
    }

    /**
     * 拿到本次申请
     */
    fun getTotalAmount():Double{
        // A computed total of 0.0 falls back to parsing the summary field text, which is how a
        // value typed into the "203" field is read when no row amount counts.
        return when(mTotalAmount){
            0.0-> FmtUtil.parseDouble(mivAmount?.getCenterRightEditString())
            else -> mTotalAmount
        }
    }

    //金额监听
    fun addAmountChangeListen(textWatcher:TextWatcher):Unit{
        // The watcher also fires when caculateTotalAmount writes a new total, not only on user
        // typing.
        mivAmount?.getEtCenterRight()?.addTextChangedListener(textWatcher)
    }

}
