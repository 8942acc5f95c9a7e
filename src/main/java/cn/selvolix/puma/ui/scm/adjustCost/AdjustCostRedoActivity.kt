/*
 * Opens a saved adjustment record for redo, with the record carried as a Serializable extra built
 * by newIndexIntent. onCreate reads the record and switches to edit mode, then initData copies it
 * into the inherited form fields. Warehouse, staff, department and project are only set when
 * present. The centre button checks permission, validates the number, warehouse and product
 * fields, and sends getParamsMap() to the presenter's create. On success it logs a buried point
 * for mBizType, returns RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.scm.adjustCost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.util.OperateAuthUtil
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.AdjustCostCheckInfo
import cn.selvolix.puma.contract.scm.AdjustCostAddContract
import cn.selvolix.puma.support.helper.BuriedPointHelper

import java.io.Serializable

class AdjustCostRedoActivity: BaseAdjustCostActivity<AdjustCostAddContract.P>(), AdjustCostAddContract.View {

    private var response: AdjustCostCheckInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContent, so the form is built in edit mode.
        mOperateType = Constants.Operate.EDIT

        // as? yields null for a missing or mistyped extra, and initData then leaves the form
        // unfilled.
        response = this.intent.getSerializableExtra("data") as? AdjustCostCheckInfo
        setContent(R.layout.activity_adjust_cost_add)
        setTitle("重做库存成本调整")
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bw_btn_center).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        response?.also {
            mivNo.setValue(it.noSeq, it.podoNo)
            mivTradeTime.setValue(DateUtil.fmtDefaultDate(it.tradeTime))
            if (!it.warehouseName.isNullOrEmpty()) {
                mivWarehouse.setValue(WarehouseItem(it.warehouseName, it.warehouseId))
            }
            if (!TextUtils.isEmpty(it.userId)) {
                mStaff = Staff(it.userName, it.userId)
                mivUser?.setValue(mStaff)
            }
            if (!TextUtils.isEmpty(it.deptId)) {
                mDepartment = Department(it.deptName, it.deptId)
                mivDept.setValue(mDepartment)
                // The department also goes into the product params bean, not only into the visible
                // field.
                mStockProductItemsParamsBean?.setDepartment(mDepartment)
            }
            if (!TextUtils.isEmpty(it.projectId)) {
                mivProject.setValue(Project(it.projectName, it.projectId))
            }
            mItemStockProductsView?.also { view ->
                view.setProductList(it.productItemList)
                // Reads the warehouse back from the field, so the product view gets whatever the
                // field holds after the assignment above.
                mivWarehouse.getValue()?.also { warehouseItem ->
                    view.setWarehouseItem(warehouseItem)
                }
            }
            mivRemark.setValue(it.remark)
            addAttachments(it.attachmentList)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bw_btn_center) {
            // Same permission code and level as the add menu on the list screen.
            if (OperateAuthUtil.noAuth(mActivity, "1223".toInt(), 2)) {
                return
            }
            save()
        } else {
            super.onClick(v)
        }
    }

    private fun save() {
        // Stops the save when any of these three items blocks it.
        if (ViewUtil.itemIsIntercept(mivNo,  mivWarehouse, mItemStockProductsView)) return
        val map = getParamsMap()
        mPresenter.create(map)
    }

    override fun onSuccess() {
        BuriedPointHelper.redoStock(mBizType)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Empty override, so changing the warehouse triggers no extra work on this screen.
     */
    override fun warehouseCallBack(warehouseItem: WarehouseItem?) {}

    companion object {
        fun newIndexIntent(context: Context?, response: AdjustCostCheckInfo): Intent {
            val intent = Intent(context, AdjustCostRedoActivity::class.java)
            // Stored under "data", the same key onCreate reads back.
            intent.putExtra("data", response as Serializable)
            return intent
        }
    }
}
