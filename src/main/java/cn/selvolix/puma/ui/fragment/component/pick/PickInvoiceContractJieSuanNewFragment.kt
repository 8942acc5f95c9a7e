/*
 * Shows the rows of a contract order's list as checkable entries, lets the user enter an amount
 * for each checked row, and hands the order back to the calling activity. Arguments read in
 * onCreate decide what initView does: mBizType picks one of three branches, and only "204" fetches
 * more rows through InvoiceApplyJieSuanContract.P, merges them by bizId and shows a running total
 * with a confirm button. setData rebuilds every row from mInvoiceApplyJieSuanList. Each row's
 * checkbox and text watcher write isCheck and inputAmount straight back into the row bean, so that
 * list is the shared state. itemSelectChange and intoMenuSave both read it and sum inputAmount
 * over rows whose isCheck is "1". The save path compares that sum with the order's inputAmount,
 * then either finishes with RESULT_OK or shows a toast chosen by mBizType.
 */
package cn.selvolix.puma.ui.fragment.component.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.fragment.BaseFragment
import cn.selvolix.customlib.helper.AsyncLayoutInflater
import cn.selvolix.customlib.listener.CustomTextWatcher
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.InvoiceApplyJieSuanContract
import cn.selvolix.puma.support.helper.AsyncLayoutInflaterProxy
import cn.selvolix.puma.support.helper.BizDataHelper
import cn.selvolix.puma.util.FmtUtil
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickInvoiceContractJieSuanNewFragment : BaseFragment() {
    /** * 单据对应的字段 */
    private var mOperateType: Int = Constants.Operate.CHECK
    /**
     * Order passed in through ParamsBean. It backs the rows, and this same object is changed and
     * returned in the result intent.
     */
    private var mContractOrderBean: InvoiceApplyContractBean.ListBean? = null
    /**
     * Rows shown on screen. initView sets this to the order's own list when it has one, so row
     * edits and rows appended by detailInsData land on that order. Otherwise it is a new empty
     * list that is not attached to the order.
     */
    private var mInvoiceApplyJieSuanList: MutableList<InvoiceApplyJieSuanBean.ListBean>? = null

    private var mTvContract: TextView? = null
    private var mTvTime: TextView? = null
    /**
     * Found only in the "204" branch and stays null for other types, so itemSelectChange shows
     * nothing for them.
     */
    private var mTvSelectTotal: TextView? = null
    private var mLl: LinearLayout? = null
    private var mBtnConfirm: TextView? = null
    private var mTvContractTitle: TextView? = null

    /**
     * Compared with "203", "204" and "210" in initView, setData and intoMenuSave. Any other value,
     * or null, loads no rows and gives no failure toast.
     */
    var mBizType: String? = null
    /**
     * IO scope used by intoMenuSave for summing. That method switches to Dispatchers.Main itself
     * before it touches views or the activity.
     */
    private val mViewModelScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Without this argument, or with a null bean, the fields keep their defaults: mBizType
            // stays null and initView loads no rows.
            val paramsBean = arguments.getSerializable("paramsBean") as ParamsBean?
            if (paramsBean != null) {
                mContractOrderBean = paramsBean.contractOrderBean
                mBizType = paramsBean.bizType
                mOperateType = paramsBean.operateType
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle("关联结算单")
        mTvContract = findViewById(R.id.tv_contract) as TextView?
        mTvTime = findViewById(R.id.tv_time) as TextView?
        mLl = findViewById(R.id.ll) as LinearLayout?
        mTvContractTitle = findViewById(R.id.tv_contract_title) as TextView?
        if (TextUtils.isEmpty(mContractOrderBean?.contractNo)) {
            mTvContract?.text = "关联合同：无合同"
        } else {
            mTvContract?.text = "关联合同：" + mContractOrderBean?.contractNo
        }
        mTvTime?.text = DateUtil.fmtDefaultDate(mContractOrderBean?.tradeTime)
        // Plain assignment keeps a reference to the order's list, so it is not a copy.
        mInvoiceApplyJieSuanList = mContractOrderBean?.invoiceApplyJieSuanList
        if (mInvoiceApplyJieSuanList == null) {
            mInvoiceApplyJieSuanList = arrayListOf<InvoiceApplyJieSuanBean.ListBean>()
        }
        // Each branch sets the title, shows or hides cl_bottom and loads rows. Only "204" wires
        // the confirm button, while the save menu item works for every type.
        mBizType?.let {
            when (it) {
                "203" -> {
//                    待开票收入
                    mTvContractTitle?.text = "待开票收入"
                    findViewById<View>(R.id.cl_bottom)?.visibility = View.GONE
                    // Shows only the rows the order already carries, and no request is made.
                    detailApplyData()
                }
//                    待收票支出
                "204" -> {
                    mTvContractTitle?.text = "待收票支出"
                    findViewById<View>(R.id.cl_bottom)?.visibility = View.VISIBLE
                    mTvSelectTotal = findViewById(R.id.tv_selectTotal) as TextView?
                    mBtnConfirm = findViewById(R.id.btn_confirm) as TextView?
                    mBtnConfirm?.let {
                        it.setOnClickListener {
                            intoMenuSave()
                        }
                    }
                    detailInsData()
                }
//                    待开票收入
                "210" -> {
                    mTvContractTitle?.text = "待开票收入"
                    findViewById<View>(R.id.cl_bottom)?.visibility = View.GONE
                    detailOutsData()
                }
            }
        }
    }

    /** * 加载收入开票数据 */
    private fun detailApplyData() {
        setData()
    }

    /** * 收入开票单 */
    private fun detailOutsData() {
        setData()
    }

    /** * 加载收票支出数据 */
    private fun detailInsData() {
        val objectMap = HashMap<String, Any>()
        // A null payeeId or contractId is sent as an empty string, so the map never holds null.
        objectMap.put("payeeId", if (mContractOrderBean?.payeeId == null) "" else mContractOrderBean?.payeeId!!)
        objectMap.put("contractId", mContractOrderBean?.contractId ?: "")
        objectMap.put("contractType", "02")
        val p = InvoiceApplyJieSuanContract.P()
        // The callback runs when the request answers. A null bean or a null list leaves the
        // current rows and total unchanged.
        p.attachView(mActivity, InvoiceApplyJieSuanContract.View { bean ->
            if (bean == null || bean.list == null) {
                return@View
            }
            // A fetched row is appended only if no existing row has the same bizId, so existing
            // rows keep their isCheck and inputAmount. Example: existing A, B and fetched B, C
            // give A, B, C.
            for (obean in bean.list) {
                var isContain = false
                mInvoiceApplyJieSuanList?.let {
                    for (_next in it) {
                        if (TextUtils.equals(obean.bizId, _next.bizId)) {
                            isContain = true
                            break
                        }
                    }
                }

                if (!isContain) {
                    mInvoiceApplyJieSuanList?.add(obean)
                }
            }
            // Rows are rebuilt after the merge, then the total is recomputed so rows already
            // checked on the order are counted.
            setData()
            itemSelectChange()
        })
        p.getInvoiceApplyJieSuan(objectMap)
    }

    private fun setData() {
        // Each call drops the old row views, and their listeners with them, before inflating new
        // ones.
        mLl?.removeAllViews()
        mInvoiceApplyJieSuanList?.let {
            for (i in 0 until it.size) {
                val bean = it[i]
                // Inflation is asynchronous. The row is added to mLl inside the callback, so it
                // appears only after its layout is inflated, and i is captured per row for the
                // sequence number.
                AsyncLayoutInflaterProxy(AsyncLayoutInflater(mActivity), null)
                    .inflate(R.layout.contract_order_child_view, null) { view, resid, parent ->
                        val tvFirst = view.findViewById<TextView>(R.id.tv_first)
                        val tv_qi_shu = view.findViewById<TextView>(R.id.tv_qi_shu)
                        val tv_second = view.findViewById<TextView>(R.id.tv_second)
                        val tv_third = view.findViewById<TextView>(R.id.tv_third)
                        val tv_fourth = view.findViewById<TextView>(R.id.tv_fourth)
                        val ll_ben_ci = view.findViewById<LinearLayout>(R.id.ll_ben_ci)
                        val tv_ben_ci_title = view.findViewById<TextView>(R.id.tv_ben_ci_title)
                        val et = view.findViewById<EditTextWithDel>(R.id.et)
                        val cb = view.findViewById<CheckBox>(R.id.cb)
                        tv_qi_shu.visibility = View.GONE
                        tvFirst.text = SpannableUtils.getBuilder(BizDataHelper.setSequenceNumber(i))
                            .append(bean!!.docuNo + "  ")
                            .append(DateUtil.fmtDefaultDate(bean!!.tradeTime))
                            .setSize(15)
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .create()
                        // The starting state comes from the bean: a checked row shows inputAmount,
                        // an unchecked one shows 0. The checkbox and text are set before any
                        // listener is attached below, so these values do not write back into the
                        // bean.
                        if (TextUtils.equals(bean!!.isCheck, "1")) {
                            cb.isChecked = true
                            et.setText(FmtUtil.fmtAmountNoTs(bean!!.inputAmount))
                            ll_ben_ci.visibility = View.VISIBLE
                        } else {
                            cb.isChecked = false
                            et.setText("0")
                            ll_ben_ci.visibility = View.GONE
                        }
                        mBizType?.let {
                            when (it) {
                                "203" -> {
                                    tv_second.text = "结算金额：" + FmtUtil.fmtAmount(bean!!.stmtAmount)
                                    tv_fourth.text = "未开票余额：" + FmtUtil.fmtAmount(bean!!.unInvoiceAmount)
                                    tv_ben_ci_title.text = "本次申请："
                                    cb.setOnCheckedChangeListener { buttonView, isChecked ->
                                        if (isChecked) {
                                            ll_ben_ci.visibility = View.VISIBLE
                                            // When unInvoiceAmount is 0, the row opens but isCheck
                                            // does not become "1", so the row is not counted in
                                            // any total.
                                            if (bean!!.unInvoiceAmount != 0.0) {
                                                et.setText(FmtUtil.fmtAmountNoTs(bean!!.unInvoiceAmount))
                                                bean!!.inputAmount = bean!!.unInvoiceAmount
                                                bean!!.isCheck = "1"
                                            }
                                        } else {
                                            ll_ben_ci.visibility = View.GONE
                                            bean!!.inputAmount = 0.0
                                            bean!!.isCheck = "0"
                                        }
                                    }
                                    et.addTextChangedListener(object : CustomTextWatcher() {

                                        override fun afterTextChanged(s: Editable) {
                                            val inputAmount = FmtUtil.parseDouble(s.toString())
                                            if (inputAmount > bean!!.unInvoiceAmount) {
                                                et.setText(FmtUtil.fmtAmountNoTs(bean!!.unInvoiceAmount))
                                                bean!!.inputAmount = 0.0
                                                ToastUtil.customToast("不能大于可申请余额！")
                                            } else {
                                                bean!!.inputAmount = inputAmount
                                            }
                                        }
                                    })
                                }
//                    待开票收入
                                "210" -> {
                                    // Without a contract number the checkbox is hidden, so the
                                    // user cannot toggle any row of this type.
                                    if (TextUtils.isEmpty(mContractOrderBean?.contractNo)) {
                                        cb.visibility = View.GONE
                                    }
                                    tv_ben_ci_title.text = "本次开票："

                                    // Rows with isOriginal "1" show values already on the bean and
                                    // have no checkbox. Whether invoiceApplyStmtId is set decides
                                    // which pair of amounts is labelled.
                                    if (TextUtils.equals(bean!!.isOriginal, "1")) {
                                        if (TextUtils.isEmpty(bean!!.invoiceApplyStmtId)) {
                                            tv_second.text = "结算金额：" + FmtUtil.fmtAmount(bean!!.stmtAmount)
                                            tv_fourth.text = "未开票余额：" + FmtUtil.fmtAmount(bean!!.balAmount)
                                        } else {
                                            tv_second.text = "申请开票金额：" + FmtUtil.fmtAmount(bean!!.applyAmount)
                                            tv_fourth.text = "申请待开票：" + FmtUtil.fmtAmount(bean!!.balAmount)
                                        }
                                        cb.visibility = View.GONE
                                    } else {
                                        tv_second.text = "结算金额：" + FmtUtil.fmtAmount(bean!!.stmtAmount)
                                        tv_fourth.text = "未开票余额：" + FmtUtil.fmtAmount(bean!!.unInvoiceAmount)
                                        // For other rows, applyAmount and balAmount are filled
                                        // from stmtAmount and unInvoiceAmount. This lets the
                                        // checkbox below use balAmount as the preset amount for
                                        // every row that can be toggled.
                                        bean!!.applyAmount = bean!!.stmtAmount
                                        bean!!.balAmount = bean!!.unInvoiceAmount
                                    }

                                    cb.setOnCheckedChangeListener { buttonView, isChecked ->
                                        if (isChecked) {
                                            ll_ben_ci.visibility = View.VISIBLE
                                            if (bean!!.balAmount != 0.0) {
                                                et.setText(FmtUtil.fmtAmountNoTs(bean!!.balAmount))
                                                bean!!.inputAmount = bean!!.balAmount
                                                bean!!.isCheck = "1"
                                            }
                                        } else {
                                            ll_ben_ci.visibility = View.GONE
                                            bean!!.inputAmount = 0.0
                                            bean!!.isCheck = "0"
                                        }
                                    }
                                    et.addTextChangedListener(object : CustomTextWatcher() {

                                        override fun afterTextChanged(s: Editable) {
                                            val inputAmount = FmtUtil.parseDouble(s.toString())
                                            // Rows with isOriginal "1" are capped by
                                            // unInvoiceAmount and the others by balAmount. An
                                            // amount over the cap is replaced by the cap in both
                                            // the field and inputAmount.
                                            if (TextUtils.equals(bean.isOriginal, "1")) {
                                                //原始单据
                                                if (inputAmount > bean!!.unInvoiceAmount) {
                                                    et.setText(FmtUtil.fmtAmountNoTs(bean!!.unInvoiceAmount))
                                                    bean!!.inputAmount = bean!!.unInvoiceAmount
                                                    ToastUtil.customToast("本次开票金额不能大于未开票余额！")
                                                } else {
                                                    bean!!.inputAmount = inputAmount
                                                }
                                            } else {
                                                if (inputAmount > bean!!.balAmount) {
                                                    et.setText(FmtUtil.fmtAmountNoTs(bean!!.balAmount))
                                                    bean!!.inputAmount = bean!!.balAmount
                                                    ToastUtil.customToast("本次开票金额不能大于未开票余额！")
                                                } else {
                                                    bean!!.inputAmount = inputAmount
                                                }
                                            }
                                        }
                                    })
                                }
//                    待收票支出
                                "204" -> {
                                    tv_second.text = "结算金额：" + FmtUtil.fmtAmount(bean!!.stmtAmount)
                                    tv_fourth.text = "未收票余额：" + FmtUtil.fmtAmount(bean!!.unInvoiceAmount)
                                    tv_ben_ci_title.text = "本次收票："
                                    cb.setOnCheckedChangeListener { buttonView, isChecked ->
                                        if (isChecked) {
                                            ll_ben_ci.visibility = View.VISIBLE
                                            if (bean!!.unInvoiceAmount != 0.0) {
                                                et.setText(FmtUtil.fmtAmountNoTs(bean!!.unInvoiceAmount))
                                                bean!!.inputAmount = bean!!.unInvoiceAmount
                                                bean!!.isCheck = "1"
                                            }
                                        } else {
                                            ll_ben_ci.visibility = View.GONE
                                            bean!!.inputAmount = 0.0
                                            bean!!.isCheck = "0"
                                        }
                                        // Only this type recalculates the total on each toggle,
                                        // because only it has a total view.
                                        itemSelectChange()
                                    }
                                    et.addTextChangedListener(object : CustomTextWatcher() {

                                        override fun afterTextChanged(s: Editable) {
                                            val inputAmount = FmtUtil.parseDouble(s.toString())
                                            // Calling setText here runs this watcher again with
                                            // the capped text, which passes the check and sets
                                            // inputAmount before the outer call sets the same
                                            // value. Example: a cap of 80 and a typed 100 leave
                                            // the field at 80 and inputAmount at 80.
                                            if (inputAmount > bean!!.unInvoiceAmount) {
                                                et.setText(FmtUtil.fmtAmountNoTs(bean!!.unInvoiceAmount))
                                                bean!!.inputAmount = bean!!.unInvoiceAmount
                                                ToastUtil.customToast("本次收票金额不能大于待收票余额！")
                                            } else {
                                                bean!!.inputAmount = inputAmount
                                            }
                                            itemSelectChange()
                                        }
                                    })
                                }
                            }
                        }
                        mLl?.addView(view)
                    }
            }
        }
    }

    /** * 单项点击勾选  重新计算总金额 */
    fun itemSelectChange() {
        // Sums inputAmount over rows whose isCheck is "1". Example: checked rows of 100.0 and 50.5
        // plus an unchecked 30.0 show 150.5.
        var _total = 0.0
        mInvoiceApplyJieSuanList?.let {
            for (_jieSuanBean in it) {
                if (TextUtils.equals(_jieSuanBean.isCheck, "1")) {
                    _total += _jieSuanBean.inputAmount
                }
            }
        }

        mTvSelectTotal?.text = FmtUtil.fmtAmount(_total)
    }

    private fun intoMenuSave() {
        // The dialog is hidden only in the Main-dispatcher block below, which runs on every path.
        showDialog(getString(R.string.saving))
        mViewModelScope.launch {
            var _total = 0.0
            mInvoiceApplyJieSuanList?.let {
                for (_jieSuanBean in it) {
                    if (TextUtils.equals(_jieSuanBean.isCheck, "1")) {
                        // Same checked-row sum as itemSelectChange, but added with MathUtil.add.
                        _total = MathUtil.add(_total, _jieSuanBean.inputAmount)
                    }
                }
            }
            var isFinish = true
            val intent = Intent()
            // A null order skips the check, so the activity finishes with RESULT_OK and an intent
            // without data.
            if (mContractOrderBean != null) {
//                说明是虚拟订单
                if (TextUtils.equals(mContractOrderBean?.contractId, "-1")) {
                    mContractOrderBean?.inputAmount = _total
                } else {
//                    说明是正常订单
                    if (_total > mContractOrderBean?.inputAmount!!) {
                        isFinish = false
                    }
                }
                // The order is marked and put in the intent even when the check fails. Because it
                // is the same object the screen holds, these changes stay on it.
                mContractOrderBean?.isJieSuan = "1"
                intent.putExtra("data", mContractOrderBean as Serializable?)
            }
            // Views and the activity are touched only here, on the main thread.
            mViewModelScope.launch(Dispatchers.Main) {
                hideDialog()

                if (isFinish) {
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()

                } else {
                    // The failure toast depends on mBizType, so an unknown or null type gives the
                    // user no message.
                    mBizType?.let {
                        when (it) {
                            "203" -> {
                                ToastUtil.customToast("关联结算单本次申请总额不能大于订单本次申请金额！")
                            }
                            "210" -> {
                                ToastUtil.customToast("关联结算单本次开票总额不能大于订单本次开票金额！")
                            }
                            "204" -> {
                                ToastUtil.customToast("关联结算单本次收票总额不能大于订单可收票余额！")
                            }
                        }
                    }

                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save menu item runs the same path as the "204" confirm button.
        if (item.itemId == R.id.action_save) {
            intoMenuSave()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invoice_contract_jie_suan_popup_list_new
    }

    override fun getOptionMenuRes(): Int {
        return R.menu.menu_save
    }



}
