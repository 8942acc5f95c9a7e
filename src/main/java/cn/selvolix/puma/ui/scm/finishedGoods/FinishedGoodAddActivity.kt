/*
 * Screen for creating a new finished-good document. It switches to add mode, asks the presenter
 * for a warehouse, and uses the callback to fill both the warehouse field and the product view.
 * The left button checks permission only and then submits with status "0". The right button and
 * the menu save both go through intoMenuSave, which also runs the field interception check before
 * submitting with status "2". On success it runs the create callback, returns RESULT_OK and
 * closes.
 */
package cn.selvolix.puma.ui.scm.finishedGoods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.scm.finishedGood.FinishedGoodAddContract
import java.util.HashMap

class FinishedGoodAddActivity : BaseFinishedGoodAddEditActivity<FinishedGoodAddContract.P>(), FinishedGoodAddContract.View {
    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, FinishedGoodAddActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOperateType = Constants.Operate.ADD
        mBizType = "533"
        setContent(R.layout.activity_stock_finished_good_add)
        title = " 新增产成品完工"
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bw_btn_left).setOnClickListener(this)
        findViewById<View>(R.id.bw_btn_right).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.getWarehouse()
    }

    /**
     * A null warehouse leaves both the field and the product view as they were.
     */
    override fun warehouseCallBack(warehouseItem: WarehouseItem?) {
        warehouseItem?.let {
            mivWarehouse.setValue(it)
            mItemStockProductsView.setWarehouseItem(it)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // This path skips the itemIsIntercept check that intoMenuSave runs, so it can submit
            // with fields that check would stop.
            R.id.bw_btn_left -> {
                if (OperateAuthUtil.noAuth(mActivity, 1231, 2)) {
                    return
                }
                val paramMap: HashMap<String, Any?>? = getParamsMap()
                // A null map means nothing is sent and no status is set.
                paramMap ?: return
                paramMap["status"] = "0"
                mPresenter.create(paramMap)
            }
            R.id.bw_btn_right -> {
                intoMenuSave()
            }
            else -> super.onClick(v)
        }
    }

    override fun intoMenuSave() {
        if (OperateAuthUtil.noAuth(mActivity, 1231, 2)) {
            return
        }
        // If any of these four views reports interception, the save stops here and no request is
        // sent.
        if (ViewUtil.itemIsIntercept(
                mivNo,
                mivUser,
                mivProject,
                finishedGoodStockInProdView
            )
        ) {
            return
        }

        val paramMap: HashMap<String, Any?>? = getParamsMap()
        paramMap ?: return
        paramMap["status"] = "2"
        mPresenter.create(paramMap)
    }

    /**
     * RESULT_OK is set before finish so the caller's launcher receives it.
     */
    override fun onAddSuccess() {
        createSuccessCallBack()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
