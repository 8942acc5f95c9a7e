/*
 * Shows and edits the finished-product list of a combine/split stock document and keeps its cost
 * figures in step with a linked StockElementProdView. The host must call init first, because no
 * constructor inflates the layout. init reads bizType and operateType from the ParamsBean, and
 * only ADD or EDIT mode wires the add button and the row clicks. Adding and editing open
 * StockSplitAddFragment through the host's launchers, and the host must forward their results to
 * onProductAddResult and onProductEditResult. Every list change goes through notifyDataSetChanged,
 * which for bizType "510" derives the first product's cost from the element list and otherwise
 * hands this list to the element view.
 */
package cn.selvolix.puma.ui.scm.combinesplit.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.textview.AlphaTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.CostPriceBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.ScmGetCostPriceHelper
import cn.selvolix.puma.ui.adapter.scm.StockSplitItemAdapter
import cn.selvolix.puma.ui.fragment.component.productItem.scm.StockSplitAddFragment
import cn.selvolix.puma.util.FmtUtil

class StockFinishedProdView : FrameLayout, View.OnClickListener {

    private var mProductList: MutableList<Product> = arrayListOf()   //成品商品列表
    private var mQuickAdapter: StockSplitItemAdapter? = null               //成品列表适配器
    //  操作类型，1编辑, 7 新增， 6 删除列表中该items
    private var mOperateType = Constants.Operate.CHECK
    /**
     * Copied from the ParamsBean in init. "510" turns on cost linking to the element list, and
     * "511" passes the warehouse and trade time to the add/edit screen.
     */
    private var mBizType: String? = null
    /**
     * initView hides it outside ADD or EDIT mode; after that, notifyDataSetChanged shows it only
     * while the list is empty.
     */
    private var mTvAdd: AlphaTextView? = null                               //空布局按钮
    //  透传数据

    private var mWarehouseItem: WarehouseItem? = null  //仓库&对应参数
    /**
     * The same object given to init. setTradeTime writes into it, and toAddEdit and oneKeyHeSuan
     * read its tradeTime.
     */
    private var mParamsBean: ParamsBean? = null   //透传传输的bean数据
    //  关联的原料产品view
    private var mStockElementProdView: StockElementProdView? = null//原料视图，更新使用
    private var mLinkProductList: List<Product> = arrayListOf() //关联的原料列表
    private var mCallBack: CallBack? = null     //回调函数
    //  添加的activity result回调和编辑的回调
    private var mAddProdLauncher: ActivityResultLauncher<Intent>? = null
    private var mEditProdLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Row index of the last item child click. onProductEditResult removes or replaces the row at
     * this index, so it must still point at the edited row when the result arrives.
     */
    private var itemPosition = 0

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * Needs mOperateType and mBizType already set by init, because the adapter receives them at
     * construction and the mode decides whether listeners are attached.
     */
    private fun initView() {
        // Passing this as root attaches the layout to this view, so view here is this FrameLayout.
        val view = FrameLayout.inflate(context, R.layout.widget_stock_cp_view, this)

        //  设置recyclerview
        val recyclerView: RecyclerView = view.findViewById(R.id.nested_rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(ItemDecoration(context, true))

        mQuickAdapter = StockSplitItemAdapter(mProductList, mOperateType, mBizType)
        recyclerView.adapter = mQuickAdapter

        mTvAdd = view.findViewById(R.id.tv_add)
        //  7 新增，1 编辑
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            initEvent()
        } else {
            mTvAdd?.visibility = View.GONE
        }
    }

    private fun initEvent() {
        //  增加点击
        mTvAdd!!.setOnClickListener(ClickProxy(this))

        // Rows react only in ADD or EDIT mode: tapping the image opens the edit screen, and
        // tapping delete drops the row at once.
        mQuickAdapter?.setOnItemChildClickListener { _, view, position ->
            itemPosition = position
            when (view.id) {
                R.id.miv_item -> {
                    editProduct(mProductList[position])

                }
                R.id.tv_delete -> {
                    //删除列表中items
                    mProductList.removeAt(position)
                    // Calls this view's notifyDataSetChanged, not the adapter's, so the add button
                    // and cost linking are refreshed too.
                    notifyDataSetChanged()
                }

            }
        }
    }

    override fun onClick(v: View) {
        // ClickProxy forwards add-button clicks here; no other id is handled.
        when (v.id) {
            R.id.tv_add -> add()
        }
    }

    /**
     * 增加商品
     */
    private fun add() {
        //  预校验
        if (mWarehouseItem == null) {
            // Adding is refused until setWarehouse has supplied a warehouse.
            ToastUtil.toast("请先选择仓库")
            return
        }
        //  校验通过添加商品
        toAddEdit(Constants.Operate.ADD, null)
    }


    /**
     * 编辑商品
     */
    private fun editProduct(product: Product) {
        toAddEdit(Constants.Operate.EDIT, product)
    }

    /**
     * 通用新增编辑
     */
    private fun toAddEdit(operateType: Int, product: Product?) {
        // size is the current entry count of both lists, computed before the ADD pre-check runs.
        val bundle = ParamsBean().apply {
            this.bizType = mBizType
            // The warehouse and the document trade time are passed on only for bizType "511".
            if (bizType == "511") {
                this.warehouseItem = mWarehouseItem
                //   新建的成品时间应该等于掏件时间
                this.tradeTime = mParamsBean?.tradeTime
            }
            this.operateType = operateType
            // Null for ADD; for EDIT it is the tapped product, whose result comes back through
            // mEditProdLauncher.
            this.product = product
            this.size = getCurrSize()
        }

        when (operateType) {
            Constants.Operate.ADD -> {
                // A failed limit check ends the add here; EDIT skips this check.
                if (!addFinishedPreCheck()) return
                IntentUtil.launch(
                    context,
                    mAddProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        StockSplitAddFragment::class.java,
                        bundle
                    )
                )
            }
            Constants.Operate.EDIT -> IntentUtil.launch(
                context,
                mEditProdLauncher,
                IntentUtil.getTransFragmentIntent(
                    context,
                    StockSplitAddFragment::class.java,
                    bundle
                )
            )
        }
    }


    /**
     * 新增成品预校验
     */
    private fun addFinishedPreCheck(): Boolean {
        //  检查明细记录序列号及数量时候超过限制
        if (BizConfigHelper.getInstance().mxExceedSns(
                mBizType,
                getCurrSize(),
                1,
                2
            )
        ) {
            //不能新增
            return false

        }
        // mxExceedSns returning true blocks the add; reaching here lets it continue.
        return true


    }

    /**
     * Counts entries across both lists. A serial-numbered product counts as its quantity truncated
     * to Int, and any other product counts as 1. Example: a serial product with quantity 3 plus
     * two plain products gives 3 + 1 + 1 = 5.
     */
    private fun getCurrSize(): Int {
        var counts = 0
        for (product in getProductList()) {
            if (product.isSerialNum()) {
                counts += product.quantity.toInt()
            } else {
                counts += 1
            }
        }
        // With no linked element view, only this list is counted.
        if (mStockElementProdView != null) {
            val productList = this.mStockElementProdView!!.getProductList()
            if (productList != null) {
                for (product in productList) {
                    if (product.isSerialNum()) {
                        counts += product.quantity.toInt()
                    } else {
                        counts += 1
                    }
                }
            }
        }
        return counts
    }


    /**
     * 初始化
     */
    fun init(stockElementProdView: StockElementProdView?, paramsBean: ParamsBean,productAddLauncher: ActivityResultLauncher<Intent>?,productEditLauncher: ActivityResultLauncher<Intent>?) {
        // Must run before the view is used. It stores the element view, the ParamsBean and both
        // launchers, then inflates the layout; a second call would attach a second copy of the
        // layout.
        this.mStockElementProdView = stockElementProdView
        this.mParamsBean = paramsBean
        mBizType = paramsBean.bizType
        mOperateType = paramsBean.operateType
        mAddProdLauncher = productAddLauncher
        mEditProdLauncher = productEditLauncher

        initView()
    }


    /**
     * Central refresh after any list change. It toggles the add button, then either links costs
     * for "510" or flags costed rows and pushes the list to the element view.
     */
    fun notifyDataSetChanged() {
        if (mProductList.size > 0) {
            mTvAdd?.visibility = View.GONE
        } else {
            mTvAdd?.visibility = View.VISIBLE
        }

        if (TextUtils.equals("510", mBizType)) {
            //  组装单进一步联动计算
            if (mProductList.size > 0 && mLinkProductList.size > 0) {
                linkDataCalculation()
            } else {
                // Without element data in ADD or EDIT mode, the first product's cost is zeroed,
                // clearing any cost derived from an earlier element list; other modes keep the
                // loaded figures.
                if (mProductList.size > 0 && (mOperateType == Constants.Operate.EDIT || mOperateType == Constants.Operate.ADD)) {
                    mProductList[0].cost = 0.0
                    mProductList[0].costPrice = 0.0
                }
                mQuickAdapter!!.notifyDataSetChanged()

            }
        } else {
            for (product in mProductList) {
                // Only rows with positive cost, cost price and quantity get flagged; rows failing
                // the test keep whatever flag they had.
                if (product.cost > 0.0 && product.costPrice > 0.0 && product.quantity > 0.0) {
                    product.setHeSuan(true)
                }
            }
            mQuickAdapter!!.notifyDataSetChanged()
            //  重新为原料view赋值到原料表格
            mStockElementProdView?.setLinkData(mProductList)

        }
    }

    /**
     * 设置仓库
     */
    fun setWarehouse(warehouse: WarehouseItem?) {
        // The only gate for add(): null makes add() show a toast and stop.
        this.mWarehouseItem = warehouse
    }




    /**
     * 新增成品列表
     */
    fun onProductAddResult(result: ActivityResult) {
        // 判断resultCode
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled screen changes nothing.
            val data = result.data
            if (data != null && data.hasExtra("data")) {
                // The returned product is appended to the end of the list.
                val product = data.getSerializableExtra("data") as Product
                // 数据源添加数据
                mProductList.add(product)
                // 数据变化
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 编辑成品列表
     */
    fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Both "data" and "operate" extras are required; otherwise nothing changes.
            if (data != null && data.hasExtra("data") && data.hasExtra("operate")) {
                val product = data.getSerializableExtra("data") as Product
                // ADD appends, DELETE removes the row at itemPosition, and EDIT swaps the returned
                // product into itemPosition, keeping order. Any other value changes nothing but
                // still refreshes.
                when (data.getIntExtra("operate", Constants.Operate.ADD)) {
                    Constants.Operate.ADD -> mProductList.add(product)
                    Constants.Operate.DELETE -> mProductList.removeAt(itemPosition)
                    Constants.Operate.EDIT -> {
                        mProductList.removeAt(itemPosition)
                        mProductList.add(itemPosition, product)
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 原料view传过来的原料数据
     */
    fun setLinkData(productList: List<Product>) {
        // Called with the element view's rows; for any bizType other than "510", it only stores
        // them.
        this.mLinkProductList = productList
        linkDataCalculation()
    }

    /**
     * 组装单使用，联动计算
     */
    private fun linkDataCalculation() {
        //  只有组装单才进行联动原料
        if (TextUtils.equals("510", mBizType)) {
            //  只有产品大于0才赋值联动成本
            var totalCost = 0.0
            // Sums each element row's cost; an empty list leaves totalCost at 0.0.
            if (mLinkProductList.size > 0) {
                for (product in mLinkProductList) {
                    totalCost = MathUtil.add(totalCost, product.cost)
                }
            }
            if (mProductList.size > 0) {
                mProductList[0].cost = totalCost
                // Only the first finished product takes the total. Example: element costs 10 and
                // 20.5 give 30.5; with quantity 2, the cost price becomes 15.25.
                mProductList[0].costPrice = MathUtil.div(totalCost, mProductList[0].quantity)
            }
            mQuickAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * 获取商品列表
     */
    fun getProductList(): List<Product> {
        // Returns the backing list itself, so callers and getCurrSize see the current rows.
        return mProductList
    }

    /**
     * 设置商品
     */
    fun setProductList(list: List<Product>) {
        // An empty list is ignored, so this cannot clear the rows.
        if (list.size > 0) {
            mProductList.clear()
            mProductList.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * 交易时间改变
     */
    fun setTradeTime(tradeTime: String) {
        // Ignored before init. The new time is read by the next add or edit for "511" and by
        // oneKeyHeSuan.
        if (mParamsBean != null) {
            mParamsBean!!.tradeTime = tradeTime
        }
    }

    /**
     * 一键核算
     */
    fun oneKeyHeSuan() {
        //  进行单条核算
        if (mProductList.size > 0) {
            // Only the first product is costed, matching linkDataCalculation, which also sets only
            // the first row.
            val product = mProductList[0]
            val params = HashMap<String, String>()
            // Requires init to have run with a non-null bizType.
            params["bizType"] = mBizType!!
            if (mParamsBean != null && mParamsBean!!.tradeTime != null) {
                params["tradeTime"] = mParamsBean!!.tradeTime!!
            }
            params["productId"] = product.productId
            params["warehouseId"] = product.warehouseId
            params["unit"] = product.unit
            params["quantity"] = product.quantity.toString()
            // Example: a returned costPrice of "4" with unitRate 6 gives a cost price of 24;
            // quantity 2 then gives a cost of 48 before formatting.
            ScmGetCostPriceHelper.getCostPrice(context, params) { bean: CostPriceBean ->
                //  进行份体转换，转换为元素数量。
                product.costPrice = MathUtil.mul(FmtUtil.parseDouble(bean.costPrice), product.unitRate)
                //保留两位小数
                product.cost = FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(product.quantity, product.costPrice)))
                product.setHeSuan(true)
                // For "510" with element rows present, this refresh reruns linking, which
                // overwrites the cost just fetched. Otherwise it pushes the list to the element
                // view.
                notifyDataSetChanged()
            }
        }
    }


    interface CallBack {
        fun addFinishedPreCheck(list: List<Product>): Boolean
    }
}
