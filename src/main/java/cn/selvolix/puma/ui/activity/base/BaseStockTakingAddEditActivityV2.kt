/*
 * Adds stock-taking behaviour on top of the stock add/edit screen. It fixes the business type to
 * "512", relabels the warehouse, date and user items, and keeps the product view's trade time in
 * step with the date item. It also maps the three save buttons to status codes that the subclass
 * handles. When the warehouse changes, each listed product's book quantity is refreshed from the
 * stock balance, and its difference from the counted quantity is recomputed.
 */
package cn.selvolix.puma.ui.activity.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.support.helper.CommonDataHelper

abstract class BaseStockTakingAddEditActivityV2<P : BasePresenter<*>?> : BaseStockAddEditActivity<P>() {
    protected lateinit var mTwoSaveButton: TwoSaveButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate returns, so only code that runs afterwards sees this type.
        mBizType = "512"
    }

    override fun initView() {
        super.initView()
        mTwoSaveButton = findViewById(R.id.bw_two_save)

        mivWarehouse.setTopLeftTextString("盘点仓库")
        // Marks the warehouse as a required field.
        mivWarehouse.setTvItemIsMust(true)
        mivTradeTime.setTopLeftTextString("盘点日期")
        // Seeds the product view with the initial date; the listener in initEvent keeps it updated
        // after later edits.
        mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
        mivUser.setTopLeftTextString("盘点人")
    }

    override fun initEvent() {
        super.initEvent()
        // Draft, submit and plain save pass status 0, 2 and 4 to the subclass's bottomBtnClick.
        mTwoSaveButton.setCallBack(object : TwoSaveButton.CallBack {
            override fun saveDraft() {
                bottomBtnClick(0)
            }

            override fun saveSubmit() {
                bottomBtnClick(2)
            }

            override fun save() {
                bottomBtnClick(4)
            }
        })
        mivTradeTime.setListener { view: View? ->
            //监听修改了日期
            mItemStockProductsView.setTradeTime(if (mivTradeTime == null) null else mivTradeTime.centerLeftTextString)
        }
    }

    override fun onWarehouseChanged(warehouseItem: WarehouseItem?) {
        // The new warehouse, or null, is stored and given to the product view before the
        // quantities are refreshed.
        mLastWarehouseItem = warehouseItem
        mItemStockProductsView.setWarehouseItem(warehouseItem)
        val productList = mItemStockProductsView.getProductList()
        if (warehouseItem != null) {
            if (productList != null && !productList.isEmpty()) {
                // 刷新库存结余
                val helper = CommonDataHelper.getInstance()
                // The balance lookup reports back through a callback, so quantities change only
                // when it runs, and the list is then redrawn once.
                helper.getStockBalQuantity(
                    mActivity,
                    warehouseItem, productList
                ) { bean ->
                    for (scmStock in bean.getStocks()) {
                        // Only the first product with a matching id is updated, because the loop
                        // breaks after it. Its quantity becomes the stock balance and the
                        // difference is real minus book; for example, 10 counted against 7 in
                        // stock gives 3.
                        for (product in productList) {
                            if (TextUtils.equals(scmStock.productId, product.getProductId())) {
                                product.setQuantity(scmStock.getStock())
                                product.setQuantityDiff(
                                    MathUtil.sub(
                                        product.getRealQuantity(),
                                        product.getQuantity()
                                    )
                                )
                                break
                            }
                        }
                    }
                    mItemStockProductsView.notifyDataSetChanged()
                }
            }
        } else {
            // With no warehouse, every book quantity resets to 0, so each difference equals the
            // counted quantity (for example, 5 counted gives 5).
            if (productList != null && !productList.isEmpty()) {
                for (product in productList) {
                    product.setQuantity(0.0)
                    product.quantityDiff = MathUtil.sub(product.realQuantity, product.quantity)
                }
                mItemStockProductsView.notifyDataSetChanged()
            }
        }
    }

    /**
     * Receives 0, 2 or 4 from the save buttons.
     */
    abstract fun bottomBtnClick(status: Int)
}
