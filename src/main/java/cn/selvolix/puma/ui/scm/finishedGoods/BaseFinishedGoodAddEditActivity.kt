/*
 * Base screen for adding or editing a finished-good stock-in document. It registers two result
 * launchers that pass add and edit results straight to the stock-in product view. When the product
 * items view is a FinishedGoodProductItemsView, it links that view and the stock-in view to each
 * other. It builds the submit map from the base class's map, putting finishedGoodNo and noSeq in
 * place of podoNo and adding a productList taken from the stock-in view. The launchers are
 * lateinit and are handed to init in initView, so initLauncher must run first or that access
 * throws.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodProductItemsView
import cn.selvolix.puma.ui.scm.finishedGoods.podoItem.FinishedGoodStockInProdView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap

open class BaseFinishedGoodAddEditActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>() {
    protected lateinit var finishedGoodStockInProdView: FinishedGoodStockInProdView

    private var mButtonWidget: ButtonWidget? = null

    private lateinit var mProductStockInAddLauncher: ActivityResultLauncher<Intent>
    private lateinit var mProductStockInEditLauncher: ActivityResultLauncher<Intent>

    /**
     * Each launcher only forwards its result to the stock-in view, which handles adding and
     * editing its own product rows.
     */
    override fun initLauncher() {
        super.initLauncher()
        mProductStockInAddLauncher = IntentUtil.registerForActivityResult(this) {
            finishedGoodStockInProdView.onProductAddResult(it)
        }

        mProductStockInEditLauncher = IntentUtil.registerForActivityResult(this) {
            finishedGoodStockInProdView.onProductEditResult(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate, so any base setup that runs inside that call
        // already sees this value.
        mBizType = "533"
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        finishedGoodStockInProdView =
            findViewById(R.id.finished_good_stock_in_view)

        finishedGoodStockInProdView
            .init(
                ParamsBean()
                    .setBizType(mBizType)
                    .setOperateType(mOperateType),
                mProductStockInAddLauncher,
                mProductStockInEditLauncher
            )

        // Link the product items view and the stock-in view both ways
        val products = mItemStockProductsView.mIProducts
        // The two views are linked only when the products view is this subtype; otherwise neither
        // view holds a reference to the other.
        if (products is FinishedGoodProductItemsView) {
            finishedGoodStockInProdView.setFinishedGoodView(products)
            products.setFinishedGoodInView(finishedGoodStockInProdView)
        }


        mivWarehouse.setTopLeftTextString("入库仓库")
        mivTradeTime.setTopLeftTextString("完工日期")
    }

    /**
     * Warehouse changes go only to the stock-in view, because the base implementation is not
     * called here.
     */
    override fun onWarehouseChanged(warehouseItem: WarehouseItem?) {
        finishedGoodStockInProdView.setWarehouseItem(warehouseItem)
    }

    override fun initEvent() {
        super.initEvent()
        // Each time the date field fires, its displayed text is pushed into the product rows as
        // their trade time.
        mivTradeTime?.setListener {
            mItemStockProductsView?.setTradeTime(mivTradeTime.getCenterLeftTextString())
        }
    }

    override fun getParamsMap(): HashMap<String, Any?>? {
        val paramMap = super.getParamsMap()

        // If paramMap is null, every safe call here does nothing and null is returned. If mivNo is
        // null, podoNo is still removed but neither number key is added.
        paramMap?.remove("podoNo")

        mivNo?.let {

            paramMap?.put(
                "finishedGoodNo",
                it.getCenterLeftEditString()
            )

            paramMap?.put("noSeq", it.getNoSeq())
        }


        // Each product becomes an object with five fields. An empty list still sends an empty
        // productList array.
        val productArray = JsonArray()

        finishedGoodStockInProdView.getProductList().forEach { product ->
            val productObject = JsonObject()

            productObject.addProperty("productId", product.productId)
            productObject.addProperty("quantity", product.quantity)
            productObject.addProperty("remark", product.remark)
            productObject.addProperty("unit", product.unit)
            productObject.addProperty("spec", product.spec)

            productArray.add(productObject)
        }

        paramMap?.put("productList", productArray)

        return paramMap
    }
}
