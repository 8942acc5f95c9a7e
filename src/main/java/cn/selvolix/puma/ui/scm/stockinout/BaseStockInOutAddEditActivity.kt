/*
 * Base screen for adding or editing stock-in and stock-out documents, driven by the business type
 * in mBizType. initView looks up an IStockInOut strategy for that type, which sets the title and
 * field labels, and only type "543" turns on a picker for a related dbck document. Choosing a
 * warehouse, changing the trade time, or loading a new product list all end in
 * getProductsBalQuantity. That method fetches stock per product and writes stock, inputQuantity
 * and isSetStock back into the shared product list before refreshing the product view. Subclasses
 * supply save and relatedDanJuClick.
 */
package cn.selvolix.puma.ui.scm.stockinout

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.DbckSelectListBean
import cn.selvolix.commonbiz.bean.ItemList4PodoDetail
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ScmStockNumsBean
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.contract.component.pick.PickDbckItemContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.CommonDataHelper
import cn.selvolix.puma.support.helper.ProdItemTransHelper
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDbckSelectView

abstract class BaseStockInOutAddEditActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>() {
    /**
     * Receives the dbck picker's activity result and forwards it to mivItemDbckSelectView.
     */
    protected var mDbckSelectLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set in initView from mBizType, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mIStockInOut: IStockInOut
    protected var mivRelatedDanJu: SuperMenuItemView? = null
    protected var mivItemDbckSelectView: ItemDbckSelectView? = null
    /**
     * initView passes mDbckSelectLauncher to the dbck selector, so the selector only gets a
     * non-null launcher if this has already run.
     */
    override fun initLauncher() {
        super.initLauncher()
        mDbckSelectLauncher = IntentUtil.registerForActivityResult(this) {
            mivItemDbckSelectView?.onActivityResult(it)
        }
    }

    override fun initView() {
        super.initView()
        // Every label and the title below come from this strategy, so a new business type only
        // needs a new IStockInOut.
        mIStockInOut = StockInOutHelper.getStockInOut(mBizType)
        setTitle(mIStockInOut.getTitle(mOperateType))
        mivRelatedDanJu = findViewById(R.id.miv_related_danju)
        mivItemDbckSelectView = findViewById(R.id.miv_dbck_item_select)
        // The customer field stays visible, but the user can never edit it here.
        mivCustomer.setEnabledNoAlpha(false)
        mivCustomer.setVisibility(mIStockInOut.getCustomerVisibility())
        mivCustomer.setTopLeftTextString(mIStockInOut.getCustomerLab())
        mivWarehouse.setTopLeftTextString(mIStockInOut.getWarehouseLab())
        mivTradeTime.setTopLeftTextString(mIStockInOut.getTradeTimeLab())
        mivUser.setTopLeftTextString(mIStockInOut.getUserLab())
        // The trade time can be edited only when the business config allows it.
        mivTradeTime.setEnabledNoAlpha(BizConfigHelper.getInstance().modifyTradeTime())
        // 不允许修改项目时，禁用项目选择
        if (!BizConfigHelper.getInstance().modifyProject()) {
            mivProject.setEnabledNoAlpha(false)
            mivProject.setHint("--")
        }
        // 业务类型 543 时，提供选择调拨单
        if (mBizType == "543") { // 关联调拨单
            mivRelatedDanJu?.setCenterLeftTextString("关联调拨单")
            // Each new value on the selector's LiveData reloads the item list for the selected
            // document.
            mivItemDbckSelectView?.init(ParamsBean(), mDbckSelectLauncher)
            mivItemDbckSelectView?.mLiveData?.observe(this, Observer {
                getDbckItemMxList()
            })
            mivItemDbckSelectView?.visibility = View.VISIBLE
        } else {
            mivItemDbckSelectView?.visibility = View.GONE
        }
    }


    /**
     * Requests the items of the selected document with isEdit "1" and sends its itemList to
     * initProductList, which filters it and loads stock. With no selection the id is sent as "". A
     * null response or null itemList leaves the current products as they are.
     */
    private fun getDbckItemMxList(){
        var params = HashMap<String,Any?>().apply {
            put("id",mivItemDbckSelectView?.value?.podoId?:"")
            put("isEdit","1")
        }
        NetManager.getInstance().requestGet(mActivity,"/scm/stock/itemList4PodoDetail",params,object :CommonResponseCallBack<ItemList4PodoDetail?>(){
            override fun onSuccess(tag: Any?, response: ItemList4PodoDetail?) {
                super.onSuccess(tag, response)
                response?.let {
                    it.itemList?.let { getItemList ->
                        initProductList(getItemList)
                    }
                }
            }
        })
    }

    /**
     * 按参数加载调拨单，选中第一条并加载其明细.
     * @param params
     */
    protected fun getPickDbckItemList(params:HashMap<String,Any?>){
        // Uses a one-off presenter for a single lookup, and only onSuccess acts on the result. A
        // null or empty list keeps the current selection, and list errors and failures are
        // ignored.
        val p = PickDbckItemContract.P()
        p.attachView(mActivity, object :PickDbckItemContract.View{
            override fun onSuccess(
                response: DbckSelectListBean?,
                loadType: Int,
                currentPage: Int
            ) {
                if (!response?.itemList.isNullOrEmpty()){
                    response?.itemList?.let {
                        mivItemDbckSelectView?.value = it[0]
                        getDbckItemMxList()
                    }
                }
            }

            override fun onListError(loadType: Int) {
            }

            override fun onListFail(loadType: Int) {
            }

            override fun onListStart(loadType: Int) {
            }

        })
        // Parameters must be set before loadData so the first page request uses them.
        p.setParams(params)
        p.loadData(Constants.FIRST_IN)
    }

    /**
     * Counts checked products: a serial-numbered product adds its inputQuantity truncated to Int,
     * and any other product adds 1. For example, a checked serial product with inputQuantity 3.7
     * plus one checked plain product gives 3 + 1 = 4.
     */
    public fun getCheckSize(): Int {
        var size = 0
        mItemStockProductsView.getProductList()?.forEach {
            if (it.isCheck()) {
                if (it.isSerialNum()) {
                    size += it.inputQuantity.toInt()
                } else {
                    size++
                }
            }
        }
        return size
    }


    override fun initEvent() {
        super.initEvent()
        // The centre bottom button triggers the subclass's save.
        findViewById<View>(R.id.bw_btn_center).setOnClickListener(ClickProxy(View.OnClickListener {
            save()
        }))
        mivRelatedDanJu?.setOnClickListener {
            relatedDanJuClick()
        }
        // removeObservers drops every observer tied to this activity, including any added earlier,
        // so a warehouse change is handled only by the observer below.
        mivWarehouse.mLiveData.removeObservers(this)
        mivWarehouse.mLiveData.observe(this, Observer {
            mItemStockProductsView.setWarehouseItem(it)
            getProductsBalQuantity(mItemStockProductsView.getProductList(), it)
        })
        // A new trade time triggers a fresh stock fetch only for stock-out types with the average
        // flag set, and that fetch passes the chosen date.
        mivTradeTime.setListener {
            if (isStockOutBizType()) {
                if (UserInfo.getInstance().isAverageFlag) // 按业务日期重新获取库存
                    getProductsBalQuantity(
                        mItemStockProductsView.getProductList(),
                        mivWarehouse.value,
                        mivTradeTime.value
                    )
            }
        }
    }

    /**
     * These codes use the stock-out rule in getProductsBalQuantity, and every other type, "543"
     * included, takes the other branch.
     */
    private fun isStockOutBizType(): Boolean {
        return when (mBizType) {
            "501", "502", "503", "514", "542" -> true
            else -> false
        }
    }

    /**
     * Takes the first warehouse from the selectable list, sets it on both the picker and the
     * product view, then loads stock for it. A failed response or an empty list leaves the
     * warehouse unset.
     */
    protected fun getDefaultWarehouse() {
        NetManager.getInstance().requestGet(mActivity,"/scm/warehouses/forSelect",HashMap<String, Any?>(),
            object : CommonResponseCallBack<WarehouseListBean?>() {
                override fun onResponse(tag: Any?, response: BaseData<WarehouseListBean?>?) {
                    if (response != null && response.isSuccess) {
                        response.getReturnData()?.let { returnData ->
                            val warehouses = returnData.warehouses
                            if (warehouses.size > 0) {
                                mivWarehouse.setValue(warehouses.get(0))
                                mItemStockProductsView.setWarehouseItem(mivWarehouse.value)
                                getProductsBalQuantity(
                                    mItemStockProductsView.getProductList(),
                                    mivWarehouse.value
                                )
                            }
                        }

                    }
                }
            })
    }

    /**
     * With a product list, a warehouse and a non-empty warehouseId, this fetches stock, and a
     * tradeTime of "" means no date is sent. Without a warehouse it clears each product's stock,
     * and a null list does nothing.
     */
    private fun getProductsBalQuantity(
        productList: MutableList<Product>?,
        warehouseItem: WarehouseItem?,
        tradeTime: String = ""
    ) {
        if (productList != null && warehouseItem != null && !TextUtils.isEmpty(warehouseItem.warehouseId)) {
            // 通过调用库存接口，获取库存
            CommonDataHelper.getInstance()
                .getStockBalQuantity(this, warehouseItem, tradeTime, productList) { bean: ScmStockNumsBean ->
                    bean.stocks.also {
                        // Stock-out types take stock converted by ProdItemTransHelper and cap the
                        // input at the smaller of stock and balQuantity, so stock 5 with
                        // balQuantity 8 gives an input of 5. For each product only the first stock
                        // with the same productId is used, and products with no match keep their
                        // old values.
                        if (isStockOutBizType()) { // 商品出库类型
                            productList.forEach { product ->
                                for (stock in it) {
                                    if (TextUtils.equals(stock.productId, product.productId)) {
                                        product.stock = ProdItemTransHelper.getQuantity(product, stock)
                                        product.inputQuantity =
                                            Math.min(product.stock, product.balQuantity)
                                        product.isSetStock = true
                                        break
                                    }
                                }
                            }
                        } else {
                            productList.forEach { product ->
                                for (stock in it) {
                                    if (TextUtils.equals(stock.productId, product.productId)) {
                                        // Other types take the raw stock and set the input to the
                                        // full remaining balQuantity.
                                        product.stock = stock.stock
                                        product.inputQuantity = product.balQuantity
                                        product.isSetStock = true
                                        break
                                    }
                                }
                            }
                        }
                        mItemStockProductsView?.notifyDataSetChanged()
                    }
                }
        } else if (productList != null) { // 未选择仓库
            productList.forEach { product ->
                product.stock = 0.0
                product.isSetStock = false
            }
            mItemStockProductsView?.notifyDataSetChanged()
        }
    }

    /**
     * 过滤掉剩余数量为 0 的数据，并获取库存
     *
     * @param productList
     */
    fun initProductList(productList: List<Product>?) {
        // Removes products whose balQuantity is exactly 0.0 from the passed list itself, so the
        // caller's list shrinks too. The same list is then shown and its stock loaded.
        if (productList != null) { // 过滤剩余数量为0的数据
            val removeList =
                productList.filter { it.balQuantity == 0.0}.toList()
            (productList as MutableList<Product>).removeAll(removeList)
            // 设置数据
            mItemStockProductsView.setProductList(productList)

            if (isStockOutBizType() && UserInfo.getInstance().isAverageFlag()) { // 商品出库类型且 isAverageFlag 时按业务日期获取库存
                getProductsBalQuantity(
                    productList,
                    mivWarehouse.value,
                    mivTradeTime.value
                )
            } else {
                getProductsBalQuantity(productList, mivWarehouse.value)
            }
        }
    }

    /**
     * Called when the related-document row is tapped.
     */
    abstract fun relatedDanJuClick()


    /**
     * Called from the centre bottom button.
     */
    abstract fun save()

}
