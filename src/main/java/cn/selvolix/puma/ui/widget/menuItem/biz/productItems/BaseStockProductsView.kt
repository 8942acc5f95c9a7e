/*
 * The stock version of the product-row widget. Unlike the business version, it builds its own view
 * from widget_stock_allocation_product_view and recomputes a quantity and amount total on every
 * refresh. It also keeps a warehouse and a trade time for subclasses. init stores the ParamsBean
 * values and the two launchers, then initView inflates the layout and creates the adapter through
 * getAdapter. Row events and the add button are wired only in ADD or EDIT mode. Add results come
 * from the static ParamsBean.sProducts, which is cleared after use. Edit results replace or remove
 * the row at itemPosition, which was recorded on the last row click.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.productItems

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.commonbiz.util.BizMxUtil
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.decoration.ItemDecoration
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.BizCheckProductItemsFragment
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.logger.Logger

abstract class BaseStockProductsView(var mContext: Context) : FrameLayout(mContext), View.OnClickListener, ItemRequiredInterface {

    @JvmField
    protected var mProductList: MutableList<Product> = ArrayList()
    @JvmField
    protected var itemPosition: Int = 0
    @JvmField
    protected var mWarehouseItem: WarehouseItem? = null
    protected var mRecyclerView: RecyclerView? = null
    @JvmField
    protected var mTvTitleProduct: TextView? = null
    @JvmField
    protected var mivTotal: SuperMenuItemView? = null
    @JvmField
    protected var mTvAdd: AddMxView? = null
    @JvmField
    protected var mQuickAdapter: BaseQuickAdapter<Product, BaseViewHolder>? = null
    protected lateinit var mParamsBean: ParamsBean
    @JvmField
    protected var tvMoreProduct: TextView? = null
    @JvmField
    protected var mOperateType: Int = Constants.Operate.CHECK
    //业务类型
    @JvmField
    protected var mBizType: String = ""
    @JvmField
    protected var mTradeTime: String? = null

    @JvmField
    protected var mAddProdLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    protected var mEditProdLauncher: ActivityResultLauncher<Intent>? = null

    var amountChangeLv = MutableLiveData<Double>()

    fun init(paramsBean: ParamsBean, productAddLauncher: ActivityResultLauncher<Intent>?, productEditLauncher: ActivityResultLauncher<Intent>?, parent: ViewGroup?) {
        // Logs the concrete subclass name under a fixed tag, which shows which stock view was
        // built.
        Logger.t("产品明细").i(this.javaClass.name)
        this.mParamsBean = paramsBean
        this.mBizType = paramsBean.bizType
        this.mTradeTime = paramsBean.tradeTime
        this.mOperateType = paramsBean.operateType
        this.mAddProdLauncher = productAddLauncher
        this.mEditProdLauncher = productEditLauncher
        initView(parent)
    }

    /**
     * The layout is inflated straight into parents. getAdapter is called here, inside init, so
     * subclasses must be able to build their adapter before any other setup of theirs runs. The
     * title starts with a count of 0.
     */
    open fun initView(parents: ViewGroup?) {
        val rootView = inflate(mContext, R.layout.widget_stock_allocation_product_view, parents)
        mTvTitleProduct = rootView.findViewById(R.id.tv_title_product)
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, 0, mOperateType)
        rootView.findViewById<RecyclerView>(R.id.nested_rv).apply {
            this.layoutManager = LinearLayoutManager(mContext)
            this.addItemDecoration(ItemDecoration(mContext, true))
            mQuickAdapter = this@BaseStockProductsView.getAdapter()
            this.adapter = mQuickAdapter
        }
        mivTotal = rootView.findViewById(R.id.miv_total)
        mTvAdd = rootView.findViewById(R.id.tv_add_mx)
        // 只有操作类型 7 和 1 可以添加明细
        if (mOperateType == Constants.Operate.ADD || mOperateType == Constants.Operate.EDIT) {
            initEvent()
        } else {
            mTvAdd?.visibility = View.GONE
        }
    }

    protected open fun initEvent() {
        mTvAdd?.init(mBizType)
        mTvAdd?.setOnClickListener(ClickProxy(this))
        mQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            itemPosition = position
            when (view.id) {
                R.id.miv_item -> {
                    editProduct(mProductList.get(position))
                }
                R.id.tv_delete -> {
                    mProductList.removeAt(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Refreshes the rows and the title with the current row count, then recomputes the totals from
     * scratch on each call.
     */
    open fun notifyDataSetChanged() {
        mQuickAdapter?.notifyDataSetChanged()
        mTvTitleProduct?.text = BizMxUtil.getTitle(mBizType, mProductList.size, mOperateType)
        // 合计数量和金额
        var mAmount = 0.0
        var total = 0.0
        mProductList.forEach {
            // Each row amount is the MathUtil.mul of quantity and costPrice, rounded through
            // fmtAmount before it is summed, so the total is a sum of rounded rows. For example,
            // rows 2×3.5 and 1×4 give an amount of 11 and a quantity total of 3.
            mAmount = MathUtil.add(mAmount, fmtAmount(MathUtil.mul(it.quantity, it.costPrice)))
            total = MathUtil.add(total, it.quantity)
        }
        var amount = FmtUtil.fmtAmountWithCostFuncs(mAmount)
        // The quantity total is shown as the large first line, and the formatted amount follows on
        // a second line.
        val tvCenter = SpannableUtils.getBuilder(FmtUtil.fmtNum(total))
                .setSize(23).setForegroundColor(ViewUtil.getColor(R.color.gray_10))
                .append("\n金额：$amount")
                .create()
        mivTotal?.setCenterRightTextString(tvCenter)
    }

    open fun onProductAddResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Appending happens before clearing the shared static list; a non-OK result leaves
            // that list untouched.
            mProductList.addAll(ParamsBean.sProducts)
            notifyDataSetChanged()
            ParamsBean.sProducts.clear()
        }
    }

    open fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // "operate" wins over "data". If neither extra is present, the list is unchanged
                // but totals are still refreshed.
                if (it.hasExtra("operate")) {
                    //删除
                    mProductList.removeAt(itemPosition)
                } else if (it.hasExtra("data")) {
                    //编辑
                    var product = it.getSerializableExtra("data") as Product
                    mProductList.removeAt(itemPosition)
                    mProductList.add(itemPosition, product)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A null or empty formatted string becomes 0.0, so that row adds nothing to the amount total.
     */
    protected fun fmtAmount(amount: Double): Double {
        var sAmount = FmtUtil.fmtAmountNoTs(amount)
        if (sAmount.isNullOrEmpty()) {
            sAmount = "0"
        }
        return sAmount.toDouble()
    }

    abstract fun setProductMap(params: HashMap<String, Any>)

    open fun setWarehouse(warehouse: WarehouseItem?) {
        mWarehouseItem = warehouse
    }

    /**
     * Needs more than 20 rows, CHECK mode and a tvMoreProduct view; tvMoreProduct is not assigned
     * in this class.
     */
    protected fun showMoreProductBtn() = mProductList.size > 20 && tvMoreProduct != null && mOperateType == Constants.Operate.CHECK

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_mx -> {
                addProduct()
            }
            // Hands a new ParamsBean with the current rows and mBizType to
            // BizCheckProductItemsFragment.
            R.id.tv_more -> {
                ParamsBean().apply {
                    this.items = getProductList()
                    this.bizType = mBizType
                }.run {
                    mContext.startActivity(IntentUtil.getFragmentIntent(mContext, BizCheckProductItemsFragment::class.java, this))
                }
            }
        }
    }

    /**
     * Returns null before initView or when the layout has no tv_add_mx view.
     */
    fun getAddView(): View? {
        return mTvAdd
    }

    open fun getProductList() = mProductList

    /**
     * Unlike the business version, a null argument keeps the existing rows instead of emptying
     * them.
     */
    open fun setProductList(products: List<Product>?) {
        products?.let {
            mProductList.clear()
            mProductList.addAll(it)
        }
        if (showMoreProductBtn()) {
            tvMoreProduct?.visibility = View.VISIBLE
            tvMoreProduct?.setOnClickListener(this)
        }
    }

    open fun setTradeTime(tradeTime: String?) {
        mTradeTime = tradeTime
    }

    open fun addProduct() {

    }

    open fun editProduct(product: Product) {

    }

    /**
     * A hidden view, whether GONE or INVISIBLE, never blocks; only a visible view with no rows
     * does.
     */
    override fun isIntercept(): Boolean {
        return if (visibility == View.VISIBLE)
            mProductList.isEmpty()
        else
            false
    }

    override fun emptyTip(): String {
        return "请添加明细"
    }

    protected abstract fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder>
}
