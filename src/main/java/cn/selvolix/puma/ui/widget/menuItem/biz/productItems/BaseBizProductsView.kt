/*
 * An abstract FrameLayout that holds an editable list of Product rows for a business form. It
 * leaves building the views to subclasses. init copies bizType and operateType from the
 * ParamsBean, keeps the add and edit result launchers, then calls initView. Row child clicks
 * record itemPosition and then either hand the row to editProduct or delete it in place. Later,
 * onProductEditResult uses that same index to replace or remove the row. Added rows arrive through
 * the shared static ParamsBean.sProducts, which is emptied after each successful add.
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
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.ui.widget.AddMxView
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.fragment.component.BizCheckProductItemsFragment
import cn.selvolix.puma.util.FmtUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseBizProductsView(var mContext: Context) : FrameLayout(mContext), View.OnClickListener, ItemRequiredInterface {

    @JvmField
    protected var mProductList: MutableList<Product> = ArrayList()
    @JvmField
    protected var itemPosition: Int = 0
    protected var mRecyclerView: RecyclerView? = null
    @JvmField
    protected var mTvTitleProduct: TextView? = null
    @JvmField
    protected var mivTotal: SuperMenuItemView? = null
    @JvmField
    protected var mTvAdd: AddMxView? = null
    @JvmField
    protected var mQuickAdapter: BaseQuickAdapter<Product, BaseViewHolder>? = null
    /**
     * Assigned only in init; reading it before init throws UninitializedPropertyAccessException.
     */
    protected lateinit var mParamsBean: ParamsBean
    @JvmField
    protected var tvMoreProduct: TextView? = null
    @JvmField
    protected var mOperateType: Int = Constants.Operate.CHECK
    //业务类型
    @JvmField
    protected var mBizType: String = ""

    @JvmField
    protected var mAddProdLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    protected var mEditProdLauncher: ActivityResultLauncher<Intent>? = null
    
    var amountChangeLv = MutableLiveData<Double>();

    /**
     * Fields are assigned before initView so that subclass view setup can already read mBizType
     * and mOperateType.
     */
    fun init(paramsBean: ParamsBean, productAddLauncher: ActivityResultLauncher<Intent>?, productEditLauncher: ActivityResultLauncher<Intent>?, parent: ViewGroup?) {
        this.mParamsBean = paramsBean
        this.mBizType = paramsBean.bizType
        this.mOperateType = paramsBean.operateType
        this.mAddProdLauncher = productAddLauncher
        this.mEditProdLauncher = productEditLauncher
        initView(parent)
    }

    open fun initView(parents: ViewGroup?) {

    }

    protected open fun initEvent() {
        mTvAdd?.init(mBizType)
        // Clicks reach onClick, where tv_add_mx calls the addProduct hook.
        mTvAdd?.setOnClickListener(ClickProxy(this))
        // The adapter position is used directly as an index into mProductList, so the adapter data
        // must follow the same order as the list.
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

    open fun notifyDataSetChanged() {

    }

    /**
     * Rows are appended from the static list before it is cleared; clearing first would add
     * nothing. A non-OK result leaves sProducts as it is.
     */
    open fun onProductAddResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            mProductList.addAll(ParamsBean.sProducts)
            notifyDataSetChanged()
            ParamsBean.sProducts.clear()
        }
    }

    /**
     * "operate" wins over "data" when both are present. If the intent has neither extra, the list
     * stays the same but the refresh still runs. Remove-then-add at itemPosition keeps the edited
     * row in its original place.
     */
    open fun onProductEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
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
     * Rounds by formatting with FmtUtil.fmtAmountNoTs and parsing the text back; a null or empty
     * formatted string gives 0.0.
     */
    protected fun fmtAmount(amount: Double): Double {
        var sAmount = FmtUtil.fmtAmountNoTs(amount)
        if (sAmount.isNullOrEmpty()) {
            sAmount = "0"
        }
        return sAmount.toDouble()
    }

    abstract fun setProductMap(params: HashMap<String, Any>)

    /**
     * True only for more than 20 rows in CHECK mode with tvMoreProduct present; 21 rows qualifies,
     * 20 does not.
     */
    protected fun showMoreProductBtn() = mProductList.size > 20 && tvMoreProduct != null && mOperateType == Constants.Operate.CHECK

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_mx -> {
                addProduct()
            }
            // Opens BizCheckProductItemsFragment with a fresh ParamsBean carrying the current rows
            // and mBizType.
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

    open fun getProductList() = mProductList

    /**
     * The list is cleared even when products is null, so null leaves it empty. The more button is
     * only ever shown here, never hidden again.
     */
    open fun setProductList(products: List<Product>?) {
        mProductList.clear()
        products?.let {
            mProductList.addAll(it)
        }
        if (showMoreProductBtn()) {
            tvMoreProduct!!.visibility = View.VISIBLE
            tvMoreProduct!!.setOnClickListener(this)
        }
    }

    open fun addProduct() {

    }

    open fun editProduct(product: Product) {

    }

    /**
     * Reports the item as blocking while no rows exist, paired with the emptyTip message.
     */
    override fun isIntercept() = mProductList.size == 0

    override fun emptyTip(): String {
        return "产品明细不能为空"
    }

    protected abstract fun getAdapter(): BaseQuickAdapter<Product, BaseViewHolder>
}
