/*
 * Opens the internal pick form in add mode for the bizType given by newIndexIntent, and titles the
 * screen by that type. Once data loads, it asks the presenter for a warehouse, which
 * warehouseCallBack puts into the form. The two bottom buttons check the form, build the parameter
 * map and submit it through addInternalPick with status "0" or "2".
 */
package cn.selvolix.puma.ui.scm.internalPick

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.scm.internalPick.contract.AddInternalPickContract

class InternalPickAddActivity : BaseInternalPickActivity<AddInternalPickContract.P>(), AddInternalPickContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBizType = intent.getStringExtra("bizType")
        mOperateType = Constants.Operate.ADD
        setContent(R.layout.activity_addedit_internalpick_view)
    }

    override fun initView() {
        super.initView()
        val bizType = mBizType ?: ""
        // A bizType that is missing or not "531"/"532" leaves the title unset.
        if ("531" == bizType) {
            setTitle("新增内部领料")
        } else if ("532" == bizType) {
            setTitle("新增内部退料")
        }
        findViewById<View>(R.id.bw_btn_left).setOnClickListener(this)
        findViewById<View>(R.id.bw_btn_right).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // The answer comes back through warehouseCallBack.
        mPresenter.getWarehouse()
    }

    /**
     * A null warehouse leaves the current selection as it is, but workflow data is still
     * requested.
     */
    override fun warehouseCallBack(warehouseItem: WarehouseItem?) {
        warehouseItem?.let {
            mivWarehouse.value = it
            mItemStockProductsView.setWarehouseItem(it)
        }
        triggerGetWorkflowData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The two buttons share the same checks and map. They differ only in status: this one
            // sends "0" and the right one sends "2".
            R.id.bw_btn_left -> {
                if (paramIsInValid()) return
                val paramsMap: HashMap<String, Any?>? = getParamsMap()
                // Stops quietly when the parent builds no map.
                if (paramsMap == null) return
                // Any bizType other than "531", including null, is sent as isRefund "1".
                paramsMap["isRefund"] = if ("531" == mBizType) "0" else "1"
                paramsMap["status"] = "0"
                mPresenter.addInternalPick(paramsMap)
            }
            R.id.bw_btn_right -> {
                if (paramIsInValid()) return
                val paramsMap: HashMap<String, Any?>? = getParamsMap()
                if (paramsMap == null) return
                paramsMap["isRefund"] = if ("531" == mBizType) "0" else "1"
                paramsMap["status"] = "2"
                mPresenter.addInternalPick(paramsMap)
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    companion object {
        /**
         * onCreate reads this extra back under the same "bizType" key.
         */
        fun newIndexIntent(context: Context?, bizType: String?, ): Intent {
            return Intent(context, InternalPickAddActivity::class.java).apply {
                putExtra("bizType", bizType)
            }
        }
    }
}
