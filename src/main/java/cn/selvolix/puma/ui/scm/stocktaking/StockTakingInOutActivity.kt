/*
 * Runs a screen that creates a stocktaking gain-in or loss-out document for one warehouse.
 * onCreate reads an IntentBean and picks the title and mBizType from its tab type. initData fills
 * the default user and department, then asks the presenter for the stocktaking items, which
 * onGetDataSuccess puts into the product view. Saving checks the number field and then every
 * product. If all pass, it maps mBizType to a second bizType code inside the getProductStockWarn
 * callback and hands the params to the presenter. onAddSuccess closes the screen and may open the
 * loss-out variant.
 */
package cn.selvolix.puma.ui.scm.stocktaking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingInOutBean
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity
import cn.selvolix.puma.ui.scm.stocktaking.contract.StockTakingInOutContract

class StockTakingInOutActivity : BaseStockAddEditActivity<StockTakingInOutContract.P>(),StockTakingInOutContract.View {

    private var mWarehouse: WarehouseItem? = null
    /**
     * Defaults to "1". Any value other than "2" is treated as the gain-in variant.
     */
    private var mTabType: String? = "1"

    companion object {
        /**
         * Stores the IntentBean as a serializable extra under "intentBean", the key onCreate reads
         * back.
         */
        fun newIndexIntent(context: Context?, intentBean: IntentBean): Intent {
            var intent = Intent(context, StockTakingInOutActivity::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent != null) {
            var intentBean = intent.getSerializableExtra("intentBean") as IntentBean
            mWarehouse = intentBean.warehouseItem
            mTabType = intentBean.tabType
            if (TextUtils.equals("2", mTabType)) {
                setTitle("新增盘亏出库单")
                mBizType = "548"
            } else {
                setTitle("新增盘盈入库单")
                mBizType = "547"
            }
        }
        // The warehouse, tab type, title and mBizType are set before super.onCreate, so they are
        // already in place when the base class's creation runs.
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // The warehouse comes only from the intent, so it is shown as required but cannot be
        // edited.
        mivWarehouse.value = this.mWarehouse
        mivWarehouse.setEnabledNoAlpha(false)
        mivWarehouse.tvItemIsMust = true
        mItemStockProductsView.setWarehouseItem(mWarehouse)
        mivUser.topLeftTextString = "职员"
        mivUser.tvItemIsMust = true
        mivUser.setEnabledNoAlpha(false)
    }

    override fun initData() {
        setUserDeptDefaultInfo()
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
        mivNo.tvItemIsMust = true
        // Saving is triggered only from the bottom centre button.
        findViewById<Button>(R.id.bw_btn_center).setOnClickListener { save() }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_stock_taking_in_out
    }

    override fun onAddSuccess(dealStatus: String?) {
        // When dealStatus is "4", this opens a new instance of this screen for the same warehouse
        // with tab type "2", the loss-out variant. This screen still returns RESULT_OK and
        // finishes.
        if (TextUtils.equals("4", dealStatus)) {
            var intentBead = IntentBean().setWarehouseItem(mWarehouse).setTabType("2")
            startActivityForResult(newIndexIntent(mActivity, intentBead), 1)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetDataSuccess(response: StockTakingInOutBean?) {
        // A null response leaves the product view untouched.
        response?.let { mItemStockProductsView.setProductList(response.stockTakingItemList) }
    }

    private fun loadData() {
        var paramsMap = HashMap<String, Any>()
        // A missing warehouse sends an empty id, and a missing tab type falls back to "1".
        paramsMap["warehouseId"] = mWarehouse?.warehouseId ?: ""
        paramsMap["tabType"] = mTabType ?: "1"
        mPresenter.getData(paramsMap)
    }

    private fun save() {
        // itemIsMust yields a non-empty message when the required number field fails, and save
        // stops after showing it.
        val isMust = ViewUtil.itemIsMust(mivNo)
        if (!TextUtils.isEmpty(isMust)) {
            ToastUtil.customToast(isMust)
            return
        }
        //产品校验
        for (i in mItemStockProductsView.getProductList()!!.indices) {
            // Products are checked in order: category, then serial numbers, then cost accounting.
            // Save stops at the first failure and reports the product 1-based, so i = 0 shows as
            // the first product. The category prompt's wording depends on mBizType.
            val product = mItemStockProductsView.getProductList()!![i]
            if (TextUtils.isEmpty(product.categoryId)) {
                if (mBizType == "548") {
                    DialogUtil.showOne(mActivity, "提示", "第" + (i + 1) + "个产品请选择支出类别")
                } else if (mBizType == "547") {
                    DialogUtil.showOne(mActivity, "提示", "第" + (i + 1) + "个产品请选择收入类别")
                }
                return
            }

            // For serial-number products only an empty sns is rejected.
            if (product.isSerialNum() && TextUtils.isEmpty(product.sns)) {
                DialogUtil.showOne(mActivity, "提示", "第" + (i + 1) + "个产品序列号数量与盘点数量不相等，请重新填写")
                return
            }
            if (!product.isHeSuan) { //是不是核算成本价
                DialogUtil.showOne(mActivity, "提示", "第" + (i + 1) + "个产品请核算成本价")
                return
            }
        }
        // The params are built and sent only inside getProductStockWarn's callback. A null map
        // from getParamsMap ends the save without a message.
        getProductStockWarn {
            var paramsMap = getParamsMap()
            if (paramsMap == null) {
                return@getProductStockWarn
            }
            // 548 sends bizType 503 and 547 sends 507. Any other mBizType sends the map without a
            // bizType.
            if (mBizType == "548") {
                paramsMap["bizType"] = "503"
            } else if (mBizType == "547") {
                paramsMap["bizType"] = "507"
            }
            mPresenter.save(paramsMap)
        }


    }


}
