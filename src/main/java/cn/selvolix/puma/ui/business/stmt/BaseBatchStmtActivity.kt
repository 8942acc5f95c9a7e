/*
 * Runs a batch settlement screen that keeps one selected payee and a list of contracts, shows the
 * contracts in a RecyclerView, and keeps the contract-count title and the total amount in step
 * with that list. Subclasses supply addItems and pickPayee, which open pickers through the two
 * launchers registered in initLauncher. The picker results replace the list or the payee and then
 * call notifyDataChange. getParamsMap turns the payee, the payment-days dates and each row's
 * amount into the request map. initView must run before any refresh, because the title and total
 * views are lateinit.
 */
package cn.selvolix.puma.ui.business.stmt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.ContractListBean
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerTextView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemPaymentDaysView
import cn.selvolix.puma.util.FmtUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 批量结算
 **/
abstract class BaseBatchStmtActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {
    protected lateinit var addMxView: AddMxView
    protected var itemPaymentdaysview: ItemPaymentDaysView? = null
    protected var mivCustomer: ItemCustomerTextView? = null
    protected var mQuickAdapter: JieSuanBatchAdapter? = null
    protected lateinit var tvTitle: TextView
    protected lateinit var tvTotalAmount: TextView
    protected var mRecyclerView: RecyclerView? = null

    /**
     * The adapter is built on this same instance, so every change is made in place and followed by
     * notifyDataChange.
     */
    protected val mList = ArrayList<ContractListBean>()
    protected var mPayee: Payee? = null
    protected var mContractLauncher: ActivityResultLauncher<Intent>? = null
    protected var mPayeeLauncher: ActivityResultLauncher<Intent>? = null

    override fun initLauncher() {
        super.initLauncher()
        // A returned contract list replaces the current list completely; it is not merged with it.
        mContractLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data?.getSerializableExtra("data")
                if (data is ArrayList<*>) {
                    mList.clear()
                    mList.addAll(data as List<ContractListBean>)
                    //默认结算余额
                    mList.forEach { bean ->
                        if (bean.inputAmount == 0.0)
                            bean.inputAmount = bean.canStmtAmount
                    }
                    notifyDataChange()
                }
            }
        }
        mPayeeLauncher = IntentUtil.registerForActivityResult(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data?.getSerializableExtra("data")
                if (data is Payee) {
                    // Changing to a different payee drops every selected contract, since they were
                    // picked for the old payee. A first pick, or picking the same payeeId again,
                    // keeps the list.
                    if (mPayee!=null && data.payeeId!=mPayee!!.payeeId){
                        mPayee=data
                        mList.clear()
                        notifyDataChange()
                    }else mPayee = data
                    mivCustomer?.setValue(mPayee)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("新增收入结算")
        mivCustomer = findViewById(R.id.miv_customer)
        itemPaymentdaysview = findViewById(R.id.item_payment_days_view)
        tvTitle = findViewById(R.id.tv_title)
        mRecyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        mRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView?.adapter = getAdapter().also {
            mQuickAdapter = it
        }
        addMxView = findViewById(R.id.tv_add_mx)
        addMxView.setText("更多合同")
        tvTotalAmount = findViewById(R.id.tv_total_amount)
    }

    /**
     * The callback lets the adapter trigger only a total recalculation, without the full refresh
     * done by notifyDataChange.
     */
    fun getAdapter() =
            JieSuanBatchAdapter(mList) {
                calTotalAmount()
            }

    override fun initEvent() {
        super.initEvent()
        addMxView.setOnClickListener {
            addItems()
        }
        mivCustomer?.setListener {
            pickPayee()
        }
        // The clicked position is used directly as the index into mList, which is the list the
        // adapter displays.
        mQuickAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_delete) {
                mList.removeAt(position)
                notifyDataChange()
            }
        }
    }

    /**
     * This is the one refresh path for the rows, the "关联合同（n）" title and the total. It touches
     * lateinit views, so it is valid only after initView.
     */
    private fun notifyDataChange() {
        mQuickAdapter?.notifyDataSetChanged()
        tvTitle.text = "关联合同（${mList.size}）"
        calTotalAmount()
    }

    /**
     * Returns null once any row fails validation, after the toast has already been shown, so
     * callers simply abort. Otherwise the map holds the payee id, the dates (only when the
     * payment-days view exists) and an items array.
     */
    protected fun getParamsMap(): HashMap<String, Any?>? {
        val map = HashMap<String, Any?>()
        map["addType"] = "payee"
        itemPaymentdaysview?.apply {
            map["tradeTime"] = startTime
            map["dueDate"] = endTime
        }
        map["payeeId"] = mPayee?.payeeId
        val jsonArray = JsonArray()
        // Rows are checked in order, and the first invalid row stops the build.
        for ((index, bean) in mList.withIndex()) {
            if(checkInputAmount(bean , index)){
                return null
            }
            val item = JsonObject()
            item.addProperty("amount", bean.inputAmount)
            item.addProperty("contractId", bean.contractId)
            item.addProperty("contractNo", bean.contractNo)
            jsonArray.add(item)
        }
        map["items"] = jsonArray
        return map
    }

    /**
     * Returns true for an invalid row. For example, a second row (index 1) with amount 0.0 shows
     * "第2行合同的本次结算金额需大于0" and returns true.
     */
    private fun checkInputAmount(bean: ContractListBean, index: Int):Boolean {
        return (bean.inputAmount <= 0.0).also {
            if (it) ToastUtil.toast("第${index+1}行" + "合同的本次结算金额需大于0")
        }
    }

    /**
     * Sums every row's inputAmount with MathUtil.add. For example, rows of 100.5 and 200.0 give
     * 300.5, which is shown through FmtUtil.fmtAmount.
     */
    private fun calTotalAmount() {
        var totalAmount = 0.0
        mList.forEach {
            totalAmount = MathUtil.add(it.inputAmount, totalAmount)
        }
        tvTotalAmount.text = "本次结算合计：${FmtUtil.fmtAmount(totalAmount)}"
    }

    /**
     * Each subclass decides how to open its contract picker and payee picker.
     */
    abstract fun addItems()
    abstract fun pickPayee()
}
