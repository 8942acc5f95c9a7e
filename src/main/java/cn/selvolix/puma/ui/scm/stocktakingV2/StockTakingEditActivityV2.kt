/*
 * Edit screen for an existing stocktaking document, built on the shared add/edit base activity.
 * onCreate fixes the operate type to EDIT and the biz type, and reads the document id from the
 * intent. initData asks the presenter for the document, and onGetSuccess fills every form field
 * and the product list. It then restores the cache and requests workflow data. bottomBtnClick
 * checks the required items, builds the params with the id, number and status, and saves.
 * onEditSuccess returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.scm.stocktakingV2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.StockTakingCheckBeanV2
import cn.selvolix.puma.ui.activity.base.BaseStockTakingAddEditActivityV2
import cn.selvolix.puma.ui.scm.stocktakingV2.contract.StockTakingEditContractV2

class StockTakingEditActivityV2 : BaseStockTakingAddEditActivityV2<StockTakingEditContractV2.P>(), StockTakingEditContractV2.View {
    /**
     * If the intent carries no IntentBean this is never assigned, and the first read in initData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBizId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are assigned before super.onCreate, so they are already in place while the base
        // class's onCreate runs.
        mOperateType = Constants.Operate.EDIT
        mBizType = "512"
        (intent.getSerializableExtra("intentBean") as? IntentBean)?.let {
            mBizId = it.bizId
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setTitle("编辑库存盘点")
    }

    override fun initData() {
        super.initData()
        val map = HashMap<String, Any>()
        map["stockTakingId"] = mBizId
        mPresenter.getInfo(map)
    }

    override fun bottomBtnClick(status: Int) {
        // No save happens when ViewUtil.itemIsIntercept returns true for the number, trade time or
        // user item.
        if (ViewUtil.itemIsIntercept(mivNo, mivTradeTime, mivUser)) return

        // A null params map from the base class ends the save with no request.
        val paramsMap = getParamsMap() ?: return
        mivNo?.let {
            paramsMap["stockTakingNo"] = mivNo.centerLeftEditString
            paramsMap["noSeq"] = mivNo.noSeq
        }
        paramsMap["stockTakingId"] = mBizId
        // The status comes from the pressed bottom button, so this one method serves every save
        // variant.
        paramsMap["status"] = status
        mPresenter.save(paramsMap)
    }

    override fun onEditSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onGetSuccess(t: StockTakingCheckBeanV2?) {
        // A null response leaves the form as it was.
        t?.let {
            mivNo.setValue(t.noSeq, t.stockTakingNo)
            mivWarehouse.value = WarehouseItem(t.warehouseName, t.warehouseId)
            mivTradeTime.centerLeftTextString = DateUtil.fmtDefaultDate(t.tradeTime)
            // The product view gets the same formatted date string the trade-time item now shows.
            mItemStockProductsView?.setTradeTime(mivTradeTime.centerLeftTextString)
            mivProject.setValue(Project(t.projectName, t.projectId))
            mStaff = Staff(t.userName, t.userId)
            mDepartment = Department(t.deptName, t.deptId)
            mivUser.centerLeftTextString = t.userName
            mivDept.centerLeftTextString = t.deptName
            // Keeps the product item params bean pointing at the department just loaded.
            mStockProductItemsParamsBean?.department = mDepartment
            mItemStockProductsView.setWarehouseItem(mivWarehouse.value)
            mItemStockProductsView.setProductList(t.itemList)
            mivRemark.setCenterLeftEditString(t.remark)
            addAttachments(t.attachmentList)
            // Called only after all server values are set, and before the workflow data is
            // requested.
            restoreCache()
            triggerGetWorkflowData()
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_stock_taking_add_edit_v2

    companion object {
        /**
         * The extra key "intentBean" must match what onCreate reads, or mBizId is never set.
         */
        fun newIndexIntent(context: Context, intentBean: IntentBean): Intent {
            val intent = Intent(context, StockTakingEditActivityV2::class.java)
            intent.putExtra("intentBean", intentBean)
            return intent
        }
    }
}
