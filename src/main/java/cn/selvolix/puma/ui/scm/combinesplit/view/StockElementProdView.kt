/*
 * Shows the component products of a stock combine/split document as a list, keeps their quantity
 * and cost totals, and opens add, edit and "more" screens through launchers the host activity
 * supplies. The host calls init first, because that builds the views and the adapter, and then
 * feeds data through setWarehouse, setProductList and setLinkData. Results from those screens come
 * back through onProductAddResult and onProductEditResult, which change mProductList and call
 * notifyDataSetChanged. notifyDataSetChanged recomputes the totals and, for bizType "510", pushes
 * the list into the linked StockFinishedProdView. mProductList is one shared instance, held by the
 * adapter and by the one-key costing view.
 */
package cn.selvolix.puma.ui.scm.combinesplit.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.textview.AlphaTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.StockAssemblyItemAdapter
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockAssemblyAddFragment
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockAssemblySplitMoreFragment
import cn.selvolix.puma.ui.widget.menuItem.biz.productItems.ItemOneKeyHeSuanView
import cn.selvolix.puma.util.FmtUtil

/**
 * 组成产品
 */
class StockElementProdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Stays CHECK (read-only) until init copies the operate type from ParamsBean, and it picks
     * between the editable and read-only layouts.
     */
    private var mOperateType: Int = Constants.Operate.CHECK
    /**
     * While null, add() refuses to open the add screen, and it is passed on to that screen only
     * for bizType "510".
     */
    private var mWarehouseItem: WarehouseItem? = null
    private var mBizType: String? = null
    private var mTvTitle: TextView? = null
    private var mivAmountTotal: SuperMenuItemView? = null
    private var mivNumTotal: SuperMenuItemView? = null
    private var mTvAuto: AlphaTextView? = null
    private var mTvAdd: AlphaTextView? = null
    private var mTvMore: AlphaTextView? = null
    private var mRlBtn: RelativeLayout? = null
    /**
     * The host registers these launchers and must route their results to onProductAddResult or
     * onProductEditResult.
     */
    private var mAddProdLauncher: ActivityResultLauncher<Intent>? = null
    private var mEditProdLauncher: ActivityResultLauncher<Intent>? = null
    private var mLookMoreLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Built on mProductList itself, so changes made to the list in place show up after a notify.
     */
    private var mQuickAdapter: StockAssemblyItemAdapter? = null
    private var mItemOneKeyHeSuanView: ItemOneKeyHeSuanView? = null

    private var mParamsBean: ParamsBean? = null

    /**
     * 已选数据
     */
    private val mProductList: MutableList<Product>

    /**
     * Row last tapped in the adapter, and onProductEditResult replaces or removes at this index
     * when the edit screen returns.
     */
    private var itemPosition: Int = 0
    private var mActivity: AppCompatActivity? = null
    /**
     * Gives serial counts in getCurrSize and gets the component list for linking in "510" mode.
     */
    private var mStockFinishedProdView: StockFinishedProdView? = null
    /**
     * 关联商品
     */
    private var mLinkProductList: List<Product> = ArrayList()

    /**
     * In read-only mode with more than MORE_MAX_NUM rows, holds the full list, while mProductList
     * keeps only the first rows.
     */
    private val mMoreProductList: MutableList<Product>
    private var mHasMore: Boolean = false

    private val MORE_MAX_NUM = 20



    /**
     * Both lists are created once and never reassigned, so the adapter and the one-key view keep
     * valid references.
     */
    init {
        mProductList = ArrayList()
        mMoreProductList = ArrayList()
    }

    /**
     * Must run before any other public method, because the views and adapter only exist after
     * initView, and a second call inflates the layout again.
     */
    fun init(activity: AppCompatActivity, stockFinishedProdView: StockFinishedProdView?,
             paramsBean: ParamsBean,
             productAddLauncher: ActivityResultLauncher<Intent>?,
             productEditLauncher: ActivityResultLauncher<Intent>?,
             lookMoreLauncher: ActivityResultLauncher<Intent>?) {
        mActivity = activity
        mStockFinishedProdView = stockFinishedProdView
        mParamsBean = paramsBean
        mBizType = paramsBean.bizType
        mOperateType = paramsBean.operateType
        mAddProdLauncher = productAddLauncher
        mEditProdLauncher = productEditLauncher
        mLookMoreLauncher = lookMoreLauncher
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated layout to this FrameLayout.
        val root = FrameLayout.inflate(context, R.layout.widget_stock_combine_view, this)

        val mRecyclerView = root.findViewById<RecyclerView>(R.id.nested_rv)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.addItemDecoration(ItemDecoration(context, true))
        // Operate type and bizType are fixed into the adapter here, so they are read from the
        // ParamsBean given to init.
        mQuickAdapter = StockAssemblyItemAdapter(mProductList, mOperateType, mBizType)
        mRecyclerView.adapter = mQuickAdapter
        mTvTitle = root.findViewById<TextView>(R.id.tv_title_product)
        mivAmountTotal = root.findViewById<SuperMenuItemView>(R.id.miv_total)
        mivNumTotal = root.findViewById<SuperMenuItemView>(R.id.miv_total_num)
        mRlBtn = root.findViewById<RelativeLayout>(R.id.rl_btn)
        mTvAdd = root.findViewById<AlphaTextView>(R.id.tv_add)
        mTvAuto = root.findViewById<AlphaTextView>(R.id.tv_auto)
        mTvMore = root.findViewById<AlphaTextView>(R.id.tv_more)
        mItemOneKeyHeSuanView = root.findViewById<ItemOneKeyHeSuanView>(R.id.item_one_key_he_suan)
        if (mItemOneKeyHeSuanView != null) {
            mItemOneKeyHeSuanView?.setTradeTime(mParamsBean?.tradeTime)
        }
        // 7: 新增, 1: 编辑
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            // Add, auto and row listeners are wired only in editable modes.
            initEvent()
            mRlBtn?.visibility = View.VISIBLE
            // "510" shows the one-key costing view on the shared list, and its listener recomputes
            // totals when it finishes. "511" shows auto-adjust instead, and other bizTypes keep
            // the layout defaults.
            if ("510" == mBizType) {
                mTvAuto?.visibility = View.GONE
                mItemOneKeyHeSuanView?.setProductList(mProductList, mBizType)
                mItemOneKeyHeSuanView?.setListener { this.notifyDataSetChanged() }
                mItemOneKeyHeSuanView?.setVisibility(View.VISIBLE)
            } else if ("511" == mBizType) {
                mTvAuto?.visibility = View.VISIBLE
                mItemOneKeyHeSuanView?.setVisibility(View.GONE)
            }
        } else {
            // Read-only mode wires only the "more" button, and its visibility is decided later by
            // mHasMore in notifyDataSetChanged.
            mRlBtn?.visibility = View.GONE
            mItemOneKeyHeSuanView?.setVisibility(View.GONE)
            // 更多
            mTvMore!!.setOnClickListener(ClickProxy(this))
        }
    }

    private fun initEvent() {
        mTvAdd!!.setOnClickListener(ClickProxy(this))
        mTvAuto!!.setOnClickListener(ClickProxy(this))

        // The position is saved before branching, so a later edit result lands on the same row.
        mQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            itemPosition = position
            when (view.id) {
                R.id.tv_delete -> {
                    // Deletes right away without asking, then recomputes the totals and the link.
                    mProductList.removeAt(position)
                    notifyDataSetChanged()
                }
                R.id.miv_item -> editProduct(mProductList[position])
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_auto -> autoLevel()
            R.id.tv_add -> add()
            R.id.tv_more -> lookMore()
            else -> {
            }
        }
    }

    /**
     * 查看更多
     */
    private fun lookMore() {
        // Hands the full, untrimmed list to the "more" screen.
        if (mLookMoreLauncher != null) {
            mLookMoreLauncher!!.launch(IntentUtil.getFragmentIntent(mActivity, StockAssemblySplitMoreFragment::class.java,
                    ParamsBean().apply { inItems = mMoreProductList }))
        }
    }

    /**
     * 自动调整
     */
    private fun autoLevel() {
        // Needs components plus at least one linked finished product, and only the first linked
        // product sets the target.
        if (mProductList.isEmpty() || mLinkProductList.isEmpty()) {
            return
        }
        val prod = mLinkProductList[0]
        if (!prod.isHeSuan) {
            ToastUtil.customToast("请核算成品成本价")
            return
        }
        // Target total is the finished quantity times its cost price, e.g. 2 × 50 = 100.
        val finishedTotalAmount = MathUtil.mul(prod.quantity, prod.costPrice)
        val assemblyTotalAmountStr = FmtUtil.removeTs(mivAmountTotal!!.centerRightTextString)
        val assemblyTotalAmount = assemblyTotalAmountStr.toDouble()
        if (assemblyTotalAmount == 0.0) {
            DialogUtil.showOne(mActivity, "提示", "组件成本价都为0，无法进行自动调整，请调整组件成本价")
            return
        }
        // 调整比例 = 成品总金额 / 组件总金额
        val rate = MathUtil.div(finishedTotalAmount, assemblyTotalAmount)
        // Example: target 100 and component total 80 give rate 1.25, so a row with cost price 8
        // and quantity 4 becomes 10 and 40.
        var editTotalAmount = 0.0
        var len = mProductList.size
        if (len > 0) {
            // After the decrement, 0..len covers every index, including the last row.
            len--
            for (i in 0..len) {
                val product = mProductList[i]
                // A zero quantity stops with a dialog, and rows scaled before it keep their new
                // prices.
                if (product.quantity == 0.0) {
                    DialogUtil.showOne(mActivity, "提示", "组件第${i + 1}行产品数量不能为0，请重新编辑")
                    return
                }
                // Cost price is rounded by fmtCostPrice first, and cost is then built from that
                // rounded price and rounded by fmtAmount, so the summed costs can drift from the
                // target.
                product.costPrice = FmtUtil.parseDouble(FmtUtil.fmtCostPrice(MathUtil.mul(rate, product.costPrice)))
                product.cost = FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(product.quantity, product.costPrice)))
                // 累加汇总所有组件的金额
                editTotalAmount = MathUtil.add(editTotalAmount, product.cost)
            }
        }
        // 最后一个产品的金额等于目标金额 - 除最后一项外的金额
        mProductList[mProductList.size - 1].apply {
            // The last row absorbs the drift: if the rows sum to 99.99 against 100.00, its cost
            // gains 0.01, and its cost price is recomputed as cost / quantity.
            cost = FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.add(cost, MathUtil.sub(finishedTotalAmount, editTotalAmount))))
            costPrice = FmtUtil.parseDouble(FmtUtil.fmtCostPrice(MathUtil.div(cost, quantity)))
        }
        // Writes the target straight into the total without rerunning notifyDataSetChanged, so the
        // isHeSuan flags are not refreshed here.
        mivAmountTotal!!.centerRightTextString = FmtUtil.fmtAmount(finishedTotalAmount)
        mQuickAdapter?.notifyDataSetChanged()
    }

    private fun add() {
        if (mWarehouseItem == null) {
            ToastUtil.toast("请先选择仓库")
            return
        }
        // Checked after the warehouse, so a missing warehouse is reported first.
        if (!addElementPreCheck()) {
            return

        }
        toAddEdit(Constants.Operate.ADD, null)
    }

    private fun addElementPreCheck(): Boolean {
        // 如果当前序列号产品数量 + 序列号组成产品和序列号产品数量 大于最大序列号数量
        return !BizConfigHelper.getInstance().mxExceedSnsZZCF(mBizType, getCurrSize(), 1)
    }

    /**
     * 当前单据产品数量（序列号产品按数量计）
     */
    private fun getCurrSize(): Int {
        var currSize = 0
        // Serial products count by quantity truncated to Int, and others count 1 each. Example: a
        // serial row with quantity 3, one plain row, and a finished serial row with quantity 2
        // give 6.
        mProductList.forEach { if (it.isSerialNum()) currSize += it.quantity.toInt() else currSize++ }
        val finished = mStockFinishedProdView?.getProductList()
        finished?.forEach { if (it.isSerialNum()) currSize += it.quantity.toInt() else currSize++ }
        return currSize
    }

    private fun editProduct(product: Product) {
        toAddEdit(Constants.Operate.EDIT, product)
    }

    private fun toAddEdit(operate: Int, product: Product?) {
        // Warehouse and trade time are filled only for "510", and size carries the current
        // getCurrSize count.
        val paramsBean = ParamsBean().apply {
            bizType = mBizType
            if ("510" == mBizType) {
                warehouseItem = mWarehouseItem
                tradeTime = mParamsBean?.tradeTime
            }
            operateType = operate
            this.product = product
            size = getCurrSize()
        }
        // Operate values other than ADD and EDIT launch nothing.
        when (operate) {
            Constants.Operate.ADD -> IntentUtil.launch(context, mAddProdLauncher, IntentUtil.getTransFragmentIntent(context, StockAssemblyAddFragment::class.java, paramsBean))
            Constants.Operate.EDIT -> IntentUtil.launch(context, mEditProdLauncher, IntentUtil.getTransFragmentIntent(context, StockAssemblyAddFragment::class.java, paramsBean))
        }

    }

    /**
     * Public so callers and the one-key view can refresh, and it mutates products as well as
     * updating the display.
     */
    fun notifyDataSetChanged() {
        mQuickAdapter!!.notifyDataSetChanged()
        // In read-only mode or with no rows, the totals are hidden and only the "more" button
        // reflects mHasMore.
        if (mOperateType == Constants.Operate.CHECK || mProductList.isEmpty()) {
            // 查询状态或没有产品时，不计算组件总成本价及数量
            mTvTitle?.text = "组件"
            mivAmountTotal?.visibility = View.GONE
            mivNumTotal?.visibility = View.GONE
            if (mHasMore) {
                mTvMore?.visibility = View.VISIBLE
            } else {
                mTvMore?.visibility = View.GONE
            }
        } else {
            mTvTitle?.text = "组件(" + mProductList.size + ")"
            var totalNum = 0.0
            var totalAmount = 0.0
            mProductList.forEach {
                // 页面有自动计算成本价的， 有时候会有这样的操作，先计算成本价，再计成本金额；
                // 所以当成本金额为0 , 且 数量、成本价都不为0的时候， 重新计算成本金额
                if (it.cost == 0.0 && it.quantity != 0.0 && it.costPrice != 0.0) {
                    it.cost = MathUtil.mul(it.quantity, it.costPrice)
                }
                totalAmount = MathUtil.add(totalAmount, it.cost)
                totalNum = MathUtil.add(totalNum, it.quantity)
                // isHeSuan is only ever set to true here, so a row flagged earlier stays flagged.
                if (it.cost > 0 && it.costPrice > 0 && it.quantity > 0) {
                    it.isHeSuan = true
                }

            }
            mivNumTotal?.centerRightTextString = FmtUtil.fmtNum(totalNum)
            mivAmountTotal?.centerRightTextString = FmtUtil.fmtAmount(totalAmount)
            mivNumTotal?.visibility = View.VISIBLE
            mivAmountTotal?.visibility = View.VISIBLE

            // Runs on every recompute, so the finished view always receives the current component
            // list.
            if ("510" == mBizType) {
                // 只有组装的时候才需要关联
                mStockFinishedProdView?.setLinkData(mProductList)
            } else if ("511" == mBizType) {
            }
        }
    }

    fun setWarehouse(warehouseItem: WarehouseItem?) {
        mWarehouseItem = warehouseItem
    }

    fun onProductAddResult(result: ActivityResult) {
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val data = result.data
            if (data != null && data.hasExtra("data")) {
                // The product arrives as a deserialized copy, and it is appended rather than
                // merged with an existing row.
                val product = data.getSerializableExtra("data") as Product
                mProductList.add(product)
                notifyDataSetChanged()
                // "again" reopens the add screen, re-running the warehouse and serial-limit
                // checks.
                if (data.getBooleanExtra("again", false)) {
                    add()
                }
            }
        }
    }

    fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val data = result.data
            // Both extras are required, and EDIT replaces the row at itemPosition, DELETE removes
            // it, and ADD appends.
            if (data != null && data.hasExtra("data") && data.hasExtra("operate")) {
                val product = data.getSerializableExtra("data") as Product
                when (data.getIntExtra("operate", Constants.Operate.ADD)) {
                    Constants.Operate.EDIT -> {
                        mProductList.removeAt(itemPosition)
                        mProductList.add(itemPosition, product)
                    }
                    Constants.Operate.DELETE -> mProductList.removeAt(itemPosition)
                    Constants.Operate.ADD -> mProductList.add(product)
                }
                // 最后要回显
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The reference is kept, and autoLevel reads only its first element.
     */
    fun setLinkData(productList: List<Product>) {
        this.mLinkProductList = productList
    }

    /**
     * Returns the same list instance the view mutates, not a copy.
     */
    fun getProductList(): List<Product> {
        return mProductList
    }

    /**
     * A null or empty list is ignored, so the current rows stay. Example: 25 rows in CHECK mode
     * keep the first 20 visible, set mHasMore, and send all 25 to the "more" screen.
     */
    fun setProductList(list: List<Product>?) {
        if (list != null && list.isNotEmpty()) {
            mProductList.clear()
            mProductList.addAll(list)
            if (mOperateType == Constants.Operate.CHECK && mProductList.size > MORE_MAX_NUM) {
                mHasMore = true
                mMoreProductList.clear()
                mMoreProductList.addAll(mProductList)
                mProductList.clear()
                mProductList.addAll(mMoreProductList.subList(0, MORE_MAX_NUM))
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Reflects the last value written to the amount row, which autoLevel may have set directly.
     */
    fun getCost(): Double {
        val costStr = FmtUtil.removeTs(mivAmountTotal!!.centerRightTextString)
        return costStr.toDouble()
    }

    /**
     * Updates both the stored params used by toAddEdit and the one-key costing view.
     */
    fun setTradeTime(tradeTime: String) {
        mParamsBean?.tradeTime = tradeTime
        mItemOneKeyHeSuanView?.setTradeTime(tradeTime)
    }

    /**
     * 开始一键核算
     */
    fun oneKeyHeSuan() {
        // Does nothing unless the layout supplied the one-key view, which is only shown for "510".
        mItemOneKeyHeSuanView?.oneKeyHeSuan()
    }

}
