/*
 * Creates a new stock cost adjustment. onCreate marks the screen as an ADD operation and inflates
 * the add layout. initData asks the presenter for a warehouse, and warehouseCallBack puts it into
 * both the warehouse field and the product view. Tapping the center button checks permission,
 * validates the fields, builds the request with getParamsMap and calls presenter.create. onSuccess
 * returns RESULT_OK to the caller and closes the screen.
 */
package cn.selvolix.puma.ui.scm.adjustCost

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.scm.AdjustCostAddContract

/**
 * 新建库存成本调整
 */
class AdjustCostAddActivity : BaseAdjustCostActivity<AdjustCostAddContract.P>(), AdjustCostAddContract.View {
    companion object {
        fun newIndexIntent(context: Context?): Intent {
            return Intent(context, AdjustCostAddActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks this screen as an add operation, in contrast to the CHECK operate type used by the
        // review screen.
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_adjust_cost_add)
        setTitle("新增库存成本调整")
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bw_btn_center).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.getWarehouse()
    }

    override fun warehouseCallBack(warehouseItem: WarehouseItem?) {
        // A null warehouse leaves both the warehouse field and the product view unchanged.
        if (warehouseItem != null) {
            mivWarehouse.value = warehouseItem
            mItemStockProductsView.setWarehouseItem(warehouseItem)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bw_btn_center -> {
                // When noAuth reports that permission is missing, the save is skipped and nothing
                // is validated or sent.
                if (OperateAuthUtil.noAuth(mActivity, "1223".toInt(), 2)) {
                    return
                }
                save()
            }
            else -> super.onClick(v)
        }
    }

    private fun save() {
        // Stops before building parameters when itemIsIntercept reports that the number, warehouse
        // or product view blocks submission.
        if (ViewUtil.itemIsIntercept(mivNo, mivWarehouse, mItemStockProductsView)) {
            return
        }
        val paramsMap = getParamsMap()
        mPresenter.create(paramsMap)
    }

    override fun onSuccess() {
        // RESULT_OK lets the launching screen know a record was created.
        setResult(RESULT_OK)
        finish()
    }
}
