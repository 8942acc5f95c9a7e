/*
 * Shows and edits the list of finished-good products on a stock-in form. init must run first: it
 * stores the params, operate type and biz type, and the result launchers, then builds the list
 * whose adapter shares mProductList. Adding and editing open a fragment through the launchers the
 * host passes in, and the host must pass each ActivityResult to onProductAddResult or
 * onProductEditResult. New products come back through the static ParamsBean.sProducts list. Edits
 * and deletes apply to the row recorded in itemPosition when it was clicked.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.customlib.widget.textview.AlphaTextView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.adapter.scm.FinishedGoodStockInItemAdapter

class FinishedGoodStockInProdView :
    FrameLayout, View.OnClickListener, ItemRequiredInterface {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var mParamsBean: ParamsBean? = null
    /**
     * The adapter holds this same list instance, so a change here shows up after
     * notifyDataSetChanged. getProductList returns it without copying.
     */
    private val mProductList: MutableList<Product> = mutableListOf()
    private var mQuickAdapter: FinishedGoodStockInItemAdapter? = null
    private var mBizType: String? = null
    private var mOperateType: Int = Constants.Operate.CHECK
    private var mTvAdd: AlphaTextView? = null
    private var mWarehouseItem: WarehouseItem? = null
    /**
     * Set on every row child click and read later by onProductEditResult to find the row to
     * replace or remove.
     */
    private var itemPosition = 0
    private var mAddProdLauncher: ActivityResultLauncher<Intent>? = null
    private var mEditProdLauncher: ActivityResultLauncher<Intent>? = null
    private var itemView: FinishedGoodProductItemsView? = null
    /**
     * Reads mOperateType and mBizType, so it only works after init has assigned them. It is called
     * only from init.
     */
    private fun initView() {
        val view =
            inflate(context, R.layout.widget_finished_good_stock_in_view, this)
        val rvNested = view.findViewById<RecyclerView>(R.id.nested_rv)
        rvNested.layoutManager =
            LinearLayoutManager(context)
        rvNested.addItemDecoration(
            ItemDecoration(
                context,
                true
            )
        )
        mQuickAdapter =
            FinishedGoodStockInItemAdapter(mProductList, mOperateType, mBizType)
        rvNested.adapter = mQuickAdapter
        mTvAdd = view.findViewById(R.id.tv_add)
        // 7: add, 1: edit
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            val tvTitle = view.findViewById<TextView>(R.id.tv_title_product)
            tvTitle.text = SpannableUtils.getBuilder("*").setForegroundColor(
                ViewUtil.getColor(R.color.text_red)
            ).append("产成品").create()
            initEvent()
        } else {
            mTvAdd?.visibility = View.GONE
        }
    }

    private fun initEvent() {
        mTvAdd!!.setOnClickListener(ClickProxy(this))
        mQuickAdapter?.setOnItemChildClickListener { _, view, position ->
            itemPosition = position
            when (view.id) {
                R.id.miv_item -> {
                    editProduct(mProductList[position])
                }
                R.id.tv_delete -> {
                    // Removes the row at once, with no confirmation. notifyDataSetChanged shows
                    // the add button again if the list becomes empty.
                    mProductList.removeAt(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_add -> {
                add()
            }
        }
    }

    /**
     * 添加商品
     */
    private fun add() {
        toAddEdit(Constants.Operate.ADD, null)
    }

    private fun editProduct(product: Product) {
        toAddEdit(Constants.Operate.EDIT, product)
    }


    private fun toAddEdit(operate: Int, product: Product?) {
        val bean = ParamsBean()
        bean.bizType = mBizType
        // The !! throws if init has not been called.
        bean.tradeTime = mParamsBean!!.tradeTime
        bean.operateType = operate
        bean.product = product
        bean.warehouseItem = mWarehouseItem
        // Any operate value other than EDIT or ADD opens nothing.
        when (operate) {
            Constants.Operate.EDIT -> {
                IntentUtil.launch(
                    context,
                    mEditProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        FinishedGoodStockInProdEditFragment::class.java,
                        bean
                    )
                )
            }
            Constants.Operate.ADD -> {
                // Counts products in the linked items view plus this list. For example, 3 there
                // and 1 here gives 4. That count goes to mxExceed with 1, and if mxExceed returns
                // true no screen opens.
                val size = (itemView?.getProductList()?.size ?: 0) + mProductList.size
                if (BizConfigHelper.getInstance().mxExceed(mBizType, size, 1)) {
                    return
                }
                // The count is passed on to the add fragment through the bean.
                bean.size = size
                IntentUtil.launch(
                    context,
                    mAddProdLauncher,
                    IntentUtil.getTransFragmentIntent(
                        context,
                        FinishedGoodStockInProdAddFragment::class.java,
                        bean
                    )
                )
            }
        }
    }

    fun init(
        paramsBean: ParamsBean,
        productAddLauncher: ActivityResultLauncher<Intent>?,
        productEditLauncher: ActivityResultLauncher<Intent>?
    ) {
        this.mParamsBean = paramsBean
        this.mBizType = paramsBean.bizType
        mOperateType = paramsBean.operateType
        mAddProdLauncher = productAddLauncher
        mEditProdLauncher = productEditLauncher
        initView()
    }

    fun notifyDataSetChanged() {
        // The add button is visible only while the list is empty and is hidden as soon as it has
        // any product.
        if (mProductList.size > 0) {
            mTvAdd?.visibility = View.GONE
        } else {
            mTvAdd?.visibility = View.VISIBLE
        }
        mQuickAdapter?.notifyDataSetChanged()
    }

    fun onProductAddResult(result: ActivityResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            // Products arrive through the static sProducts list, not the intent. The list is
            // cleared after copying so a later add does not pick them up again. A result other
            // than OK leaves sProducts untouched.
            mProductList.addAll(ParamsBean.sProducts)
            notifyDataSetChanged()
            ParamsBean.sProducts.clear()
        }
    }

    fun onProductEditResult(result: ActivityResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            val data: Intent? = result.data
            if (data != null && data.hasExtra("data")) {
                // With no "operate" extra the returned product replaces the row at itemPosition.
                // If the extra is present, the row is removed whatever its value.
                if (!data.hasExtra("operate")) {
                    val product: Product = data.getSerializableExtra("data") as Product
                    mProductList.removeAt(itemPosition)
                    mProductList.add(itemPosition, product)
                } else {
                    mProductList.removeAt(itemPosition)
                }
                notifyDataSetChanged()
            }
        }
    }

    fun getProductList(): MutableList<Product> {
        return mProductList
    }

    /**
     * Sums with MathUtil.add starting from 0.0, so an empty list gives 0.0 and the result is never
     * null.
     */
    fun getTotalAmount(): Double? {
        var amount = 0.0
        for (product in mProductList) {
            amount = MathUtil.add(amount, product.amount)
        }
        return amount
    }

    fun setProductList(productList: List<Product>) {
        // An empty list is ignored, so this method cannot be used to clear the current products.
        if (productList.size > 0) {
            mProductList.clear()
            mProductList.addAll(productList)
            notifyDataSetChanged()
        }
    }

    /**
     * The form is blocked while no product has been added, and emptyTip supplies the message to
     * show.
     */
    override fun isIntercept(): Boolean {
        return mProductList.isEmpty()
    }

    override fun emptyTip(): String? {
        return "请添加产成品"
    }

    fun setWarehouseItem(warehouseItem: WarehouseItem?) {
        mWarehouseItem = warehouseItem
    }

    /**
     * The linked view is only read in toAddEdit, to count its products toward the add limit.
     */
    fun setFinishedGoodView(itemsView: FinishedGoodProductItemsView?) {
        itemView = itemsView
    }
}
